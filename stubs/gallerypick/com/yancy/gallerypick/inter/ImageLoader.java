// Stand-in for the com.yancy gallerypick library: the loader the picker shows each image with.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    /** Called when the picker closes. */
    void clearMemoryCache();
}
