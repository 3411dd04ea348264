package com.briledor.photo.funia.listener;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briledor.photo.funia.FilterPhotoActivity;
import com.briledor.photo.funia.R;
import com.lordavik.gestures.GestureImageView;

/**
 * Lays the tapped bokeh filter over the photo: a GestureImageView the size of the photo, added to
 * imageRelative and pushed on bokehStack for the undo button. The newest overlay is on top and
 * takes the touches: one finger drags it, two pinch it.
 */
public class BokehFilterClickListener implements AdapterView.OnItemClickListener {

    private static final int[] OVERLAYS = {R.drawable.overlay_gold, R.drawable.overlay_pink,
            R.drawable.overlay_blue, R.drawable.overlay_green};
    private FilterPhotoActivity activity;
    private Resources resources;
    private ImageView imageView;

    public BokehFilterClickListener(FilterPhotoActivity activity, Resources resources, ImageView imageView) {
        this.activity = activity;
        this.resources = resources;
        this.imageView = imageView;
    }

    /**
     * Leaving bokeh filter mode fixes the overlays where they are: they stop taking touches.
     */
    public void reset() {
        for (GestureImageView overlay : activity.bokehStack) {
            overlay.setTouchEnabled(false);
        }
        activity.selectedBokeh = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        GestureImageView overlay = new GestureImageView(activity);
        overlay.setBitmap(BitmapFactory.decodeResource(resources, OVERLAYS[position]), width, height);
        overlay.setTouchEnabled(true);
        overlay.setOnTouchListener(overlay);
        activity.imageRelative.addView(overlay, new RelativeLayout.LayoutParams(width, height));
        activity.bokehStack.push(overlay);
        activity.selectedBokeh = overlay;
    }
}
