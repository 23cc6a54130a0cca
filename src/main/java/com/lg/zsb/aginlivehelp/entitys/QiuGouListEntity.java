/*
 * Pairs a code and message with data holding nav and list. nav is a two-level tree of XXFLParent
 * entries keyed by xxfl, with XXFLChild entries in xiaji, and list holds QiuGouList rows.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class QiuGouListEntity implements Serializable {
    public int code;
    public String msg;
    public QiuGouListData data;

    public class QiuGouListData implements Serializable {
        public List<XXFLParent> nav;
        public List<QiuGouList> list;

        /**
         * Parents are keyed by xxfl here, where the Cqjy and Pmgg parents use onefl, but the child
         * entries still carry twofl.
         */
        public class XXFLParent implements Serializable {
            public String xxfl;
            public String title;
            public List<XXFLChild> xiaji;

            public class XXFLChild implements Serializable {
                public String title;
                public String twofl;
            }
        }

        public class QiuGouList implements Serializable {
            public String id;
            public String uid;
            public String title;
            public String xzhy;
            public String hylx;
            public String city;
            public String gsname;
            public String addtime;
            public String img;
            public String img1;
        }
    }
}
