/*
 * Returns a code, message and a flat list of HangYeThree items, each an id, a threefl string and a
 * selection flag that starts false.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class HangYeThreeEntity implements Serializable {
    public int code;
    public String msg;
    public List<HangYeThree> data;

    public class HangYeThree implements Serializable {
        public String id;
        public String threefl;
        public boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
