/*
 * Shows the picked image in a zoomable square frame where the user can position it, then captures
 * the frame as a bitmap for the filter screen. onCreate reads the image URI from the intent, gets
 * its rotation from getImageOrientation, decodes a downsampled copy with decodeSampledBitmap,
 * turns it upright with rotateBitmap and hands it to a ZoomImageView. It also switches between
 * interstitial sources based on stored preference flags. The save action draws the layout into a
 * bitmap, stores it in the static resultBitmap and opens FilterPhotoActivity, and the static
 * fields stay reachable after this activity finishes.
 */
package com.briledor.photo.funia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoResizeActivity extends ActionBarActivity {

    ZoomImageView zoomView;

    private int densityDpi;
    private MyPhotoApplication app;
    private AdView adView;

    /**
     * Set in onCreate from the screen width that the launch screen stored on the application.
     */
    static int thumbSize;

    /**
     * Pan margin ZoomImageView.clampOffsets keeps around the picture; the picture fills the frame.
     */
    static int margin = 0;

    /**
     * Holds the captured frame after a save; it is static so it stays reachable once this activity
     * finishes.
     */
    static Bitmap resultBitmap;

    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceBundle) {

        super.onCreate(savedInstanceBundle);

        setContentView(R.layout.photo_picresize);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(70690));

        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        densityDpi = metrics.densityDpi;

        app=(MyPhotoApplication)getApplication();
        // For a 1080-pixel screen this is 1.2 × (1080 + 260) / 180 = 8.93, which truncates to 8;
        // for 720 pixels it gives 6.53, so 6.
        thumbSize = (int)(1.2f * (app.getScreenWidth() + 260) / 180);

        final Intent i = getIntent();


        // Null when the intent carries no data, in which case no image view is added and only the
        // toast and ad logic below run.
        final Uri imageUri =i.getData();

        Log.d("check","File Uri :"+imageUri);

        if(imageUri!=null){
            zoomView=new ZoomImageView(getApplicationContext());
            Bitmap sampledBitmap=null;

            // Read before decoding because the decoded pixels ignore the stored orientation and
            // have to be rotated afterwards.
            final float angle=getImageOrientation(this,imageUri);

            // Denser screens decode to 1.25 times the screen width and others to 1.5 times; on a
            // 1080-pixel screen that makes the target on both sides 1350 or 1620.
            if(densityDpi>=DisplayMetrics.DENSITY_XHIGH)
            {
                sampledBitmap = decodeSampledBitmap(imageUri,app.getScreenWidth() + app.getScreenWidth()/4,app.getScreenWidth() + app.getScreenWidth()/4);
            }
            else
            {
                sampledBitmap = decodeSampledBitmap(imageUri,app.getScreenWidth() + app.getScreenWidth()/2, app.getScreenWidth() + app.getScreenWidth()/2);
            }

            final RelativeLayout resizeView = (RelativeLayout)findViewById(R.id.resize_View);
            resizeView.removeAllViews();

            // The frame is a square as wide as the screen minus 10 dp, placed 5 dp from the top
            // and centred, and the zoom view sits inside it.
            final RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(app.getScreenWidth()-dpToPx(10), app.getScreenWidth()-dpToPx(10));
            frameParams.topMargin = dpToPx(5);
            frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            resizeView.setLayoutParams(frameParams);
            resizeView.addView(zoomView);

            // A failed decode leaves the zoom view empty; the only report is the toast
            // decodeSampledBitmap shows for a missing file.
            if (sampledBitmap != null) {
                if(angle!=0){
                    final Bitmap rotatedBitmap =rotateBitmap(sampledBitmap,(int)angle);
                    sampledBitmap.recycle();
                    zoomView.bitmap = rotatedBitmap;
                }
                else{
                    zoomView.bitmap = sampledBitmap;
                }
                zoomView.resetScale();
                Log.d("check","RV W : "+zoomView.bitmap.getWidth()+ " H : "+zoomView.bitmap.getHeight());
            }
        }

        Toast.makeText(PhotoResizeActivity.this,"Use your finger to tap and zoom the image",Toast.LENGTH_SHORT).show();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // startAppAdShown is true when the launch screen has just shown a StartApp ad after a
        // button click, and in that case this screen shows no interstitial of its own.
        if (!prefs.getBoolean("startAppAdShown", false)){
            MobileCore.init(this, getResources().getString(R.string.dev_hash_id), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
            AppLovinSdk.initializeSdk(this);
            // The stored show flag flips on each pass: when true it is cleared and the MobileCore
            // interstitial is shown, and when false it is set and the other sources are tried, so
            // successive visits alternate between the two branches.
            if (prefs.getBoolean("show", false)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show", false);
                editor.commit();
                MobileCore.showInterstitial(this, null);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show", true);
                editor.commit();
                // The fallback order in this branch is AppLovin if it is ready, then the shared
                // InterstitialAds ad (reloaded right after showing), then MobileCore.
                if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                    AppLovinInterstitialAd.show(this);
                } else if (InterstitialAds.isAdLoaded()) {
                    InterstitialAds.show();
                    InterstitialAds.load(this);
                } else {
                    MobileCore.showInterstitial(this, null);
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("startAppAdShown", false);
            editor.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // The inflated menu carries the save and cancel actions that onOptionsItemSelected
        // handles.
        final MenuInflater inflater = new MenuInflater(getApplication());

        inflater.inflate(R.menu.activity_select_pic_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {

            case R.id.action_save:

                final RelativeLayout relativeView = (RelativeLayout)findViewById(R.id.relative_view);
                // The layout is measured at its own layout-param size with UNSPECIFIED and laid
                // out at the origin, so getWidth and getHeight are set before a bitmap of that
                // size is made.
                relativeView.measure(View.MeasureSpec.makeMeasureSpec(relativeView.getLayoutParams().width,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(relativeView.getLayoutParams().height,View.MeasureSpec.UNSPECIFIED));
                relativeView.layout(0, 0, relativeView.getMeasuredWidth(), relativeView.getMeasuredHeight());
                // RGB_565 stores no alpha, so any transparent area of the captured layout becomes
                // opaque in resultBitmap.
                final Bitmap viewBitmap = Bitmap.createBitmap(relativeView.getWidth(),relativeView.getHeight(), Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(viewBitmap);
                relativeView.draw(canvas);


                resultBitmap = viewBitmap;


                if (resultBitmap!=null)
                {

                    final Intent i=new Intent(this,FilterPhotoActivity.class);
                    startActivity(i);

                    // The activity finishes after starting the filter screen, so going back from
                    // there skips this screen.
                    finish();
                }

                return true;

            case R.id.action_cancel:

                // Cancel and the up arrow both just close the screen without setting resultBitmap.
                finish();

                return true;

            case android.R.id.home:

                finish();
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    //Decode bitmap from URI
    private final Bitmap decodeSampledBitmap(final Uri fileUri,final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image bounds without allocating pixels, so the sample size
        // can be chosen before the real decode; the stream is opened again because the first one
        // has been consumed.
        options.inJustDecodeBounds = true;
        try {
            InputStream in = getContentResolver().openInputStream(fileUri);
            BitmapFactory.decodeStream(in, null,options);
            in.close();
            final int imageHeight = options.outHeight;
            final int imageWidth = options.outWidth;
            options.inSampleSize = 1;
            // The smaller side is divided by its target and rounded. For example, a 4000 × 3000
            // image with a 1350 target gives round(3000 / 1350) = 2, so about 2000 × 1500 is
            // decoded. An image within the target on both sides keeps 1, and a rounded result of 0
            // is treated by the decoder as 1.
            if (imageHeight > reqHeight || imageWidth > reqWidth) {
                options.inSampleSize = (imageWidth > imageHeight) ? Math.round((float) imageHeight / reqHeight) : Math
                        .round((float) imageWidth / reqWidth);
            }
            options.inJustDecodeBounds = false;

            in = getContentResolver().openInputStream(fileUri);
            // Returns null if the data cannot be decoded; a missing file makes openInputStream
            // throw, which lands in the first catch.
            final Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;

        } catch (final FileNotFoundException e) {
            // A missing file shows a toast; any other exception is logged and returns null.
            Log.e("check","decodeBitmap: " + e.toString());
            Toast.makeText(getApplicationContext(), "The file doesnot exist on phone. Please download it and then try", Toast.LENGTH_SHORT).show();
        }
        catch (final Exception e) {
            Log.e("check","decodeBitmap: " + e.toString());
        }
        return null;
    }
    // End Of decode bitmap from URI

    //Rotate bitmap
    private static Bitmap rotateBitmap(final Bitmap source, final int angle) {
        // A zero angle or a null source returns the source unchanged.
        if ((angle != 0) && (source != null)) {
            final Matrix matrix = new Matrix();
            // The rotation is about the centre, and createBitmap sizes the output to the rotated
            // bounds, so a 90 or 270 degree turn swaps width and height.
            matrix.setRotate(angle, (float) source.getWidth() / 2, (float) source.getHeight() / 2);

            try {
                final Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                        matrix, true);
                // createBitmap can return the source itself; only when it returns a new bitmap is
                // the source recycled, leaving the returned bitmap as the one that holds pixels.
                if (source != rotated) {
                    source.recycle();
                    return rotated;
                }
            } catch (final OutOfMemoryError e) {
                // An OutOfMemoryError is rethrown unchanged, so a too-large image reaches the
                // caller instead of falling back to the unrotated source.
                throw e;
            }
        }
        return source;
    }
    //end of rotate bitmap

    //get image orientation
    private static float getImageOrientation(final Context context, final Uri selectedImage) {
        float orientation = 0;
        // Media-store URIs carry the angle in degrees in their orientation column, file URIs are
        // read from EXIF, and any other scheme gives 0.
        if (selectedImage.getScheme().equals("content")) {
            final String[] orientationColumn = { "orientation" };
            final Cursor cursor = context.getContentResolver().query(selectedImage, orientationColumn, null, null, null);
            // An empty result or a null cursor keeps 0, and any cursor is closed either way.
            if ((cursor != null) && (cursor.moveToFirst())) {
                orientation = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (selectedImage.getScheme().equals("file")) {
            try {
                final ExifInterface exif = new ExifInterface(selectedImage.getPath());
                final int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                int rotationInDegrees = 0;
                // Only the three pure rotations map to degrees; normal, undefined, flipped and
                // transposed values give 0, and an unreadable file is logged and also gives 0.
                if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationInDegrees = 90;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationInDegrees = 180;
                } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationInDegrees = 270;
                }
                orientation = rotationInDegrees;
            } catch (final IOException e) {
                Log.e("Image", "Error checking exif", e);
            }
        }
        return orientation;
    }
    /**
     * Converts density-independent pixels using the current display metrics; for example, 10 dp at
     * a density of 3.0 is 30 px, and the cast drops any fraction.
     */
    private int dpToPx(final float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }
}
