/*
 * Carries a code, message and a two-level region tree in which each Province has value, label and
 * a children list of Citys, and Citys have no further level.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class ListCityEntity implements Serializable {
    public String msg;
    public int code;
    public List<Province> data;

    public class Province implements Serializable {
        public String value;
        public String label;
        public List<Citys> children;

        public class Citys implements Serializable {
            public String value;
            public String label;
        }
    }
}
