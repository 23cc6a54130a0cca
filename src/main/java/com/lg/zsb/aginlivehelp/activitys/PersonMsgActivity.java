/*
 * Hosts a swipeable set of five profile and company settings pages under a tab strip, titled by
 * the parallel titles list and backed by the fragments list. initViews reads the "flag" extra and
 * binds the tab strip and pager; initDatas then fills both lists and calls initTableLayout, which
 * connects adapter, pager and tabs. Each tab gets a custom view whose text colours are swapped by
 * updateTabView as tabs are selected. A "GS" flag opens the activity on the third page instead of
 * the first.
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
import com.lg.zsb.aginlivehelp.fragments.CompanyJsFragment;
import com.lg.zsb.aginlivehelp.fragments.CompanyLXFSFragment;
import com.lg.zsb.aginlivehelp.fragments.CompanyZlFragment;
import com.lg.zsb.aginlivehelp.fragments.PasswordGlFragment;
import com.lg.zsb.aginlivehelp.fragments.PersonZlFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonMsgActivity extends BaseActivity{

    /**
     * Kept parallel with fragments: tab i shows titles.get(i) and page i shows fragments.get(i),
     * so both lists must be added to in the same order.
     */
    private  List<String> titles;
    private  List<Fragment> fragments;
    private     TabLayout action_tablayout;
    private     ViewPager action_viewpager;
    private TextView tv_tab;
    private PersonZlFragment grzlFragment;
    private CompanyZlFragment gszlFragment;
    private CompanyLXFSFragment lxfsFragment;
    private CompanyJsFragment jsFragment;
    private PasswordGlFragment mmglFragment;
    /**
     * Stays null when the intent carries no "flag" extra; the "GS".equals check below tolerates
     * that.
     */
    private String flag="";
    @Override
    protected void initDatas() {
        titles = new ArrayList<>();
        titles.add("个人资料");
        titles.add("密码管理");
        titles.add("公司资料");
        titles.add("公司联系方式");
        titles.add("公司介绍");
        fragments = new ArrayList<>();
        // Each page fragment is created once here, and the adapter returns these same instances
        // instead of building new ones.
        grzlFragment = PersonZlFragment.newInstance("直播");
        mmglFragment = PasswordGlFragment.newInstance("录播");
        gszlFragment = CompanyZlFragment.newInstance("录播");
        lxfsFragment = CompanyLXFSFragment.newInstance("录播");
        jsFragment = CompanyJsFragment.newInstance("录播");
        fragments.add(grzlFragment);
        fragments.add(mmglFragment);
        fragments.add(gszlFragment);
        fragments.add(lxfsFragment);
        fragments.add(jsFragment);

        // Runs only after both lists are filled, because the adapter's count and titles read them,
        // and before setCurrentItem so the tabs exist to be restyled.
        initTableLayout();
        // Because the selection listener is already attached, jumping to index 2 fires
        // onTabUnselected for tab 0 and onTabSelected for tab 2, moving the highlight.
        if ("GS".equals(flag)){
            action_viewpager.setCurrentItem(2);
        }

    }

    @Override
    protected void initViews() {
        // Read here because initDatas tests it and also needs the pager bound below, so it assumes
        // this method has already run.
        flag=getIntent().getStringExtra("flag");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("个人信息");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        action_tablayout = (TabLayout) findViewById(R.id.vedio_tablayout);
        action_viewpager = (ViewPager) findViewById(R.id.vedio_viewpager);
        // Keeps one page on each side of the current one attached.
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
        PersonMsgActivity.MyPagerAdapter adapter = new PersonMsgActivity.MyPagerAdapter(getSupportFragmentManager());
        action_viewpager.setAdapter(adapter);
        action_tablayout.setupWithViewPager(action_viewpager);
        // Tabs are then re-created from the adapter; the loop below therefore styles whichever tab
        // objects exist after this call.
        action_tablayout.setTabsFromPagerAdapter(adapter);
        // Only tab 0 gets the selected colours up front, matching the pager's initial page; other
        // tabs keep the layout's default look until the listener restyles them.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = action_tablayout.getTabAt(i);
            tab.setCustomView(R.layout.tablayout_order_item);
            if (i == 0) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setBackgroundColor(getResources().getColor(R.color.mian_color4));
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setText(titles.get(i));
        }

        // Keeps the colours in step with the selection; reselecting a tab changes nothing.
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

    /**
     * Looks up the tab's own text view each time and parks it in the tv_tab field, which holds no
     * state between calls; selected tabs get white text on mian_color4, unselected ones tv_color1
     * on mian_color2.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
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
            return titles.get(position);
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
         * Left empty so pages scrolled out of the offscreen window are never detached, and each
         * fragment keeps its view for the activity's lifetime.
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
