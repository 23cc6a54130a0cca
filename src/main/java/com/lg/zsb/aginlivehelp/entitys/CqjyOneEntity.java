/*
 * Carries a code, message and a list of groups, each with a name, a label and a child list of
 * entries holding title, id, addtime and xzhy.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class CqjyOneEntity implements Serializable {
    public int code;
    public String msg;
    public List<CqjyOne> data;

    public class CqjyOne implements Serializable {
        public String name;
        public String label;
        public List<CqjyOneChild> child;

        public class CqjyOneChild implements Serializable {
            public String title;
            public String id;
            public String addtime;
            public String xzhy;
        }
    }
}
