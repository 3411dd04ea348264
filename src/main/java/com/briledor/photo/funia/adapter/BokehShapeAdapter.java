package com.briledor.photo.funia.adapter;

import android.content.Context;

import com.briledor.photo.funia.R;

/**
 * Thumbnails of the bokeh shapes BokehShapeClickListener applies to the photo, in the same order,
 * each 80 dp square.
 */
public class BokehShapeAdapter extends EffectGalleryAdapter {

    public BokehShapeAdapter(Context context) {
        super(context, new int[] {R.drawable.thumb_heart, R.drawable.thumb_star, R.drawable.thumb_circle, R.drawable.thumb_diamond},
                context.getResources().getDisplayMetrics().densityDpi / 2);
    }
}
