/*
 * Static helpers that load a URL or resource into an ImageView through Glide 3's builder chain,
 * each fixing its own placeholder, error image, caching and transform. Callers choose by the look
 * they need: plain, bitmap without animation, animated GIF, rounded corners or circle.
 */
package com.lg.zsb.aginlivehelp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lg.zsb.aginlivehelp.R;

public class PicUtils {
    /**
     * The caller's errorResId serves as both placeholder and error image; RESULT keeps only the
     * resized, transformed output on disk.
     */
    public static void showImageView(Context context,int errorResId, String Url, ImageView imageView) {
        Glide.with(context).load(Url)
                .error(errorResId)
                .crossFade()
                .placeholder(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    //图片
    public static void showImg(Context context, ImageView imageView, String url){
        // asBitmap with dontAnimate shows the image without a fade, and with no disk cache the url
        // is fetched again unless it is still in memory.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存
                .placeholder(R.mipmap.product_photo_null)
                .error(R.mipmap.product_photo_null)
                .into(imageView);
    }
    //Gif图片
    public static void showGigImg(Context context, ImageView imageView, int resId){
        // asGif keeps the animation; SOURCE caches the original data rather than a resized result.
        Glide.with(context)
                .load(resId)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .into(imageView);
    }
    //圆角图片
    public static void showImgRounded(Context context, ImageView imageView, String url){
        // CenterCrop runs before CornersTransform, so the corners are cut from the already cropped
        // image.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.product_photo_null)
                .error(R.mipmap.product_photo_null)
                .transform(new CenterCrop(context), new CornersTransform(context, 5))
                .into(imageView);
    }
    //圆角图片
    public static void showImgRoundedNoDiskCache(Context context, ImageView imageView, String url){
        // The tag is nulled first because Glide 3 keeps its request in the view tag and throws on
        // a foreign object there; afterwards the url overwrites it. No diskCacheStrategy is set,
        // so Glide's default applies.
        imageView.setTag(null);
        Glide.with(context)
                .load(url)
                .transform(new CornersTransform(context, 10))
                .into(imageView);
        imageView.setTag(url);
    }


    public static void showImageViewToCircle( Context context,int errorResId,String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止磁盘缓存
                .placeholder(errorResId)
                .error(errorResId)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imageView);

    }
}
