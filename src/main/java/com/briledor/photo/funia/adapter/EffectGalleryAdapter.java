package com.briledor.photo.funia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briledor.photo.funia.R;

/**
 * Thumbnails of the effects, in the order FilterClickListener numbers them. The bokeh galleries
 * show their thumbnails the same way.
 */
public class EffectGalleryAdapter extends BaseAdapter {

    private static final int[] EFFECTS = {R.drawable.effect_original, R.drawable.effect_gray,
            R.drawable.effect_sepia, R.drawable.effect_invert, R.drawable.effect_bright,
            R.drawable.effect_warm, R.drawable.effect_cool, R.drawable.effect_poster};
    private Context context;
    private int[] thumbnails;
    private int itemSize;

    public EffectGalleryAdapter(Context context, int densityDpi, int displayWidth) {
        // Five thumbnails across the screen, none wider than 80 dp (densityDpi / 2 pixels).
        this(context, EFFECTS, Math.min(displayWidth / 5, densityDpi / 2));
    }

    /**
     * A gallery of the given thumbnails, each itemSize pixels square.
     */
    EffectGalleryAdapter(Context context, int[] thumbnails, int itemSize) {
        this.context = context;
        this.thumbnails = thumbnails;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return thumbnails.length;
    }

    @Override
    public Object getItem(int position) {
        return thumbnails[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(thumbnails[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
        return imageView;
    }
}
