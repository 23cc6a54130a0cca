// Stand-in for the com.yancy gallerypick library: the image view of one cell of the picker.
package com.yancy.gallerypick.widget;

import android.content.Context;
import android.widget.ImageView;

public class GalleryImageView extends ImageView {

    public GalleryImageView(Context context) {
        super(context);
    }
}
