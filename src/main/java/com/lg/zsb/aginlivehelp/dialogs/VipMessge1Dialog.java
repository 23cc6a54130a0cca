/*
 * Shows a centered dialog with a title and six message lines. The back key and outside touches are
 * disabled, so the vip_delete_tv image is the only way to close it. Callers show it first and then
 * fill all lines through setNoticeTv.
 */
package com.lg.zsb.aginlivehelp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;

public class VipMessge1Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView vip_delete_tv;
    private TextView title_tv, message1_tv, message2_tv, message3_tv, message4_tv, message5_tv, message6_tv;

    public VipMessge1Dialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_vipmessg1);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        // Together with the next line, this leaves the close image as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        vip_delete_tv = (ImageView) findViewById(R.id.vip_delete_tv);
        vip_delete_tv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        message1_tv = (TextView) findViewById(R.id.message1_tv);
        message2_tv = (TextView) findViewById(R.id.message2_tv);
        message3_tv = (TextView) findViewById(R.id.message3_tv);
        message4_tv = (TextView) findViewById(R.id.message4_tv);
        message5_tv = (TextView) findViewById(R.id.message5_tv);
        message6_tv = (TextView) findViewById(R.id.message6_tv);


    }


    /**
     * All seven views are bound in onCreate, so this must run after show(). The arguments map in
     * order to the title and message1 to message6.
     */
    public void setNoticeTv(String title, String message1, String message2, String message3, String message4, String message5, String message6) {
        title_tv.setText(title);
        message1_tv.setText(message1);
        message2_tv.setText(message2);
        message3_tv.setText(message3);
        message4_tv.setText(message4);
        message5_tv.setText(message5);
        message6_tv.setText(message6);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_delete_tv:
                // Closing reports nothing back to the caller.
                dismiss();
                break;

        }

    }


}
