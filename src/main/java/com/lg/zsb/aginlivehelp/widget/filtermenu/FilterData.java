/*
 * Holds three lists of JsonBean entries in one Serializable object, each reached through a plain
 * getter and setter pair.
 */
package com.lg.zsb.aginlivehelp.widget.filtermenu;

import com.lg.zsb.aginlivehelp.entitys.JsonBean;

import java.io.Serializable;
import java.util.List;

public class FilterData implements Serializable {
    /**
     * Each list stays null until its setter runs; setters keep the caller's list itself, so later
     * changes to that list show through the getter.
     */
    private List<JsonBean> msgtype;
    private List<JsonBean> ares;
    private List<JsonBean> newsfl;

    public List<JsonBean> getNewsfl() {
        return newsfl;
    }

    public void setNewsfl(List<JsonBean> newsfl) {
        this.newsfl = newsfl;
    }

    public List<JsonBean> getAres() {
        return ares;
    }

    public void setAres(List<JsonBean> ares) {
        this.ares = ares;
    }

    public List<JsonBean> getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(List<JsonBean> msgtype) {
        this.msgtype = msgtype;
    }
}
