package com.briledor.photo.funia;

import android.app.Application;
import android.util.TypedValue;

/**
 * Keeps the screen width the launch screen measures, and the side of the square crop view.
 */
public class MyPhotoApplication extends Application {

    private int screenWidth;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * The side of ZoomImageView: the square frame PhotoResizeActivity builds, screen width less 10dp.
     */
    public int getViewSize() {
        return screenWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }
}
