/*
 * Full-screen image viewer: it takes a list of image URLs and a start index from the Intent, pages
 * through them with a PhotoViewPager, and keeps a counter label in the form "图片(n/total)" in step
 * with the selected page.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.MyImageAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe查看大图页面
 */

public class ShowBigImgeActivity extends BaseActivity {

    public static final String TAG = ShowBigImgeActivity.class.getSimpleName();
    private PhotoViewPager mViewPager;
    private MyImageAdapter adapter;
    private int currentPosition;
    private List<String> Urls = new ArrayList<>();
    private TextView mTvImageCount;
    private String type="图片";

    @Override
    protected void initDatas() {
        // Defaults to 0, so the first image is shown when no index is passed.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);

        // The extra is cast to List<String> and copied into Urls, which the adapter and the
        // counter both use.
        List<String> data= (List<String>) getIntent().getSerializableExtra("imgUrls");

        for (String obj : data) {
            Urls.add(obj);
        }

        adapter = new MyImageAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start image without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        // Positions are 0-based but the label is 1-based: index 2 of 5 URLs shows "图片(3/5)".
        mTvImageCount.setText(type + "(" + (currentPosition + 1) + "/" + Urls.size() + ")");

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition equal to the visible page so that the label always matches
                // it.
                currentPosition = position;
                mTvImageCount.setText(type + "(" + (currentPosition + 1) + "/" + Urls.size() + ")");
            }
        });

    }

    @Override
    protected void setLisener() {
    }



    @Override
    protected void initViews() {
        // initDatas uses both of these views, so they must be bound here first.
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager_photo);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count);

        ImmersionBar.with(this).keyboardEnable(true).titleBar(mTvImageCount)
                .statusBarDarkFont(true, 0.1f).init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_showbigimge;
    }


}
