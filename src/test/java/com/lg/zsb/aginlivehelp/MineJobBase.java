/*
 * Shared steps for tests that start from Mine: log in and show the Mine tab, select a pager tab,
 * and confirm an option picker by walking its view tree.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Steps shared by the Mine, publish, subscribe and message jobs: the Mine tab, pager tabs and
 * option pickers.
 */
public abstract class MineJobBase extends JobTestBase {

    /** Logs in and shows the Mine tab. */
    protected MainActivity mine(String user) {
        login(user);
        // A new MainActivity is opened after the login, because login() leaves the user on
        // LoginActivity.
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.main_mine_ll);
        return main;
    }

    /** Selects a tab of the screen's TabLayout (vedio_tablayout). */
    protected void tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.vedio_tablayout)).getTabAt(index).select();
        settle();
    }

    /** Confirms the showing option picker with its first column at the given index. */
    protected void pick(int first) {
        // The picker is found as the newest showing dialog. Its first NumberPicker in tree order
        // is taken to be the first column.
        View root = dialog(OptionsPickerView.class).getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(first);
        // The confirm button is found by its exact text, and the tap settles.
        tap(find(root, TextView.class, "确定"));
    }

    /** The first view of the type (with the text, when given) under root. */
    protected View find(View root, Class<?> type, String text) {
        // A depth-first search in child order that returns the first match. A text is compared
        // only when the type given is a TextView or a subclass of it.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
