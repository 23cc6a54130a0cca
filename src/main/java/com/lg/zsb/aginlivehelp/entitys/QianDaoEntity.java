/*
 * Holds Tag and Message with Data as a String, unlike the boolean Data of ISQianDaoEntity.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class QianDaoEntity implements Serializable {
    public int Tag;
    public String Data;
    public String Message;
}
