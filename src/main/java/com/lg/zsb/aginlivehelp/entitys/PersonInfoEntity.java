/*
 * Wraps a code and message with data holding one user record under list, an id string, and two
 * string lists, guimo and gsm. Despite its name, list is a single UserInfo object, not a
 * collection. Its fields cover the account first and then the company, as the section comments
 * mark.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class PersonInfoEntity implements Serializable {
    public int code;
    public String msg;
    public PersonInfoData data;

    public class PersonInfoData implements Serializable{
        public UserInfo list;
        public String id;
        /**
         * guimo and gsm are plain string lists and stay null when never assigned.
         */
        public List<String> guimo;
        public List<String> gsm;

        /**
         * Every field is a String, including dates and counts such as collect, so convert values
         * before doing arithmetic or date comparison. Renaming any field shifts the default
         * serialVersionUID, so previously serialized instances stop reading back.
         */
        public class UserInfo implements Serializable{
            //个人基本信息
            public String id;
            public String name;
            public String password;
            public String sex;
            public String hylx;
            public String tel;
            public String email;
            public String zctime;//注册时间
            public String zczb;//中心注册时间
            public String zcip;//注册IP
            public String zcwz;//注册微信
            public String loginip;//登陆ip
            public String loginwz;//登陆微信
            public String lasttime;//最后一次登录

            //公司信息
            public String gsname;//公司名称
            public String gslx;//公司类型
            public String gsdd;//公司地点
            public String hym;//会员名
            public String hylevel;//会员级别
            public String qq;//qq
            public String time;//提交时间
            public String start_time;//开始时间
            public String end_time;//结束时间
            public String collect;//可收藏条数
            public String gstel;//固定电话
            public String cs;//成立时间
            public String gspic;//公司照片
            public String jyms;//经营模式
            public String city;//所属城市
            public String gscz;//公司传真
            public String sffw;//是否服务实体会员级别
            public String gsjs;//公司介绍
            public String city1;//所属城市1
            public String city2;//所属城市2
            public String yzbm;//邮政编码
            public String bm;//部门
            public String cltime;//冻结时间
            public String qx;//权限
            public String gswz;//公司网址
            public String gsemail;//公司email
            public String jyfw;//经营范围
            public String gsgm;//公司规模
        }
    }
}
