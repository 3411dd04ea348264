package com.briledor.photo.funia.adapter;

import android.content.Context;

import com.briledor.photo.funia.R;

/**
 * Thumbnails of the bokeh filters BokehFilterClickListener lays over the photo, in the same order,
 * each 80 dp square.
 */
public class BokehFilterAdapter extends EffectGalleryAdapter {

    public BokehFilterAdapter(Context context) {
        super(context, new int[] {R.drawable.thumb_gold, R.drawable.thumb_pink, R.drawable.thumb_blue, R.drawable.thumb_green},
                context.getResources().getDisplayMetrics().densityDpi / 2);
    }
}
