/*
 * Holds only a code and a message. code reads 0 when never set.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class RegistEntity implements Serializable {
    public int code;
    public String msg;
}
