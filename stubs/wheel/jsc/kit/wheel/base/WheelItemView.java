// Stand-in for the jsc.kit.wheel library: a wheel (NumberPicker) that shows the items set and
// reports the index of the one selected.
package jsc.kit.wheel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelItemView extends NumberPicker {

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);//不弹出键盘
    }

    public void setItems(WheelItem[] items) {
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].showText;
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.length - 1, 0));
        setDisplayedValues(items.length > 0 ? texts : null);
        setValue(0);
    }

    public int getSelectedIndex() {
        return getValue();
    }
}
