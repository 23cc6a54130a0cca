/*
 * Holds Tag and Message plus a boolean Data, which stays false unless set.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class ISQianDaoEntity implements Serializable {
    public int Tag;
    public String Message;
    public boolean Data;
}
