/*
 * Models a reply whose Data is a single integer alongside Tag and Message.
 */
package com.lg.zsb.aginlivehelp.entitys;

import java.io.Serializable;

public class TaskChouChaEntity implements Serializable{

    public int Tag;
    public String Message;
    public int Data;
}
