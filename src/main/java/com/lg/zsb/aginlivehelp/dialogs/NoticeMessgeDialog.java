/*
 * Shows a centered confirm dialog that closes only through its two buttons. Callers show it, set
 * the message with setNoticeTv, and receive isSure or cancle through OnItemClickLicener just
 * before it dismisses.
 */
package com.lg.zsb.aginlivehelp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;

public class NoticeMessgeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView mustapplycar_tv, sybook_send_tv, sybook_cancle_tv;
    private OnItemClickLicener onItemClickLicener;

    public NoticeMessgeDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_mustapplycar);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        // With setCanceledOnTouchOutside(false) below, neither the back key nor an outside touch
        // closes the dialog, so only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mustapplycar_tv = (TextView) findViewById(R.id.mustapplycar_tv);
        sybook_send_tv = (TextView) findViewById(R.id.sybook_send_tv);
        // The confirm label is set in code and overrides whatever the layout holds.
        sybook_send_tv.setText("确定");
        sybook_cancle_tv = (TextView) findViewById(R.id.sybook_cancle_tv);
        sybook_send_tv.setOnClickListener(this);
        sybook_cancle_tv.setOnClickListener(this);

    }


    /**
     * mustapplycar_tv is assigned in onCreate, which runs on the first show(), so this must be
     * called after show() or it throws NullPointerException.
     */
    public void setNoticeTv(String str) {
        mustapplycar_tv.setText(str);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons notify the listener before dismissing, and they still dismiss when no
            // listener is set.
            case R.id.sybook_cancle_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.cancle();

                }
                dismiss();

                break;
            case R.id.sybook_send_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.isSure();
                }
                dismiss();
                break;
        }

    }

    public interface OnItemClickLicener {
        void isSure();

        void cancle();
    }


    public void setOnItemClickLicener(OnItemClickLicener onItemClickLicener) {
        this.onItemClickLicener = onItemClickLicener;

    }


}
