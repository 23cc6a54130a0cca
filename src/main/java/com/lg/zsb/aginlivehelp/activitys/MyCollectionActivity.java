/*
 * Reuses the tabbed message-management page for favourites, with eight tabs and one
 * MyShouCangChilFragment per title.
 */
package com.lg.zsb.aginlivehelp.activitys;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lg.zsb.aginlivehelp.fragments.MyShouCangChilFragment;

/**
 * 我的收藏：每种收藏一个标签（type 1-8），标签页同留言管理
 */
public class MyCollectionActivity extends LiuYanManageActivity {

    @Override
    protected void initViews() {
        // Set here so initDatas, which reads titles, builds eight tabs; scrollable mode keeps
        // eight labels from being squeezed.
        titles = new String[]{"供应信息", "求购信息", "资产处置", "拍卖公告", "产权交易", "采招邦", "通讯录", "商机推荐"};
        super.initViews();
        titleTv.setText("我的收藏");
        action_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected Fragment newFragment(String title) {
        return MyShouCangChilFragment.newInstance(title);
    }
}
