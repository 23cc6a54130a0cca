/*
 * Models one detail response made of code and msg, then data. data holds the main record in info,
 * related entries in more_list as re_name/re_id pairs, and the strings is_collect and share_url.
 * DetailInfo is flat and uses numbered families of fields for images and contacts rather than
 * lists.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class SJTJDetailEntity implements Serializable {
    public int code;
    public String msg;
    public SJTJxqData data;

    public class SJTJxqData implements Serializable {
        public DetailInfo info;
        public List<OthterData> more_list;
        /**
         * A String flag, not a boolean.
         */
        public String is_collect;
        public String share_url;

        public class OthterData implements Serializable {
            public String re_name;
            public String re_id;
        }

        /**
         * Image slots run from img0 through img9 as separate fields, and contacts run as tel1 to
         * tel3 with linkman1 to linkman3, so code reading them must check each field in turn. A
         * null slot means that field was never assigned.
         */
        public class DetailInfo implements Serializable {
            public String news_id;
            public String title;
            /**
             * re_id and re_name match the pair used by OthterData and the Sjtj list entities.
             */
            public String re_id;
            public String re_name;
            public String thumb;
            public String recate;
            public String add_time;
            public String company_name;
            public String company_photo;
            public String tel;
            public String qq;
            public String linkman;
            public String address;
            public String img1;
            public String img2;
            public String img0;
            public String content;
            public String end_time;
            public String views;
            public String photo_f;
            public String photo_z;
            public String status;
            public String tel_id;
            public String hangy;//行业
            public String fanwei;//范围
            public String area;//区域
            public String img9;
            public String is_tuijian;
            public String is_huishou;//是否回收
            public String img8;
            public String img7;
            public String img6;
            public String img5;
            public String img4;
            public String img3;
            public String tel3;
            public String tel2;
            public String tel1;
            public String linkman3;
            public String linkman2;
            public String linkman1;
        }
    }
}
