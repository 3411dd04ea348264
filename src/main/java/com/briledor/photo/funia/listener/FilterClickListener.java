package com.briledor.photo.funia.listener;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.briledor.photo.funia.FilterPhotoActivity;

// SKELETON: to be written for real.
public class FilterClickListener implements AdapterView.OnItemClickListener {

    public FilterClickListener(Resources resources, ImageView imageView, FilterPhotoActivity activity) {
    }

    public static void resume() {
    }

    public static void release() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
