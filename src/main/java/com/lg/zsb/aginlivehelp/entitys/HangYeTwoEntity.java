/*
 * Has the same shape as HangYeThreeEntity, with twofl in place of threefl: a code, a message and a
 * flat list of items with a selection flag.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class HangYeTwoEntity implements Serializable {
    public int code;
    public String msg;
    public List<HangYeTwo> data;

    public class HangYeTwo implements Serializable{
        public String id;
        public String twofl;
        public boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
