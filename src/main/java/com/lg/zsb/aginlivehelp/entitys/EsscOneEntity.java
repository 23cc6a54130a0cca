/*
 * Holds a code, message and a list of named groups, each listing EsscOneChild entries of id, img0
 * and title.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class EsscOneEntity implements Serializable {
    public int code;
    public String msg;
    public List<EsscOne> data;
    public class EsscOne implements Serializable {
        public String name;
        public List<EsscOneChild> child;
        public class EsscOneChild implements Serializable{
            public String id;
            public String img0;
            public String title;
        }
    }
}
