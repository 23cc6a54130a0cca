/*
 * Wraps a code, message and data.list of LiuYanManageList rows, each with id, content, time, lxr,
 * tel and hylx strings plus a selection flag.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class LiuYanManageListEntity implements Serializable{
    public int code;
    public String msg;
    /**
     * The type shares its simple name with the one in SupplyManageListEntity, but the two are
     * separate nested classes.
     */
    public SupplyManageListData data;

    public class SupplyManageListData implements Serializable{
        public List<LiuYanManageList> list;

        public class LiuYanManageList implements Serializable{
            public String id;
            public String content;
            public String time;
            public String lxr;
            public String tel;
            public String hylx;
            public boolean isSelect;

            /**
             * Reads the same public field that setSelect writes. The flag starts false.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
