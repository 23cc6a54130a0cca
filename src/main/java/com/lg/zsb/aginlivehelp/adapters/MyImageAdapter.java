/*
 * Pages through a list of image URLs for full-screen viewing. It creates one ImageView per page
 * and removes it when the pager drops it.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.utils.PicUtils;

import java.util.List;

/**
 * 查看大图：每页一张图片
 */
public class MyImageAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Activity activity;

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // PicUtils gets the URL together with R.mipmap.product_photo_null.
        PicUtils.showImageView(activity, R.mipmap.product_photo_null, imageUrls.get(position), imageView);
        container.addView(imageView);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added.
        container.removeView((View) object);
    }
}
