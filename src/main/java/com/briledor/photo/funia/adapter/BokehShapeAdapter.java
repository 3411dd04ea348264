package com.briledor.photo.funia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briledor.photo.funia.R;

/**
 * Thumbnails of the bokeh shapes BokehShapeClickListener applies to the photo, in the same order.
 */
public class BokehShapeAdapter extends BaseAdapter {

    private static final int[] THUMBNAILS = {R.drawable.thumb_heart, R.drawable.thumb_star, R.drawable.thumb_circle, R.drawable.thumb_diamond};
    private Context context;

    public BokehShapeAdapter(Context context) {
        this.context = context;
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
        // 80 dp square
        int size = context.getResources().getDisplayMetrics().densityDpi / 2;
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        return imageView;
    }
}
