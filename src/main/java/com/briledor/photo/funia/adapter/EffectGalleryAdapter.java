package com.briledor.photo.funia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briledor.photo.funia.R;

/**
 * Thumbnails of the effects, in the order FilterClickListener numbers them.
 */
public class EffectGalleryAdapter extends BaseAdapter {

    private static final int[] THUMBNAILS = {R.drawable.effect_original, R.drawable.effect_gray,
            R.drawable.effect_sepia, R.drawable.effect_invert, R.drawable.effect_bright,
            R.drawable.effect_warm, R.drawable.effect_cool, R.drawable.effect_poster};
    private Context context;
    private int itemSize;

    public EffectGalleryAdapter(Context context, int densityDpi, int displayWidth) {
        this.context = context;
        // Five thumbnails across the screen, none wider than 80 dp (densityDpi / 2 pixels).
        itemSize = Math.min(displayWidth / 5, densityDpi / 2);
    }

    @Override
    public int getCount() {
        return THUMBNAILS.length;
    }

    @Override
    public Object getItem(int position) {
        return THUMBNAILS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(THUMBNAILS[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
        return imageView;
    }
}
