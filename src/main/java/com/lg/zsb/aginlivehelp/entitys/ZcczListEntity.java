/*
 * Models a reply whose data holds two separate lists: nav, a two-level tree of titled entries, and
 * list, flat records with title, city, addtime and stoptime.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class ZcczListEntity implements Serializable{

    public int code;
    public String msg;
    public ZcczListData data;

    public class ZcczListData implements Serializable{

        /**
         * Each nav parent holds its children in xiaji; nothing in these classes links a nav entry
         * to a record in list.
         */
        public List<XXFLParent> nav;
        public List<ZcczList> list;

        public class XXFLParent implements Serializable{

            public String title;
            public String name;
            public List<XXFLChild> xiaji;

            public class XXFLChild implements Serializable{

                public String title;
                public String zccz_1_name;
            }
        }

        public class ZcczList implements Serializable{

            public String id;
            public String uid;
            public String title;
            public String zclx;
            public String city;
            public String addtime;
            public String stoptime;
            public String xzhy;
        }
    }
}
