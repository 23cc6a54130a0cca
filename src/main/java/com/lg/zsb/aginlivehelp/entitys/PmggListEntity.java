/*
 * Pairs a code and message with data holding two lists. nav is a two-level filter tree in which
 * each XXFLParent has onefl, title and xiaji XXFLChild entries, and list holds the PmggList rows.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class PmggListEntity implements Serializable {
    public int code;
    public String msg;
    public PmggListData data;

    public class PmggListData implements Serializable {
        public List<XXFLParent> nav;
        public List<PmggList> list;

        public class XXFLParent implements Serializable {
            public String onefl;
            public String title;
            public List<XXFLChild> xiaji;

            public class XXFLChild implements Serializable {
                public String title;
                public String twofl;
            }
        }

        /**
         * money, price and the three time fields (time, stoptime, pmtime) are Strings, so numeric
         * or date ordering needs parsing first.
         */
        public class PmggList implements Serializable {
            public String id;
            public String title;
            public String uid;
            public String money;
            public String pmxs;
            public String xzhy;
            public String time;
            public String price;
            public String city;
            public String stoptime;
            public String pmtime;
        }
    }
}
