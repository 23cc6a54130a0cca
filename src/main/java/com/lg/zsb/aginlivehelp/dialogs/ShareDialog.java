/*
 * Shows a full-width bottom sheet with two share targets. Tapping one reports a fixed code to
 * OnItemClickLicener.shareMethod and then dismisses. Any touch on null_partll dismisses without a
 * callback.
 */
package com.lg.zsb.aginlivehelp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lg.zsb.aginlivehelp.R;

public class ShareDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private LinearLayout wx_ll, pyq_ll;
    private OnItemClickLicener onItemClickLicener;
    private LinearLayout null_partll;

    public ShareDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_view);
        Window dialogWindow = getWindow();
        // Clearing the decor padding and setting a MATCH_PARENT width make the sheet span the
        // screen width, and the bottom gravity anchors it to the screen edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.send_photo_anim_style);


        wx_ll = (LinearLayout) findViewById(R.id.wx_ll);
        pyq_ll = (LinearLayout) findViewById(R.id.pyq_ll);
        wx_ll.setOnClickListener(this);
        pyq_ll.setOnClickListener(this);


        null_partll = (LinearLayout) findViewById(R.id.null_partll);
        null_partll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event closes the dialog; returning true consumes it.
                dismiss();
                return true;
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_ll:
                if (onItemClickLicener != null) {
                    // wx_ll reports 0 and pyq_ll reports 1, so callers branch on these two
                    // numbers.
                    onItemClickLicener.shareMethod(0);
                }

                dismiss();
                break;

            case R.id.pyq_ll:
                if (onItemClickLicener != null) {
                    onItemClickLicener.shareMethod(1);
                }

                dismiss();
                break;
        }

    }


    public interface OnItemClickLicener {
        /**
         * methodType receives only 0 or 1 from onClick.
         */
        void shareMethod(int methodType);

    }

    public void setOnItemClickLicener(OnItemClickLicener onItemClickLicener) {
        this.onItemClickLicener = onItemClickLicener;

    }


}
