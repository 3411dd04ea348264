package com.briledor.photo.funia.listener;

import android.graphics.Bitmap;
import android.widget.TextView;

// SKELETON: to be written for real.
public class TextRenderer {

    public TextRenderer(TextView textView, Bitmap bitmap) {
    }

    public void apply() {
    }
}
