package com.briledor.photo.funia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

// SKELETON: to be written for real.
public class MyPhotoGallery extends Gallery {

    public MyPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
