/*
 * Carries a code, message and a list of named groups, each holding SjtjOneChild entries of re_id,
 * re_name, add_time and company_name.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class SjtjOneEntity implements Serializable {
    public int code;
    public String msg;
    public List<SjtjOne> data;

    public class SjtjOne implements Serializable {
        public String name;
        public List<SjtjOneChild> child;
        public class SjtjOneChild implements Serializable{
            public String re_id;
            public String re_name;
            public String add_time;
            public String company_name;
        }
    }

}
