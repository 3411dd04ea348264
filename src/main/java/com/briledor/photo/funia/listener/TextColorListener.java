package com.briledor.photo.funia.listener;

import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

// SKELETON: to be written for real.
public class TextColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    public TextColorListener(TextView textView) {
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
    }
}
