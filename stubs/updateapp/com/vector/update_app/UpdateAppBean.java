// Stand-in for the com.vector update_app library: the update check's answer, filled in by
// UpdateCallback.parseJson.
package com.vector.update_app;

public class UpdateAppBean {
    boolean update;
    String newVersion;
    String apkFileUrl;
    String updateLog;

    public String getNewVersion() {
        return newVersion;
    }
}
