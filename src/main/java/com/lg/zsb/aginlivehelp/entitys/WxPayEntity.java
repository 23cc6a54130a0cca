/*
 * Models a reply whose data.item carries the six parameters appid, partnerid, prepayid, sign,
 * timestamp and nonce_str; all are strings, timestamp included, so each value is kept exactly as
 * received.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class WxPayEntity implements Serializable{

    public int code;
    public String msg;
    public WxPayData data;

    public class WxPayData implements Serializable{

        public WxPaySoures item;

        public class WxPaySoures implements Serializable{

            public String appid;
            public String partnerid;
            public String prepayid;
            public String sign;
            public String timestamp;
            public String nonce_str;
        }
    }
}
