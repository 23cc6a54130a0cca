/*
 * Models the JSON reply that carries one detail record: a numeric code and a msg at the top, then
 * data.list holding a single GYDetail object. Every detail value is declared as a String,
 * including counts, times and image references, so any numeric or date handling must parse it
 * where it is used. The nested classes are non-static inner classes, and every level implements
 * Serializable so the whole tree can be passed around as one object.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class SupplySendDetailEntity implements Serializable {

    public int code;
    public String msg;
    public SupplySendDetail data;

    public class SupplySendDetail implements Serializable{

        /**
         * Despite its name, list holds one object, not a collection.
         */
        public GYDetail list;

        public class GYDetail implements Serializable{

            public String id;
            public String uid;
            public String cj;
            public String cjmc;
            public String onefl;
            public String twofl;
            public String threefl;
            public String img;
            public String img1;
            public String img2;
            public String city;
            public String district;
            public String gsdd;
            public String gsname;
            public String gsmc;
            public String title;
            public String lxr;
            public String qq;
            public String email;
            public String tel;
            public String sl;
            public String views;
            public String display;
            public String addtime;
            public String yxtime;
            public String yxq;
            public String gqlx;
            public String time;
            public String hsz;
            public String tj;
            public String gg;
            public String hylx;
            public String hym;
            public String laiyuan;
            public String cpms;
            public String jg;
            public String name;
            public String level;
            public String xzhy;
            public String seefee;
            public String province;
            public String feetupian;
        }
    }
}
