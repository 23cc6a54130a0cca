/*
 * Reports an upload result through code and msg, plus data whose only field is href.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class FileUploadResulEntity implements Serializable {
    public Result data;
    public int code;
    public String msg;

    public class Result implements Serializable {
        public String href;
    }
}
