package com.briledor.photo.funia.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

// SKELETON: to be written for real.
public class HorizontalPager extends HorizontalScrollView {

    public interface OnEndListener {
        void onEnd();
    }

    public HorizontalPager(Context context, int a, int b) {
        super(context);
    }

    public void setOnEndListener(OnEndListener listener) {
    }
}
