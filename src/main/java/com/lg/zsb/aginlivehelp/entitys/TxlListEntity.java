/*
 * Models a list reply: code and msg at the top, then data.list as a list of entries with company,
 * contact, area, address, phone and photo fields, all strings.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class TxlListEntity implements Serializable{

    public int code;
    public String msg;
    public TxlListData data;

    public class TxlListData implements Serializable{

        public List<TxlList> list;

        public class TxlList implements Serializable{

            public String tel_id;
            public String company_name;
            public String area;
            public String linkman1;
            public String address;
            public String tel1;
            public String photo_z;
        }
    }
}
