/*
 * Models a reply with an integer Tag, a Message and a Data list of person records, each holding
 * names, identifiers, dates and an optional nested position fix in locationData. The field names
 * keep their capitalised form, so they must match the JSON keys exactly.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class SuspectsListEntity implements Serializable{

    public int Tag;
    public String Message;
    public List<SuspectsList> Data;

    public class SuspectsList implements Serializable{

        public String Name;
        public String Sex;
        public String IdCard;
        public String DepartmentId;
        public String SexName;
        public String DepartmentName;
        public String PhoneNumber;
        public String Photo;
        public String ChargeName;
        public String BeginDate;
        public String ArchivesCode;
        public String EndDate;
        public String GllbName;
        public String LevelName;
        public String ChargeRemark;
        public LocationData locationData;

        public class LocationData implements Serializable{

            public String Address;
            public boolean IsCorss;
            /**
             * Latitude and longitude arrive as strings and must be parsed before they are used as
             * numbers.
             */
            public String Lat;
            public String Lng;
            public String GpsTime;
        }
    }
}
