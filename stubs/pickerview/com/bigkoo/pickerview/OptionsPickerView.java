// Stand-in for the com.bigkoo pickerview library: a bottom dialog of one to three linked option
// columns (the second follows the first, the third the second). Confirming reports the chosen
// indexes. An item shows getPickerViewText() when it is an IPickerViewData, else toString().
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * This stub is always a Dialog shown at the bottom of its window; by default the library adds its
 * view to the activity's decor view, and it uses a Dialog only when isDialog is set.
 */
public class OptionsPickerView extends Dialog {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor, builder.subCalSize);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextSize(18);
        title.setTextColor(0xFF000000);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, builder.submitText, builder.submitColor, builder.subCalSize);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 3; i++) {
            // NumberPicker wraps around once a list is longer than the rows it shows, while the
            // library's wheels stop at both ends unless setCyclic is used.
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Below Android 10 NumberPicker has no text colour setter, so the wheels keep the
            // theme's colour there; the library always paints the selected row in textColorCenter.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextColor(builder.textColorCenter);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            labels[i] = new TextView(context);
            labels[i].setText(builder.labels[i]);
            labels[i].setTextColor(builder.textColorCenter);
            labels[i].setTextSize(builder.contentTextSize);
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            columns.addView(labels[i]);
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(0);
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                link(1);
            }
        });
        root.addView(columns);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
                }
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(builder.bgColor));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private static TextView button(Context context, String text, int color, int size) {
        TextView button = new TextView(context);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(size);
        return button;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        for (int i = 1; i < 3; i++) {
            int visibility = (i == 1 ? options2 : options3) == null ? View.GONE : View.VISIBLE;
            wheels[i].setVisibility(visibility);
            labels[i].setVisibility(visibility);
        }
        fill(0, options1);
        link(0);
    }

    /** Refills the columns after the given one from the current choices. */
    private void link(int column) {
        int index1 = wheels[0].getValue();
        if (column == 0 && options2 != null) {
            fill(1, index1 < options2.size() ? options2.get(index1) : null);
        }
        if (options3 != null) {
            List<? extends List<?>> list = index1 < options3.size() ? options3.get(index1) : null;
            int index2 = wheels[1].getValue();
            fill(2, list != null && index2 < list.size() ? list.get(index2) : null);
        }
    }

    private void fill(int column, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        NumberPicker wheel = wheels[column];
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText, submitText = "确定", cancelText = "取消";
        private int subCalSize = 17, contentTextSize = 18;
        private int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5, bgColor = 0xFFFFFFFF, textColorCenter = 0xFF2A2A2A;
        private final String[] labels = new String[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /** Text size (sp) of the submit and cancel buttons. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** Text size (sp) of the options; NumberPicker takes it from Android 10 on. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** Units shown after the first, second and third column. */
        public Builder setLabels(String label1, String label2, String label3) {
            labels[0] = label1;
            labels[1] = label2;
            labels[2] = label3;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** NumberPicker keeps its own row height, so the spacing is not applied. */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
