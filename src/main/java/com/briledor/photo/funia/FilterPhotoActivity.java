/*
 * Hosts the photo editing screen: it takes the bitmap handed over by PhotoResizeActivity's static
 * field or by the launch screen's temp file, scales it to the display width, and shows it. Three
 * horizontal galleries (effects, bokeh filters, bokeh shapes) are wired to click listeners that
 * receive this activity, its resources and the image view. A text overlay, a bokeh-size seek bar
 * and the toolbar buttons handled in onClick toggle panels and set flags on this activity. Static
 * fields such as bitmapWidth, bitmapHeight and effectMode carry state beyond this instance.
 * Choosing Done captures the composed view, saves it as a numbered JPEG and opens
 * FinalPhotoActivity.
 */
package com.briledor.photo.funia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavik.gestures.GestureImageView;
import com.briledor.photo.funia.adapter.BokehFilterAdapter;
import com.briledor.photo.funia.adapter.BokehShapeAdapter;
import com.briledor.photo.funia.adapter.EffectGalleryAdapter;
import com.briledor.photo.funia.adapter.FontAdapter;
import com.briledor.photo.funia.listener.BokehFilterClickListener;
import com.briledor.photo.funia.listener.BokehShapeClickListener;
import com.briledor.photo.funia.listener.FilterClickListener;
import com.briledor.photo.funia.listener.TextColorListener;
import com.briledor.photo.funia.listener.TextRenderer;
import com.briledor.photo.funia.view.MyPhotoGallery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

import yuku.ambilwarna.AmbilWarnaDialog;

