/*
 * Models one detail response made of code and msg, then data. data bundles the main record (info,
 * a DetailInfo), the publisher (user_info, a CompnayInfo) and further records (more_list of
 * OthterData), plus the flag strings is_sign, is_collect and vip_publish and the strings shop_url
 * and share_url. The three nested types are independent shapes that share some field names such as
 * id, title, tel and city.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class GyQgDetailEntity implements Serializable {
    /**
     * Because code is an int, it reads 0 when never set.
     */
    public int code;
    public String msg;
    public QiuGouxqData data;

    public class QiuGouxqData implements Serializable {
        public DetailInfo info;
        /**
         * These flags are Strings, not booleans, so a check must compare text. A field that is
         * never assigned stays null.
         */
        public String is_sign;
        public String is_collect;
        public String vip_publish;
        public String shop_url;
        public String share_url;
        /**
         * CompnayInfo is nested in QiuGouxqData, so creating one needs a QiuGouxqData instance.
         * Serializing it also writes that instance and the outer entity.
         */
        public CompnayInfo user_info;
        /**
         * An empty more_list and a null field are different cases for a caller iterating it.
         */
        public List<OthterData> more_list;

        /**
         * A lighter record than DetailInfo, with no uid, hylx or content field.
         */
        public class OthterData implements Serializable {
            public String id;
            public String title;
            public String cj;
            public String jg;
            public String gg;
            public String city;
            public String gsmc;
            public String time;
            public String sl;
            public String yxq;
            public String img;
            public String img1;
            public String img2;
            public String tel;
            public String addtime;
            public String cpms;
            public String xzhy;
            public String display;
            public String lxr;
        }

        public class CompnayInfo implements Serializable {
            public String id;
            public String name;
            public String email;
            public String sex;
            public String tel;
            public String gsname;
            public String gslx;
            public String hylx;
            public String qq;
            public String hym;
            public String gstel;
            public String city;
            public String gsdd;
            public String hylevel;
        }

        /**
         * Every field here is a String, including price, money and the time fields, so values must
         * be parsed before comparing or summing.
         */
        public class DetailInfo implements Serializable {
            public String id;
            public String hylx;
            public String city;
            public String title;
            public String xzhy;
            public String price;
            public String xxlx;
            public String gqlx;
            public String cjmc;
            public String gsmc;
            public String lxr;
            public String tel;
            public String email;
            public String qq;
            public String time;
            public String stoptime;
            public String money;
            public String cj;
            public String auctionname;
            public String cztime;
            public String gsname;
            public String sl;
            public String gg;
            public String zclx;
            public String seefee;
            public String display;
            public String uid;
            public String img;
            public String img1;
            public String img2;
            public String feetupian;
            public String hym;
            public String laiyuan;
            public String hsz;
            public String views;
            public String tj;
            public String level;
            public String yxq;
            public String yxtime;
            public String jg;
            public String gsdd;
            public String addtime;
            public String cpms;
            public String pmxs;
            public String kbtime;
            public String pmtime;
            public String content;
            public String name;
        }
    }
}
