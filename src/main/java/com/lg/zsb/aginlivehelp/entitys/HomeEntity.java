/*
 * Collects one home response: code and msg, then data with seven independent lists, namely banner,
 * model_set, zccz, zxqg, auctiondata, buydata and gonggao, each with its own item type. Each item
 * type is a flat set of String fields. Several types share id, uid, title and xzhy but differ in
 * the rest, so code reading a list must use that list's own type.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {
    public int code;
    public String msg;
    public HomeData data;

    public class HomeData implements Serializable {
        /**
         * Any of these lists stays null if never assigned, so check for null before iterating.
         */
        public List<Banner> banner;
        public List<Modelset> model_set;
        public List<Zccz> zccz;
        public List<Zxqg> zxqg;
        public List<Auctiondata> auctiondata;
        public List<Buydata> buydata;
        public List<GongGao> gonggao;

        /**
         * Holds only id and two strings for the image and link, with no title.
         */
        public class Banner implements Serializable {
            public String id;
            public String guanggao_img;
            public String guanggao_url;
        }

        public class Modelset implements Serializable {
            public String id;
            public String uid;
            public String img;
            public String img1;
            public String title;//标题
            public String city;
            public String xzhy;//所属行业
            public String hylx;//行业列表
            public String gongsiming;//供求项目里的 出让公司名
            public String addtime;
        }

        /**
         * Matches Modelset minus city, hylx and gongsiming.
         */
        public class Zccz implements Serializable {
            public String id;
            public String uid;
            public String img;
            public String img1;
            public String title;//标题
            public String xzhy;//所属行业
            public String addtime;
        }

        /**
         * Matches Zccz plus gongsiming.
         */
        public class Zxqg implements Serializable {
            public String id;
            public String uid;
            public String img;
            public String img1;
            public String title;//标题
            public String xzhy;//所属行业
            public String addtime;
            //公司名
            public String gongsiming;
        }

        /**
         * Carries pmtime, stoptime and auctionname where the others have addtime, and these times
         * are Strings.
         */
        public class Auctiondata implements Serializable {
            public String id;
            public String uid;
            public String img;
            public String img1;
            public String title;//标题
            public String xzhy;//所属行业
            public String pmtime;
            public String stoptime;
            public String auctionname;
        }

        /**
         * Has no image fields, only text and time strings.
         */
        public class Buydata implements Serializable {
            public String id;
            public String uid;
            public String title;//标题
            public String xzhy;//所属行业
            public String city;
            public String addtime;
            public String stoptime;
        }

        /**
         * Shaped unlike the rest: it has no uid or xzhy, but adds type, content, liulanliang and
         * tianjia_time.
         */
        public class GongGao implements Serializable {
            public String id;
            public String type;
            public String title;
            public String content;
            public String liulanliang;
            public String tianjia_time;
        }
    }
}
