/*
 * Adapter that lets the gallery picker library draw its images through Glide: the picker calls
 * displayImage for each path, and the loader hands it to Glide with a placeholder and a center
 * crop.
 */
package com.lg.zsb.aginlivehelp.utils;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.lg.zsb.aginlivehelp.R;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

public class GlideImageLoader implements ImageLoader {
    private static final String TAG = "GlideImageLoader";

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        Glide.with(context).load(path).placeholder(R.mipmap.photo_icon).centerCrop().into(galleryImageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
