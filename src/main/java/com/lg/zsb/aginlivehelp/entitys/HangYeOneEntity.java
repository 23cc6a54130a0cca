/*
 * Carries a code, message and data.mlist of HangYeOne items, each an id and an xxfl string plus a
 * selection flag.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class HangYeOneEntity implements Serializable {
    public int code;
    public String msg;
    public HangYeOneData data;

    public class HangYeOneData implements Serializable{
        public List<HangYeOne> mlist;

        public class HangYeOne implements Serializable {
            public String id;
            public String xxfl;
            /**
             * Starts false. isSelect() and setSelect() read and write this same public field, so
             * changing it through either route has the same effect.
             */
            public boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
