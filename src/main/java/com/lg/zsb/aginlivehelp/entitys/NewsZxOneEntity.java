/*
 * Carries a code, message and a list of groups with name and type, each holding child entries of
 * news_id, title and add_time.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class NewsZxOneEntity implements Serializable{
    public int code;
    public String msg;
    public List<NewsZxOne> data;

    public class NewsZxOne implements Serializable{
        public String name;
        public String type;

        public List<NewsZxOneChild> child;

        public class NewsZxOneChild implements Serializable{
            public String news_id;
            public String title;
            public String add_time;
        }
    }
}
