/*
 * Carries a code, message and data.list of EsscList rows, each with id, title, city, xzhy and one
 * image string, img0.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class EsscListEntity implements Serializable {
    public int code;
    public String msg;
    public EsscListData data;

    public class EsscListData implements Serializable {
        public List<EsscList> list;

        public class EsscList implements Serializable {
            public String id;
            public String title;
            public String city;
            public String xzhy;
            public String img0;
        }
    }
}
