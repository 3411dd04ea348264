package com.briledor.photo.funia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.briledor.photo.funia.R;

/**
 * Thumbnails of the bokeh filters BokehFilterClickListener lays over the photo, in the same order.
 */
public class BokehFilterAdapter extends BaseAdapter {

    private static final int[] THUMBNAILS = {R.drawable.thumb_gold, R.drawable.thumb_pink, R.drawable.thumb_blue, R.drawable.thumb_green};
    private Context context;

    public BokehFilterAdapter(Context context) {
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
