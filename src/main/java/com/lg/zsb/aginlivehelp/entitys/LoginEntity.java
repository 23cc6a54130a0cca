/*
 * Returns a code, message and data describing one account: id, name, contact fields, token,
 * membership fields and is_dingyue.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class LoginEntity implements Serializable {
    public int code;
    public String msg;
    public LoginData data;

    public class LoginData implements Serializable {
        public String id;
        public String name;
        public String password;
        public String email;
        public String sex;
        public String tel;
        public String gsname;
        public String hylx;
        public String token;
        public String hym;
        public String hylevel;
        public String mianze;
        /**
         * Stored as a String, so test for "1" rather than a boolean.
         */
        public String is_dingyue;//是否订阅过,1是0否
    }
}
