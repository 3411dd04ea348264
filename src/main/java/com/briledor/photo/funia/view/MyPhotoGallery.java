package com.briledor.photo.funia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The Gallery the editor shows its effects, bokeh filters and bokeh shapes in.
 */
public class MyPhotoGallery extends Gallery {

    public MyPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
