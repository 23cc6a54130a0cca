/*
 * Wraps a code, message and data carrying the result rows in list. Four String fields, fenl, name,
 * pand and countdata, sit beside the list rather than on each row.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class HomeSearchListEntity implements Serializable {
    public int code;
    public String msg;
    public HomeSearchListData data;

    public class HomeSearchListData implements Serializable {
        public List<HomeSearchList> list;
        public String fenl;
        public String name;
        public String pand;
        public String countdata;

        public class HomeSearchList implements Serializable {
            public String id;
            public String title;
            public String addtime;//时间
            public String city2;//年
            public String img;
            public String img1;
        }
    }
}
