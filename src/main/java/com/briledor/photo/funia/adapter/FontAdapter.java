/*
 * Supplies the rows of a font list. Each row shows a font file's name without its extension, drawn
 * in the typeface loaded from the app's assets under that file name. A row's position is its index
 * into fontFiles: getItem returns that file name and getItemId returns the position itself.
 */
package com.briledor.photo.funia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the font dialog, each font's name written in that font. FilterPhotoActivity's fontFiles
 * must list the same files in the same order, since a tapped row's position indexes it.
 */
public class FontAdapter extends BaseAdapter {

    /**
     * Each entry must name a file in the assets exactly, because getView loads the row's typeface
     * from it.
     */
    private static final String fontFiles[] = {"babybloc.ttf", "batmfa.ttf", "brannbollfet.ttf", "calphi.ttf", "caviardreams.ttf",
            "cheri.ttf", "chinrg.ttf", "floralie.ttf", "gisele.ttf", "goodfoot.ttf", "halohandletter.ttf",
            "hand_writing_mutlu.ttf", "handsean.ttf", "ihatcs.ttf", "jester.ttf", "josheoriginal.ttf", "korean_calligraphy.ttf",
            "myluckypenny.ttf", "otttrial.ttf", "simplelife.ttf", "tabitha.ttf", "wildflowers_and_wings.ttf"};
    private Context context;

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is already a styled TextView, so size, colour and padding are set only
        // when a row is first created.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setTextSize(26);
            row.setTextColor(Color.WHITE);
            row.setPadding(20, 15, 20, 15);
        }
        // The replace removes every ".ttf" in the name, so for example "hand_writing_mutlu.ttf"
        // shows as "hand_writing_mutlu".
        row.setText(fontFiles[position].replace(".ttf", ""));
        // The typeface is reloaded from assets on every call, including for recycled rows, because
        // a recycled row still carries the font of the position it last showed.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return row;
    }
}
