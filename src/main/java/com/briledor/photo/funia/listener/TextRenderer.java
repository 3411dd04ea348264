package com.briledor.photo.funia.listener;

import android.graphics.Bitmap;
import android.widget.TextView;

/**
 * Fits the text overlay to the photo it is drawn over: the text wraps within the bitmap's width
 * and is cut at its height, so image_relative stays the size of the photo.
 */
public class TextRenderer {

    private TextView textView;
    private Bitmap bitmap;

    public TextRenderer(TextView textView, Bitmap bitmap) {
        this.textView = textView;
        this.bitmap = bitmap;
    }

    public void apply() {
        // The editor goes on to finish() when it has no photo.
        if (bitmap != null) {
            textView.setMaxWidth(bitmap.getWidth());
            textView.setMaxHeight(bitmap.getHeight());
        }
    }
}
