/*
 * Carries a code, message and data.list of SjtjList rows, each only a re_name and re_id string
 * pair.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class SjtjListEntity implements Serializable {
    public int code;
    public String msg;
    public SjtjListData data;

    public class SjtjListData implements Serializable {
        public List<SjtjList> list;

        public class SjtjList implements Serializable {
            public String re_name;
            public String re_id;
        }
    }
}
