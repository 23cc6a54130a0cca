/*
 * Wraps one list response: a code and message plus data holding two lists. nav is a two-level
 * filter tree of XXFLParent entries, with XXFLChild entries in xiaji, and list holds the result
 * rows.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class CqjyListEntity implements Serializable {
    public int code;
    public String msg;
    public CqjyListData data;

    public class CqjyListData implements Serializable {
        public List<XXFLParent> nav;
        public List<CqjyList> list;

        public class XXFLParent implements Serializable {
            public String onefl;
            public String title;
            public List<XXFLChild> xiaji;

            public class XXFLChild implements Serializable {
                public String title;
                public String twofl;
            }
        }

        public class CqjyList implements Serializable {
            public String id;
            public String title;
            public String city;
            public String xzhy;
            public String addtime;
            public String stoptime;
            /**
             * Stored as a String, so callers compare against "0" or "1" rather than int values.
             */
            public String xxlx;//0是出租1是寻求
        }
    }
}
