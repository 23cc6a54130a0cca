/*
 * Carries a code, message and a list of groups with name and label, each holding PmggOneChild
 * entries of title, xzhy, addtime and id.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class PmggOneEntity implements Serializable {
    public int code;
    public String msg;
    public List<PmggOne> data;

    public class PmggOne implements Serializable {
        public String name;
        public String label;
        public List<PmggOneChild> child;

        public class PmggOneChild implements Serializable {
            public String title;
            public String xzhy;
            public String addtime;
            public String id;
        }
    }
}
