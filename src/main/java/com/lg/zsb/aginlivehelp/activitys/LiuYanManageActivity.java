/*
 * Shows a tab bar over a ViewPager with one fragment per entry in titles. Each tab uses a custom
 * text view whose colours mark the selected tab. initDatas builds the fragments by calling
 * newFragment for every title, then wires the adapter and tabs, so it relies on initViews having
 * found the tab bar and pager first. Subclasses change the page by replacing titles and overriding
 * newFragment, as MyCollectionActivity does.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.fragments.LiuYanChilFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言管理：供应留言、求购留言两个标签。MyCollectionActivity 沿用此页，只换标签和 fragment。
 */
public class LiuYanManageActivity extends BaseActivity {

    // 标题须与 fragment 的 newInstance 所认的一致
    protected String[] titles = {"供应留言", "求购留言"};
    /**
     * Built once, in title order; the pager adapter serves these same instances by position.
     */
    private List<Fragment> fragments;
    protected TabLayout action_tablayout;
    private ViewPager action_viewpager;
    private TextView tv_tab;

    @Override
    protected void initDatas() {
        fragments = new ArrayList<>();
        for (String title : titles) {
            fragments.add(newFragment(title));
        }
        initTableLayout();
    }

    /**
     * Hook for subclasses; here each title gets a LiuYanChilFragment.
     */
    protected Fragment newFragment(String title) {
        return LiuYanChilFragment.newInstance(title);
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("留言管理");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        action_tablayout = (TabLayout) findViewById(R.id.vedio_tablayout);
        action_viewpager = (ViewPager) findViewById(R.id.vedio_viewpager);
        // Keeps one page on each side alive; with two tabs both stay loaded.
        action_viewpager.setOffscreenPageLimit(1);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initTableLayout() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        action_viewpager.setAdapter(adapter);
        action_tablayout.setupWithViewPager(action_viewpager);
        // Runs after setupWithViewPager, which creates one tab per adapter page, so getTabAt(i)
        // exists for every i.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = action_tablayout.getTabAt(i);
            // The custom layout replaces the default tab view, so the label is set again from
            // titles on the line below.
            tab.setCustomView(R.layout.tablayout_order_item);
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setText(titles[i]);
            // Only the first tab starts highlighted, matching the pager's initial page 0.
            updateTabView(tab, i == 0);
        }

        // Colours then follow selection changes; reselecting a tab needs no change.
        action_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        // Looks up the tab's own text view each time; the field only holds the last one touched.
        tv_tab = tab.getCustomView().findViewById(R.id.tv_tab);
        if (isSelect) {
            tv_tab.setTextColor(getResources().getColor(R.color.white));
            tv_tab.setBackgroundColor(getResources().getColor(R.color.mian_color4));
        } else {
            tv_tab.setTextColor(getResources().getColor(R.color.tv_color1));
            tv_tab.setBackgroundColor(getResources().getColor(R.color.mian_color2));
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from the same titles array that the custom tab views show.
            return titles[position];
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Does not call super, so fragments that leave the screen are not detached and keep their
         * views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personmsg;
    }
}
