/*
 * Carries a status code, message and a province to city to area tree, where each level is a
 * value/label pair and the next level sits in children.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class AllCityEntity implements Serializable {
    public int code;
    public String msg;
    public List<Province> data;

    /**
     * This is a non-static inner class, so creating one needs an AllCityEntity instance.
     */
    public class Province implements Serializable {
        public String value;
        public String label;
        public List<Citys> children;

        public class Citys implements Serializable {
            public String value;
            public String label;
            public List<Areas> children;

            public class Areas implements Serializable {
                public String label;
                public String value;
            }
        }
    }
}
