/*
 * Wraps a code, message and data.list of SupplyManageList rows. Each row is a flat set of String
 * fields plus a selection flag.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class SupplyManageListEntity implements Serializable {
    public int code;
    public String msg;
    public SupplyManageListData data;

    public class SupplyManageListData implements Serializable {
        public List<SupplyManageList> list;

        /**
         * Serializing a row also writes its enclosing SupplyManageListData and the outer entity,
         * because this is a non-static inner class.
         */
        public class SupplyManageList implements Serializable {
            public String id;
            public String title;
            public String img;
            public String photo_z;
            public String tel1;
            public String add_time;
            public String company_name;
            public String linkman1;
            public String address;
            public String re_id;//类型1
            public String re_name;//类型字符串
            public String tel_id;
            public String hylx;//行业代码
            /**
             * Defaults to false. isSelect() and setSelect() read and write this same public field.
             */
            public boolean isSelect;
            public String time;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
