package com.briledor.photo.funia.listener;

import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour picker listener for the text overlay: OK colours the text, Cancel leaves it.
 */
public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    private TextView textView;

    public TextColorListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        textView.setTextColor(color);
    }
}
