/*
 * Converts a Bitmap to lossless PNG bytes and can recycle it afterwards. Compression finishes
 * before any recycle, so the returned bytes do not depend on the bitmap.
 */
package com.lg.zsb.aginlivehelp.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * 分享缩略图转字节（PNG），needRecycle 为 true 时转完回收 bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
