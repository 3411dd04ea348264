package com.briledor.photo.funia.listener;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.briledor.photo.funia.FilterPhotoActivity;

/**
 * Shows the photo with the tapped effect. Each effect is a rule on one pixel, worked from
 * originalBitmap's own pixels, so effects replace each other rather than stack. The result is
 * effectBitmap. Position 0 is the photo unchanged.
 */
public class FilterClickListener implements AdapterView.OnItemClickListener {

    /**
     * The pixel buffer all effects work in, sized to the fitted photo.
     */
    private static int[] pixels;
    private ImageView imageView;
    private FilterPhotoActivity activity;

    public FilterClickListener(Resources resources, ImageView imageView, FilterPhotoActivity activity) {
        this.imageView = imageView;
        this.activity = activity;
    }

    public static void resume() {
        pixels = new int[FilterPhotoActivity.bitmapWidth * FilterPhotoActivity.bitmapHeight];
    }

    public static void release() {
        pixels = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bitmap photo = activity.originalBitmap;
        int width = photo.getWidth();
        int height = photo.getHeight();
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < width * height; i++) {
            pixels[i] = apply(position, pixels[i]);
        }
        activity.effectBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        activity.filterApplied = true;
        // The new picture has no bokeh lights on it.
        activity.bokehBitmap = null;
        imageView.setImageBitmap(activity.effectBitmap);
    }

    private static int apply(int effect, int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int gray = (r * 30 + g * 59 + b * 11) / 100;
        switch (effect) {
            case 1: // Gray
                r = g = b = gray;
                break;
            case 2: // Sepia: the gray level tinted brown
                r = gray + 40;
                g = gray + 20;
                b = gray - 20;
                break;
            case 3: // Invert
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
                break;
            case 4: // Bright
                r += 50;
                g += 50;
                b += 50;
                break;
            case 5: // Warm
                r += 40;
                b -= 40;
                break;
            case 6: // Cool
                r -= 40;
                b += 40;
                break;
            case 7: // Poster: four levels a channel
                r = r / 64 * 85;
                g = g / 64 * 85;
                b = b / 64 * 85;
                break;
        }
        return Color.argb(Color.alpha(color), clamp(r), clamp(g), clamp(b));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
