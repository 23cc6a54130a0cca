// Stand-in for the es.dmoral.toasty MyToast helper: a short Toast from any thread, shown with
// the application context given once through init.
package es.dmoral.toasty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class MyToast {
    private static Context context;

    /**
     * 在 Application 启动时调用一次
     */
    public static void init(Context context) {
        MyToast.context = context.getApplicationContext();
    }

    public static void show(final String msg) {
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }
}
