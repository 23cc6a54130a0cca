// Stand-in for the com.zhy okhttputils library: a callback that saves the body as destFileDir/
// destFileName, reporting inProgress on the main thread, and gets the saved File.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            long lastPercent = -1;
            // okhttputils posts inProgress after every chunk it reads; here progress is posted
            // only when the whole percent changes, and never when the content length is unknown
            // (total of 0 or less).
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // 百分比变了才通知，免得每块数据都往主线程发一次
                if (total > 0 && sum * 100 / total != lastPercent) {
                    lastPercent = sum * 100 / total;
                    final float progress = sum * 1.0f / total;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            inProgress(progress, total, id);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
