package com.briledor.photo.funia.listener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.briledor.photo.funia.FilterPhotoActivity;
import com.briledor.photo.funia.R;

/**
 * Lays bokeh lights of the tapped shape, bokehSize pixels wide, on the photo with the activity's
 * SCREEN paint, and shows and keeps the result in bokehBitmap. Lights add up tap after tap. When
 * the undo button has set undoRequested, the last lights are taken back: the new ones go on
 * previewBitmap, the picture the last ones were laid on.
 */
public class BokehShapeClickListener implements AdapterView.OnItemClickListener {

    private static final int[] SHAPES = {R.drawable.shape_heart, R.drawable.shape_star,
            R.drawable.shape_circle, R.drawable.shape_diamond};
    private ImageView imageView;
    private FilterPhotoActivity activity;
    private Resources resources;

    public BokehShapeClickListener(ImageView imageView, FilterPhotoActivity activity, Resources resources) {
        this.imageView = imageView;
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bitmap base;
        if (activity.bokehBitmap == null) {
            base = activity.filterApplied ? activity.effectBitmap : activity.originalBitmap;
        } else if (activity.undoRequested) {
            base = activity.previewBitmap;
        } else {
            base = activity.bokehBitmap;
        }
        activity.undoRequested = false;
        activity.previewBitmap = base;

        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap shape = BitmapFactory.decodeResource(resources, SHAPES[position]);
        Canvas canvas = new Canvas(result);
        float half = activity.bokehSize / 2f;
        // Five lights spread over the picture, in the same places every time.
        for (int i = 0; i < 5; i++) {
            float x = result.getWidth() * (2 * i + 1) / 10f;
            float y = result.getHeight() * (i * 3 % 5 * 2 + 1) / 10f;
            canvas.drawBitmap(shape, null, new RectF(x - half, y - half, x + half, y + half), activity.paint);
        }
        activity.bokehBitmap = result;
        imageView.setImageBitmap(result);
    }
}
