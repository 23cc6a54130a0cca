/*
 * Wraps a code, message and data whose single list holds DYList rows, each a flat set of String
 * fields with no nested objects below data.list.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class DingYueDetailListEntity implements Serializable {
    /**
     * code stays 0 when no value is assigned, because int fields default to 0.
     */
    public int code;
    public String msg;
    public DingYueListData data;

    public class DingYueListData implements Serializable {
        public List<DYList> list;

        /**
         * All fields are Strings, including counts like views and times like addtime, so sorting
         * or arithmetic needs parsing first. Adding or renaming a field changes the default
         * serialVersionUID, so objects serialized with the old shape no longer read back.
         */
        public class DYList implements Serializable {
            public String id;
            public String hylx;
            public String xzhy;
            public String city;
            public String title;
            public String gqlx;
            public String cjmc;
            public String company_name;
            public String lxr;
            public String tel;
            public String email;
            public String qq;
            public String time;
            public String addtime;
            public String yxtime;
            public String gsmc;
            public String gsname;
            public String cj;
            public String views;
            public String tj;
            public String gg;
            public String seefee;
            public String sl;
            public String img;
            public String img1;
            public String img2;
            public String feetupian;
            public String level;
            public String yxq;
            public String cpms;
            public String jg;
            public String gsdd;
            public String hym;
            public String display;
            public String laiyuan;
            public String hsz;
            public String name;
        }
    }
}
