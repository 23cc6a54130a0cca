/*
 * Wraps a code, message and data whose key_list is one KeyWords object, not a list. KeyWords holds
 * id, user_id, key1 to key3, and two hangye/diqu pairs.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class ShangjiSubDetailEntity implements Serializable {
    public int code;
    public String msg;
    public ShangjiSubDetail data;

    public class ShangjiSubDetail implements Serializable {
        public KeyWords key_list;

        public class KeyWords implements Serializable {
            public String id;
            public String user_id;
            public String key1;
            public String key2;
            public String key3;
            public String hangye;
            public String diqu;
            public String hangye2;
            public String diqu2;
        }
    }
}
