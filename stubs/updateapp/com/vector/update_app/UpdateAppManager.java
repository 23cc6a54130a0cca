// Stand-in for the com.vector update_app library: checks the update URL through the HttpManager,
// shows the update log in a dialog and, on confirm, downloads the apk and opens the installer.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private Activity activity;
    private HttpManager httpManager;
    private String updateUrl;
    private int topPic;
    private int themeColor;
    private UpdateAppBean updateAppBean;

    public void checkNewApp(final UpdateCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("version", activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            params.put("version", "");
        }
        httpManager.asyncGet(updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                updateAppBean = callback.parseJson(result);
                if (updateAppBean == null) {
                    callback.noNewApp("版本信息解析失败");
                } else if (updateAppBean.update) {
                    callback.hasNewApp(updateAppBean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("没有新版本");
                }
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        });
    }

    /**
     * This shows a plain AlertDialog with the top picture as its title, where the library shows
     * its own dialog fragment.
     */
    public void showDialogFragment() {
        ImageView topImage = new ImageView(activity);
        topImage.setAdjustViewBounds(true);
        topImage.setImageResource(topPic);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(topImage)
                .setMessage("是否升级到" + updateAppBean.newVersion + "版本？\n\n" + updateAppBean.updateLog)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
    }

    /**
     * The apk is fetched straight through the HttpManager, and progress appears only in this
     * non-cancelable dialog, where the library downloads in a background service with a
     * notification.
     */
    private void download() {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载...");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        httpManager.download(updateAppBean.apkFileUrl, dir.getAbsolutePath(),
                "update_" + updateAppBean.newVersion + ".apk", new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
                progressDialog.setProgress((int) (100 * progress));
            }

            @Override
            public void onResponse(File file) {
                progressDialog.dismiss();
                install(file);
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public static class Builder {
        private final UpdateAppManager manager = new UpdateAppManager();

        public Builder setActivity(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            manager.httpManager = httpManager;
            return this;
        }

        /**
         * 不在通知栏显示下载进度（这里的下载进度只显示在对话框里）
         */
        public Builder dismissNotificationProgress() {
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            manager.updateUrl = updateUrl;
            return this;
        }

        public Builder setTopPic(int topPic) {
            manager.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            manager.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return manager;
        }
    }
}
