/*
 * Shows a bottom sheet with two wheels that list the same ConfigDatas.getTimehOURS() entries. On
 * confirm, each wheel's selected index is mapped back into that list, and the pair goes to
 * PushTimeClicer.pushTime as start and end. A touch on null_partll dismisses the sheet without any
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
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.ConfigDatas;

import jsc.kit.wheel.base.WheelItem;
import jsc.kit.wheel.base.WheelItemView;

public class PushTimeDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView pushtime_sure_tv;
    private WheelItemView wheel_view_left, wheel_view_right;
    /**
     * Defaults until a confirm overwrites them. Because they are fields, they then hold the last
     * confirmed pair.
     */
    String startime = "0:00", endtime = "23:00";
    public PushTimeClicer pushTimeClicer;

    private LinearLayout null_partll;


    public PushTimeDialog(Context context) {
        super(context, R.style.dialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pushtime_view);
        Window dialogWindow = getWindow();
        // Clearing the decor padding and setting a MATCH_PARENT width make the sheet span the full
        // screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.send_photo_anim_style);


        null_partll = (LinearLayout) findViewById(R.id.null_partll);
        null_partll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event closes the dialog; returning true consumes it.
                dismiss();
                return true;
            }
        });


        wheel_view_left = (WheelItemView) findViewById(R.id.wheel_view_left);
        // Both wheels are built from one list, so index i on either wheel maps to
        // getTimehOURS().get(i) in onClick.
        wheel_view_left.setItems(initItems());
        wheel_view_right = (WheelItemView) findViewById(R.id.wheel_view_right);
        wheel_view_right.setItems(initItems());
        pushtime_sure_tv = (TextView) findViewById(R.id.pushtime_sure_tv);
        pushtime_sure_tv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pushtime_sure_tv:
                // For example, a left wheel at index 2 gives the third entry of the list as
                // startime.
                startime = ConfigDatas.getTimehOURS().get(wheel_view_left.getSelectedIndex());
                endtime = ConfigDatas.getTimehOURS().get(wheel_view_right.getSelectedIndex());
                // The listener is optional; the dialog dismisses either way.
                if (pushTimeClicer != null) {
                    pushTimeClicer.pushTime(startime, endtime);
                }
                dismiss();
                break;
        }

    }


    /**
     * Builds one WheelItem per list element in the same order, which keeps wheel indexes aligned
     * with the list.
     */
    private WheelItem[] initItems() {
        WheelItem[] items = new WheelItem[ConfigDatas.getTimehOURS().size()];

        for (int i = 0; i < ConfigDatas.getTimehOURS().size(); i++) {
            items[i] = new WheelItem(ConfigDatas.getTimehOURS().get(i));
        }


        return items;
    }


    public interface PushTimeClicer {
        void pushTime(String startTime, String endTime);
    }

    public void setPushTimeClicer(PushTimeClicer pushTimeClicer) {
        this.pushTimeClicer = pushTimeClicer;

    }


}
