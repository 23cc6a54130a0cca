// Stand-in for the com.yancy gallerypick library: what the picker reports to the page that opened it.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {

    /** The picker is opening. */
    void onStart();

    /** Absolute paths of the chosen images. */
    void onSuccess(List<String> photoList);

    /** The picker was left without a choice. */
    void onCancel();

    /** The picker closed, after onSuccess or onCancel. */
    void onFinish();

    /** The device's images could not be read. */
    void onError();
}
