/*
 * Pairs a code and message with data holding two lists: nav, a flat id/name list with no nested
 * level, and list, rows of String fields such as id, title, city and addtime.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class CzbListEntity implements Serializable {
    public int code;
    public String msg;
    public CzbListData data;

    public class CzbListData implements Serializable {
        public List<XXFLParent> nav;
        public List<CzbList> list;

        /**
         * This has the same simple name as the nested XXFLParent in other entities but holds only
         * id and name.
         */
        public class XXFLParent implements Serializable {
            public String id;
            public String name;
        }

        public class CzbList implements Serializable {
            public String id;
            public String title;
            public String czlx;
            public String city;
            public String zclx;
            public String xzhy;
            public String addtime;
            public String stoptime;
        }
    }
}
