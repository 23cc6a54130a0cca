/*
 * Uses capitalised Tag, Message and Data keys instead of code and msg, and Data is a list of
 * CrossBorderList records. Every record field, including coordinates and times, is a String.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;
import java.util.List;

public class CrossBorderListEntity implements Serializable{
  public int Tag;
  public String Message;
  public List<CrossBorderList> Data;

  public class CrossBorderList implements Serializable {
    public String ArchivesName;
    public String ArchivesID;
    public String PhoneNumber;
    public String CrossAddress;
    public String Note;
    /**
     * lng and lat are text, so they must be parsed before being used as numbers.
     */
    public String lng;
    public String lat;
    public String LastCrossTime;
    public String BackTime;
    public String CrossTime;
    public String Photo;
    public String UserName;
    public String HandleUserId;
    public String Status;
    public String StatusName;
    public String Token;
    public String DepartmentId;
    public String Id;
    public String HandlleTime;
  }
}
