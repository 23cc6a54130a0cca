/*
 * Opens a local file in another app. It guesses the MIME type from the extension and shares the
 * file through a FileProvider content URI.
 */
package com.lg.zsb.aginlivehelp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileOpenUtils {

    /**
     * 用手机里能打开该类型的应用打开下载好的文件，类型按扩展名取
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension, e.g.
        // "README" gives "readme", which usually maps to no type.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = "*/*";
        }
        Uri uri = FileProvider.getUriForFile(context, "com.lg.zsb.aginlivehelp.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Without this grant, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.popUpToast("没有可以打开此文件的应用");
        }
    }
}
