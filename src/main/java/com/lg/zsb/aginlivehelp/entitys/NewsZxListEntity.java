/*
 * Pairs a code and message with data holding two lists: nav, a flat list of cate_id/cate_name
 * entries, and list, rows with news_id, title, company_name, add_time and newscate.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class NewsZxListEntity implements Serializable {
    public int code;
    public String msg;
    public NewsZxListData data;

    public class NewsZxListData implements Serializable {
        public List<XXFLParent> nav;
        public List<NewsZxList> list;

        public class XXFLParent implements Serializable {
            public String cate_id;
            public String cate_name;
        }

        /**
         * Rows are keyed by news_id, not by id as in the other list entities.
         */
        public class NewsZxList implements Serializable {
            public String news_id;
            public String title;
            public String company_name;
            public String add_time;
            public String newscate;
        }
    }
}
