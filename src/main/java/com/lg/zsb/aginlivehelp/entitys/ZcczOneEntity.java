/*
 * Models a reply whose data is directly a list of named, labelled groups, each holding child
 * records with id, title, xzhy and addtime; there is no wrapper object between data and the list.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class ZcczOneEntity implements Serializable{

    public int code;
    public String msg;
    public List<ZcczOne> data;

    public class ZcczOne implements Serializable{

        public String name;
        public String label;
        public List<ZcczOneChild> child;

        public class ZcczOneChild implements Serializable{

            public String id;
            public String title;
            public String xzhy;
            public String addtime;
        }
    }
}