public class FilterPhotoActivity extends ActionBarActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private FilterClickListener filterListener;
    private BokehFilterClickListener bokehFilterListener;
    private BokehShapeClickListener bokehShapeListener;
    public Paint paint;
    private String saveFolderPath;
    /**
     * Static, so it outlives this instance; onClick sets it true for the effect, bokeh filter and
     * bokeh shape tools and false for the text tool.
     */
    public static boolean effectMode;
    private RelativeLayout userLayout;
    public ImageView userImage;
    private RelativeLayout textLayout;
    public Bitmap originalBitmap;
    public static int screenWidth;
    public GestureImageView selectedBokeh;
    /**
     * Static; after onCreate bitmapWidth and bitmapHeight hold the scaled size of originalBitmap
     * rather than its source size.
     */
    public static int bitmapWidth;
    public static int bitmapHeight;
    public RelativeLayout imageRelative;
    public boolean bokehActive;
    private SeekBar bokehSizeSeekBar;
    public static int displayWidth;
    /**
     * Built once at class load from the external storage root; onCreate decodes it when
     * PhotoLaunchActivity.imageSaved is set.
     */
    static final String tempImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Filter Mania" + File.separator + "temp.jpg";
    public Bitmap bokehBitmap;
    /**
     * Set only by the bokeh-shape undo button when bokehBitmap exists; nothing in this class
     * clears it.
     */
    public boolean undoRequested;
    public Bitmap effectBitmap;
    public Bitmap previewBitmap;
    String savedFilePath;
    public boolean imageLoaded;
    public boolean filterApplied;
    /**
     * Text size in scaled pixels; the size dialog keeps it between 20 and 55, and reopening the
     * dialog starts from the last value.
     */
    int textSize = 30;

    /**
     * Only popped in this class: the bokeh undo removes the top view from imageRelative, so each
     * pushed view is expected to be a child of imageRelative.
     */
    public Stack<GestureImageView> bokehStack = new Stack<GestureImageView>();
    public boolean filterEnabled = true;
    public Stack<ImageView> bokehViews = new Stack<ImageView>();
    public boolean filterSelected = true;
    public boolean bokehShapeEnabled = true;
    public boolean textEnabled = true;
    public boolean fontEnabled = true;
    /**
     * Current bokeh size; the seek bar keeps it at 15 or more, and the shape undo resets it to
     * this default of 90.
     */
    public int bokehSize = 90;
    public String bokehPackage = "com.bokeh.effect";
    private AdView adView;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filters_photo);

        ActionBar actionBar = getSupportActionBar();
        int color = 0x00011422;
        ColorDrawable bgDrawable = new ColorDrawable(color);
        actionBar.setBackgroundDrawable(bgDrawable);
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        paint = new Paint();
        // SCREEN blending lightens: each channel becomes src + dst - src*dst, so overlapping
        // layers never darken the image.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        paint.setXfermode(porterDuffXfermode);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // displayWidth and screenWidth both hold the same pixel width, so the two scaling branches
        // below use the same target.
        displayWidth = metrics.widthPixels;

        screenWidth = metrics.widthPixels;

        // The bitmap is read from a static field on PhotoResizeActivity rather than from the
        // intent, or from tempImagePath after a download.
        if (PhotoResizeActivity.resultBitmap != null) {
            originalBitmap = PhotoResizeActivity.resultBitmap;
        }
        // A downloaded image (saved to tempImagePath by the launch screen) comes in through the file.
        if (PhotoLaunchActivity.imageSaved) {
            PhotoLaunchActivity.imageSaved = false;
            originalBitmap = BitmapFactory.decodeFile(tempImagePath);
        }

        // finish() does not end onCreate; setup carries on, which is why the following blocks
        // check originalBitmap for null again.
        if (originalBitmap == null) {
            Toast.makeText(this, "Sorry unable to load image try again later", Toast.LENGTH_LONG).show();
            finish();
        }

        if (originalBitmap != null) {
            bitmapWidth = originalBitmap.getWidth();
            bitmapHeight = originalBitmap.getHeight();
        }

        // Fit the longer side of the bitmap to the screen width
        if (originalBitmap != null) {
            if (bitmapWidth >= bitmapHeight) {
                // Landscape or square case. A 4000x3000 image on a 1080-pixel-wide screen gives
                // height 1080*3000/4000 = 810 and width 1080; integer division drops any fraction.
                bitmapHeight = (displayWidth * bitmapHeight) / bitmapWidth;
                bitmapWidth = displayWidth;
            } else {
                // Portrait case. A 3000x4000 image on the same screen gives width 1080*3000/4000 =
                // 810 and height 1080, so the longer side always equals the screen width.
                bitmapWidth = (screenWidth * bitmapWidth) / bitmapHeight;
                bitmapHeight = screenWidth;
            }
        }
        if (originalBitmap != null) {
            // Filtering is off, so scaling samples nearest pixels. Storing the scaled copy back in
            // the static field means later readers of resultBitmap get this size.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, bitmapWidth, bitmapHeight, false);
            PhotoResizeActivity.resultBitmap = originalBitmap;
        }



        userImage = (ImageView) findViewById(R.id.user_img);

        userImage.setImageBitmap(originalBitmap);
        // The screen density and width are handed to the effect gallery adapter, which sizes its
        // thumbnails from them.
        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        MyPhotoGallery gallery = (MyPhotoGallery) findViewById(R.id.filter_gallary);
        gallery.setAdapter(new EffectGalleryAdapter(this, densityDpi, displayWidth));

        filterListener = new FilterClickListener(getResources(), userImage, this);
        gallery.setOnItemClickListener(filterListener);

        ViewGroup.MarginLayoutParams filterMargin = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        // Left margin is -(w/2 + w/6); on a 1080-pixel screen that is -(540 + 180) = -720,
        // shifting the gallery left by about two thirds of the width. The two bokeh galleries
        // below get the same margin.
        filterMargin.setMargins(-(metrics.widthPixels / 2 + displayWidth / 6), filterMargin.topMargin, filterMargin.rightMargin, filterMargin.bottomMargin);

        MyPhotoGallery bokehFilterGallery = (MyPhotoGallery) findViewById(R.id.bokeh_filter_gallery);
        bokehFilterGallery.setAdapter(new BokehFilterAdapter(this));
        bokehFilterListener = new BokehFilterClickListener(this, getResources(), userImage);
        bokehFilterGallery.setOnItemClickListener(bokehFilterListener);

        MyPhotoGallery bokehShapeGallery = (MyPhotoGallery) findViewById(R.id.bokeh_shape_gallery);
        bokehShapeGallery.setAdapter(new BokehShapeAdapter(this));
        bokehShapeListener = new BokehShapeClickListener(userImage, this, getResources());

        bokehShapeGallery.setOnItemClickListener(bokehShapeListener);
        ViewGroup.MarginLayoutParams bokehFilterMargin = (ViewGroup.MarginLayoutParams) bokehFilterGallery.getLayoutParams();
        bokehFilterMargin.setMargins(-(metrics.widthPixels / 2 + displayWidth / 6), bokehFilterMargin.topMargin, bokehFilterMargin.rightMargin, bokehFilterMargin.bottomMargin);


        ViewGroup.MarginLayoutParams bokehShapeMargin = (ViewGroup.MarginLayoutParams) bokehShapeGallery.getLayoutParams();
        bokehShapeMargin.setMargins(-(metrics.widthPixels / 2 + displayWidth / 6), bokehShapeMargin.topMargin, bokehShapeMargin.rightMargin, bokehShapeMargin.bottomMargin);


        final TextView textView = (TextView) findViewById(R.id.text_view);
        textView.setTextSize(textSize);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(0.01f, 3, 3, Color.argb(100, 0, 0, 0));
        // TextRenderer receives the overlay text view and the scaled bitmap before the layouts are
        // looked up.
        TextRenderer textRenderer = new TextRenderer(textView, originalBitmap);
        textRenderer.apply();
        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        imageRelative = (RelativeLayout) findViewById(R.id.image_relative);
        textLayout = (RelativeLayout) findViewById(R.id.text_layout);
        // The text layout is given exactly the scaled bitmap size and centred, so the text overlay
        // covers the same area as the image.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(bitmapWidth, bitmapHeight);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textLayout.setLayoutParams(textLayoutParams);


        bokehSizeSeekBar = (SeekBar) findViewById(R.id.bokeh_size_seekbar);
        // This activity is the seek bar's listener, so dragging it updates bokehSize through
        // onProgressChanged.
        bokehSizeSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();

        // Paired with FilterClickListener.release() in onDestroy; both are static calls, not tied
        // to this instance's listener.
        FilterClickListener.resume();


    }

    @Override
    public final ActionBar getSupportActionBar() {

        return super.getSupportActionBar();

    }

    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    @Override
    public boolean onPreparePanel(int id, View view, Menu menu) {
        return super.onPreparePanel(id, view, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is inflated from the Application context, and the superclass result decides
        // whether it is shown.
        MenuInflater inflater = new MenuInflater(getApplication());
        inflater.inflate(R.menu.filter_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ImageButton filter = (ImageButton) findViewById(R.id.filter);
        ImageButton bokeh_filter = (ImageButton) findViewById(R.id.bokeh_filter);
        ImageButton text = (ImageButton) findViewById(R.id.text);
        ImageButton bokeh_shape = (ImageButton) findViewById(R.id.bokeh_shape);

        switch (item.getItemId()) {
            case R.id.action_done:
                // The four tool buttons go back to their normal look before the composed view is
                // captured.
                filter.setBackgroundResource(R.drawable.effects_normal);
                bokeh_filter.setBackgroundResource(R.drawable.filters_normal);
                text.setBackgroundResource(R.drawable.text_normal);
                bokeh_shape.setBackgroundResource(R.drawable.bokeh_normal);
                userImage.invalidate();
                // The drawing cache of imageRelative renders the image together with every child
                // added to it, such as the bokeh views the undo removes, into one bitmap.
                imageRelative.setDrawingCacheEnabled(true);
                imageRelative.buildDrawingCache();
                Bitmap combinedBitmap = imageRelative.getDrawingCache();


                try {
                    // check for SD card
                    boolean isSDPresent = Environment.getExternalStorageState().equals(

                            Environment.MEDIA_MOUNTED);

                    if (isSDPresent) {

                        // Find the dir to save images

                        File sdCardDirectory = new File(

                                Environment.getExternalStorageDirectory()

                                        + File.separator + "Filter Mania");

                        if (!sdCardDirectory.exists()) {

                            // mkdir creates only the last folder; if it cannot, opening the output
                            // stream below throws and the catch clears the saved file.
                            sdCardDirectory.mkdir();

                        }

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        // The JPEG is encoded at quality 100 into memory first, so the file is
                        // opened only after encoding has finished.
                        combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);

                        saveFolderPath = sdCardDirectory.toString();

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FilterPhotoActivity.this);

                        // A counter under "fno" names each save: with 0 stored the file is FM0.jpg
                        // and 1 is written back. The commit happens before the write, so a failed
                        // save still uses up its number.
                        int fileNumber = preferences.getInt("fno", 0);

                        String fileName = "FM" + fileNumber + ".jpg";

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("fno", fileNumber + 1);
                        // commit() writes synchronously, so the next number is stored before the
                        // file write begins.
                        editor.commit();


                        File newfile = new File(saveFolderPath, fileName);

                        savedFilePath = newfile.getAbsolutePath();

                        // Set before the write; cleared again below if writing it fails.
                        FinalPhotoActivity.savedFile = newfile;

                        // FileOutputStream creates the file or overwrites an existing one with the
                        // same name.
                        FileOutputStream fos = new FileOutputStream(newfile);

                        try {
                            fos.write(bs.toByteArray());

                            fos.flush();
                        } finally {
                            // close() runs in finally so the stream is released even when write or
                            // flush throws; the exception still reaches the outer catch.
                            fos.close();
                        }

                        // The toast reports the folder, not the file name.
                        Toast.makeText(this, "File saved to:" + sdCardDirectory,

                                Toast.LENGTH_LONG).show();


                        // The scan is requested for the new file. The completion callback does
                        // nothing.
                        MediaScannerConnection.scanFile(FilterPhotoActivity.this, new String[]{newfile.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });

                    } else {

                        FinalPhotoActivity.savedFile = null;
                        Toast.makeText(this, "You Dont have SD card!!",

                                Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {

                    // Any failure in the save block is logged and leaves no saved file.
                    // Execution continues to FinalPhotoActivity.
                    e.printStackTrace();
                    FinalPhotoActivity.savedFile = null;

                }

                startActivity(new Intent(this, FinalPhotoActivity.class));
                // Finishing removes this screen, so going back from FinalPhotoActivity does not
                // return here.
                finish();
                return true;

            case android.R.id.home:
                // The up arrow closes this screen; break then falls through to return true,
                // marking the item as handled.
                this.finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return super.getMenuInflater();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final void onCreateSupportNavigateUpTaskStack(TaskStackBuilder taskstackbuilder) {
        super.onCreateSupportNavigateUpTaskStack(taskstackbuilder);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    public final boolean supportShouldUpRecreateTask(Intent intent) {
        return super.supportShouldUpRecreateTask(intent);
    }


    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Every click looks up the panels and buttons again; the branches below pick one action by
        // the clicked view's ID.
        RelativeLayout filterGalleryRelative = (RelativeLayout) findViewById(R.id.filter_gallery_rel);
        RelativeLayout text_relative = (RelativeLayout) findViewById(R.id.shutter_text);
        RelativeLayout bokeh_filter_relative = (RelativeLayout) findViewById(R.id.bokeh_filter_rel);
        RelativeLayout bokeh_shape_relative = (RelativeLayout) findViewById(R.id.bokeh_shape_rel);
        RelativeLayout bokeh_shape_seekbar = (RelativeLayout) findViewById(R.id.bokeh_shape_seekabr_rel);
        ImageButton filter = (ImageButton) findViewById(R.id.filter);
        ImageButton bokeh_filter = (ImageButton) findViewById(R.id.bokeh_filter);
        ImageButton text = (ImageButton) findViewById(R.id.text);
        ImageButton bokeh_shape = (ImageButton) findViewById(R.id.bokeh_shape);
        switch (v.getId()) {
            case android.R.id.home:
                this.finish();
                break;

        }
        // Text-tool sub-buttons; tool branches that switch away from text reset them to their
        // normal look.
        ImageButton edit = (ImageButton) findViewById(R.id.edit);
        ImageButton font = (ImageButton) findViewById(R.id.font);
        ImageButton size = (ImageButton) findViewById(R.id.size);
        ImageButton color = (ImageButton) findViewById(R.id.color);

        if (v.getId() == R.id.ok_bokeh_shape) {
            bokeh_shape_seekbar.setVisibility(View.GONE);
        } else if (v.getId() == R.id.undo_bokeh_shape) {
            if (bokehBitmap != null) {
                // Only raises the flag; nothing in this method removes a shape. bokehSize returns
                // to its 90 default in both cases.
                undoRequested = true;
            } else {
                Toast.makeText(this, "Apply bokeh first", Toast.LENGTH_SHORT).show();
            }
            bokehSize = 90;
        } else if (v.getId() == R.id.bokeh_shape) {
            // Leaving the bokeh filter mode: the filter listener is reset and bokehActive is
            // cleared, while effectMode stays on.
            bokehFilterListener.reset();

            bokehActive = false;
            effectMode = true;
            textLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            text_relative.setVisibility(View.GONE);

            // The help screen is shown once per install. The flag is committed before the help
            // activity starts, so leaving help early does not bring it back.
            SharedPreferences preferences = getSharedPreferences("filter", MODE_PRIVATE);
            boolean helpShown = preferences.getBoolean("filterhelp", false);
            if (!helpShown) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("filterhelp", true);
                editor.commit();
                startActivity(new Intent(this, HelpPhotoScreenActivity.class));
                Log.i("check", "first time");
            }


            filter.setBackgroundResource(R.drawable.effects_normal);
            bokeh_filter.setBackgroundResource(R.drawable.filters_normal);
            text.setBackgroundResource(R.drawable.text_normal);
            bokeh_shape.setBackgroundResource(R.drawable.bokeh_hover);

            edit.setBackgroundResource(R.drawable.edit_normal);
            font.setBackgroundResource(R.drawable.font_normal);
            size.setBackgroundResource(R.drawable.size_normal);
            color.setBackgroundResource(R.drawable.color_normal);
            filterGalleryRelative.setVisibility(View.GONE);
            bokeh_filter_relative.setVisibility(View.GONE);
            // isShown is true only when the panel and all its ancestors are visible, so a second
            // tap hides the panel and its seek bar, while a hidden parent makes the panel show
            // again.
            if (bokeh_shape_relative.isShown()) {
                bokeh_shape_relative.setVisibility(View.GONE);
                bokeh_shape_seekbar.setVisibility(View.GONE);
            } else {
                bokeh_shape_relative.setVisibility(View.VISIBLE);
                bokeh_shape_seekbar.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.bokeh_filter) {

            // Unlike the shape tool, the bokeh filter tool leaves bokehActive set and does not
            // reset the filter listener.
            bokehActive = true;

            effectMode = true;
            text_relative.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            // The size seek bar belongs to the shape tool, so it is hidden whenever another tool
            // opens.
            bokeh_shape_seekbar.setVisibility(View.GONE);
            filter.setBackgroundResource(R.drawable.effects_normal);
            bokeh_filter.setBackgroundResource(R.drawable.filters_hover);
            text.setBackgroundResource(R.drawable.text_normal);
            bokeh_shape.setBackgroundResource(R.drawable.bokeh_normal);

            edit.setBackgroundResource(R.drawable.edit_normal);
            font.setBackgroundResource(R.drawable.font_normal);
            size.setBackgroundResource(R.drawable.size_normal);
            color.setBackgroundResource(R.drawable.color_normal);
            filterGalleryRelative.setVisibility(View.GONE);
            bokeh_shape_relative.setVisibility(View.GONE);

            if (bokeh_filter_relative.isShown()) {
                bokeh_filter_relative.setVisibility(View.GONE);
            } else {
                bokeh_filter_relative.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.undo_bokeh_filter) {
            Log.i("check", "child shape" + imageRelative.getChildCount() + "bokeh stack size " + bokehStack.size());
            // Undo is refused when imageRelative has exactly two children or the stack is empty;
            // otherwise the newest bokeh view is popped and removed from the layout.
            if (imageRelative.getChildCount() != 2 && bokehStack.size() > 0) {
                selectedBokeh = bokehStack.pop();
                imageRelative.removeView(selectedBokeh);
            } else {
                Toast.makeText(this, "No more undo", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.filter) {
            // The effect tool clears filterSelected and, like the bokeh filter tool, sets
            // bokehActive and effectMode.
            filterSelected = false;

            bokehActive = true;

            effectMode = true;

            textLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            bokeh_shape_seekbar.setVisibility(View.GONE);
            filter.setBackgroundResource(R.drawable.effects_hover);
            bokeh_filter.setBackgroundResource(R.drawable.filters_normal);
            text.setBackgroundResource(R.drawable.text_normal);
            bokeh_shape.setBackgroundResource(R.drawable.bokeh_normal);

            edit.setBackgroundResource(R.drawable.edit_normal);
            font.setBackgroundResource(R.drawable.font_normal);
            size.setBackgroundResource(R.drawable.size_normal);
            color.setBackgroundResource(R.drawable.color_normal);
            text_relative.setVisibility(View.GONE);
            bokeh_filter_relative.setVisibility(View.GONE);
            bokeh_shape_relative.setVisibility(View.GONE);
            if (filterGalleryRelative.isShown()) {
                filterGalleryRelative.setVisibility(View.GONE);
            } else {
                filterGalleryRelative.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.text) {
            // The text tool resets the bokeh filter listener and clears effectMode, so the effect
            // modes are off while text is edited.
            bokehFilterListener.reset();
            effectMode = false;

            bokeh_shape_seekbar.setVisibility(View.GONE);

            filter.setBackgroundResource(R.drawable.effects_normal);
            bokeh_filter.setBackgroundResource(R.drawable.filters_normal);
            text.setBackgroundResource(R.drawable.text_hover);
            bokeh_shape.setBackgroundResource(R.drawable.bokeh_normal);

            filterGalleryRelative.setVisibility(View.GONE);
            bokeh_filter_relative.setVisibility(View.GONE);
            bokeh_shape_relative.setVisibility(View.GONE);
            // Toggle: if the text tools are showing, they hide and the image returns; otherwise
            // the tools and the text entry layout appear and the image layout becomes invisible.
            if (text_relative.isShown()) {
                edit.setBackgroundResource(R.drawable.edit_normal);
                font.setBackgroundResource(R.drawable.font_normal);
                size.setBackgroundResource(R.drawable.size_normal);
                color.setBackgroundResource(R.drawable.color_normal);
                text_relative.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.VISIBLE);

            } else {
                text_relative.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.INVISIBLE);

            }

        } else if (v.getId() == R.id.color) {
            textLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            edit.setBackgroundResource(R.drawable.edit_normal);
            font.setBackgroundResource(R.drawable.font_normal);
            size.setBackgroundResource(R.drawable.size_normal);
            color.setBackgroundResource(R.drawable.color_hover);
            TextView textView = (TextView) findViewById(R.id.text_view);
            TextColorListener textColorListener = new TextColorListener(textView);
            // The picker starts at red whatever the current text colour is; TextColorListener
            // receives the chosen colour for the overlay text view.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.RED, textColorListener);
            dialog.show();

        } else if (v.getId() == R.id.size) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Adjust Text Size");

            SeekBar seekBar = new SeekBar(this);
            // Progress 0..35 maps to sizes 20..55; the default size 30 opens at progress 10.
            seekBar.setMax(35);
            seekBar.setProgress(textSize - 20);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Called while the thumb moves, so the overlay text resizes live; setTextSize uses
                // scaled-pixel units.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    TextView textView = (TextView) findViewById(R.id.text_view);
                    textSize = progress + 20;
                    textView.setTextSize(textSize);
                    textView.invalidate();
                }
            });
            alert.setView(seekBar);
            // The only button just dismisses, since each change was already applied while
            // dragging.
            alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.create();
            alert.show();
            textLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            edit.setBackgroundResource(R.drawable.edit_normal);
            font.setBackgroundResource(R.drawable.font_normal);
            size.setBackgroundResource(R.drawable.size_hover);
            color.setBackgroundResource(R.drawable.color_normal);
        } else if (v.getId() == R.id.font) {
            textLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            edit.setBackgroundResource(R.drawable.edit_normal);
            font.setBackgroundResource(R.drawable.font_hover);
            size.setBackgroundResource(R.drawable.size_normal);
            color.setBackgroundResource(R.drawable.color_normal);
            final TextView textView = (TextView) findViewById(R.id.text_view);
            // Indexed by list position on click, so row i of FontAdapter must show fontFiles[i]; a
            // row past the end would throw ArrayIndexOutOfBoundsException.
            final String fontFiles[] = {"babybloc.ttf", "batmfa.ttf", "brannbollfet.ttf", "calphi.ttf", "caviardreams.ttf",
                    "cheri.ttf", "chinrg.ttf", "floralie.ttf", "gisele.ttf", "goodfoot.ttf", "halohandletter.ttf",
                    "hand_writing_mutlu.ttf", "handsean.ttf", "ihatcs.ttf", "jester.ttf", "josheoriginal.ttf", "korean_calligraphy.ttf",
                    "myluckypenny.ttf", "otttrial.ttf", "simplelife.ttf", "tabitha.ttf", "wildflowers_and_wings.ttf"};

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View lv = layoutInflater.inflate(R.layout.font_photo_list, null, false);
            ListView listView = (ListView) lv.findViewById(R.id.id_list_view);
            listView.setAdapter(new FontAdapter(this));
            listView.setTextFilterEnabled(true);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.requestFocus(0);
            // Full-screen translucent dialog pinned to the top left; it can be cancelled with
            // back, leaving the font unchanged.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setTitle("Select Font");
            dialog.setContentView(lv);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;
            dialog.show();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                    // Each pick loads the typeface again from the app's assets folder by file
                    // name, then closes the dialog.
                    Typeface typeface = Typeface.createFromAsset(FilterPhotoActivity.this.getAssets(), fontFiles[position]);
                    textView.setTypeface(typeface);
                    textView.invalidate();
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.edit) {
            edit.setBackgroundResource(R.drawable.edit_hover);
            font.setBackgroundResource(R.drawable.font_normal);
            size.setBackgroundResource(R.drawable.size_normal);
            color.setBackgroundResource(R.drawable.color_normal);
            // Toggles between the text entry layout and the image layout; each hides the other.
            if (textLayout.isShown()) {
                userLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
            } else {
                textLayout.setVisibility(View.VISIBLE);
                userLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

    }


    /**
     * Public with a single View parameter so it can serve as a click handler. It copies the typed
     * text onto the overlay, hides the keyboard, and returns to the image view.
     */
    public void textLayoutClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText editText = (EditText) findViewById(R.id.edit_text);
        final TextView textView = (TextView) findViewById(R.id.text_view);
        userLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
        // The keyboard is hidden using the edit field's window token, which works only while that
        // field is attached to the window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The current contents are copied as they are; empty input leaves an empty overlay that is
        // still made visible.
        textView.setText(editText.getText());
        textView.setVisibility(View.VISIBLE);
        textView.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what FilterClickListener.resume() set up; it is static, so it affects every
        // user of that listener.
        FilterClickListener.release();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        // The bokeh size never goes below 15
        if (progressValue < 15) {
            // For example, progress 10 sets 15, while progress 40 sets 40.
            bokehSize = 15;
        } else {
            bokehSize = progressValue;
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
