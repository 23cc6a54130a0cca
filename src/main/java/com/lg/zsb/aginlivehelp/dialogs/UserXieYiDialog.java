/*
 * Shows a centered, non-cancelable dialog with agree and cancel buttons and a text from
 * R.string.user_xy in which two 《…》 segments become links. Each link opens XieYiActivity with a
 * "url" extra taken from ReqestUrl. The buttons call isSure or isCancle and then dismiss.
 */
package com.lg.zsb.aginlivehelp.dialogs;

import com.lg.zsb.aginlivehelp.internet.ReqestUrl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.XieYiActivity;

public class UserXieYiDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView content_xy;
    /**
     * The sybook_* fields are bound to paycg_agree_tv and paycg_cancle_tv.
     */
    private TextView sybook_send_tv, sybook_cancle_tv, userxy_web;
    private OnItemClickLicener onItemClickLicener;

    public UserXieYiDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_userxieyi);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        content_xy = (TextView) findViewById(R.id.content_xy);
        sybook_send_tv = (TextView) findViewById(R.id.paycg_agree_tv);
        sybook_cancle_tv = (TextView) findViewById(R.id.paycg_cancle_tv);
        sybook_send_tv.setOnClickListener(this);
        sybook_cancle_tv.setOnClickListener(this);


        // The string must contain 《 and 》, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start. With only one pair, both spans cover the same range.
        String wbackxy = context.getResources().getString(R.string.user_xy);
        userxy_web = (TextView) findViewById(R.id.userxy_web);
        SpannableStringBuilder showWeb = new SpannableStringBuilder(wbackxy);
        // The first and the last 《…》 in the text become links
        int one_index = wbackxy.indexOf("《");
        // For example, in "a《X》b《Y》" one=1, two=3, thr=5 and four=7. The +1 end makes the spans
        // [1,4) and [5,8), so the brackets are included.
        int two_indedx = wbackxy.indexOf("》");
        int thr_index = wbackxy.lastIndexOf("《");
        int four_iondex = wbackxy.lastIndexOf("》");

        // Without LinkMovementMethod, taps never reach a ClickableSpan's onClick.
        userxy_web.setMovementMethod(LinkMovementMethod.getInstance());
        showWeb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // The last 《…》 pair opens ReqestUrl.YINSIZHENGCE_XY.
                context.startActivity(new Intent(context, XieYiActivity.class).putExtra("url", ReqestUrl.YINSIZHENGCE_XY));


            }

            // Link color only; super is not called, so no underline
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.mian_color1));
            }
        }, thr_index, four_iondex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        showWeb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // The first 《…》 pair opens ReqestUrl.USERSERVICE_XY.
                context.startActivity(new Intent(context, XieYiActivity.class).putExtra("url", ReqestUrl.USERSERVICE_XY));


            }

            // Link color only; super is not called, so no underline
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.mian_color1));
            }
        }, one_index, two_indedx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The text is set after both spans are attached, so the TextView receives them.
        userxy_web.setText(showWeb);


    }


    /**
     * content_xy is bound in onCreate, so this must be called after show().
     */
    public void setNoticeTv(String str) {
        content_xy.setText(str);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paycg_agree_tv:
                // Both buttons notify the listener first and dismiss even when it is null.
                if (onItemClickLicener != null) {
                    onItemClickLicener.isSure();

                }
                dismiss();

                break;
            case R.id.paycg_cancle_tv:
                if (onItemClickLicener != null) {
                    onItemClickLicener.isCancle();
                }
                dismiss();
                break;
        }

    }

    public interface OnItemClickLicener {
        void isSure();

        void isCancle();
    }


    public void setOnItemClickLicener(OnItemClickLicener onItemClickLicener) {
        this.onItemClickLicener = onItemClickLicener;

    }


}
