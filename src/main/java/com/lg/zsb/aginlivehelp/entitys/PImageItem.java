/*
 * One cell of the publish-screen image grid. type is fixed at construction; only filePath can
 * change afterwards, and the URL and picture id have no setters here.
 */
package com.lg.zsb.aginlivehelp.entitys;

/**
 * 发布页图片格子的一项。type: 0 添加图片, 1 网络地址或路径, 2 本地文件
 */
public class PImageItem {
    private int type;
    private String netPic_url;
    private String filePath;
    private String picid;

    public PImageItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getNetPic_url() {
        return netPic_url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPicid() {
        return picid;
    }
}
