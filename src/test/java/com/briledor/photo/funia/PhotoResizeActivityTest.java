/*
 * Robolectric tests of PhotoResizeActivity. `photo()` builds a two-colour JPEG, and `crop()`
 * launches the activity on a file or content Uri. The tests then check how the loaded bitmap is
 * sampled and turned, that saving hands a bitmap on through the static `resultBitmap` and starts
 * FilterPhotoActivity, the missing-file toast, the two closing menu items, and how ZoomImageView
 * clamps pan and pinch. `resultBitmap` is static, so it is cleared after every test.
 * `Gallery.file` must be set before the provider is queried.
 */
package com.briledor.photo.funia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap, Canvas and JPEG encode and decode produce real pixels, which
 * every colour check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoResizeActivityTest {

    /** A 2000x1000 JPEG, left half red, right half blue. */
    static File photo() throws Exception {
        Bitmap b = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Paint p = new Paint();
        p.setColor(Color.BLUE);
        new Canvas(b).drawRect(1000, 0, 2000, 1000, p);
        File f = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        // JPEG at quality 90 is lossy, so decoded colours are near the pure red and blue, not
        // equal to them; that is why `rgb()` thresholds.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /**
     * Reduces a pixel to a red flag and a blue flag, each set when its channel is above 128, and
     * ignores green. A decoded red such as (253, 2, 1) gives 0xFF0000, so JPEG noise can't fail a
     * comparison.
     */
    static int rgb(int c) {
        return (Color.red(c) > 128 ? 0xFF0000 : 0) | (Color.blue(c) > 128 ? 0xFF : 0);
    }

    /**
     * One-finger drag starting at (300, 300) and moving by -d on both axes, in events 50 ms apart.
     * A positive d moves the finger up and left, and a negative d moves it down and right.
     */
    static void drag(View v, int d) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 - d, 300 - d, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 - d, 300 - d, 0));
    }

    static PhotoResizeActivity crop(Uri uri) {
        // as the launch screen does: the display width (320 here), the interstitial loaded
        MyPhotoApplication app = (MyPhotoApplication) RuntimeEnvironment.getApplication();
        // Width and interstitial are set before the build because the activity reads them while
        // being created; `setup()` runs it through create, start and resume.
        app.setScreenWidth(320);
        InterstitialAds.load(app);
        return Robolectric.buildActivity(PhotoResizeActivity.class, new Intent().setData(uri)).setup().get();
    }

    @After
    public void clear() {
        PhotoResizeActivity.resultBitmap = null;
    }

    @Test
    public void fileUriIsSampledTurnedAndSaved() throws Exception {
        File f = photo();
        ExifInterface exif = new ExifInterface(f.getPath());
        // The orientation is written into the file's EXIF, which is the only turn information a
        // `file:` Uri carries.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        PhotoResizeActivity a = crop(Uri.fromFile(f));
        Bitmap b = a.zoomView.bitmap;
        // sampled by 2 for the 480 target, then turned a quarter clockwise: red on top
        assertEquals(500, b.getWidth());
        assertEquals(1000, b.getHeight());
        assertEquals(0xFF0000, rgb(b.getPixel(250, 10)));
        assertEquals(0xFF, rgb(b.getPixel(250, 990)));
        shadowOf(a).clickMenuItem(R.id.action_save);
        // The saved bitmap matches the 310 px frame width that the pan test also works against.
        assertEquals(310, PhotoResizeActivity.resultBitmap.getWidth());
        assertEquals(0xFF0000, rgb(PhotoResizeActivity.resultBitmap.getPixel(155, 160)));
        assertEquals(FilterPhotoActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Stands in for the gallery provider. Any query returns one row holding 270, read as the
     * orientation, and any opened file is the static `file`, read-only.
     */
    public static class Gallery extends ContentProvider {
        static File file;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // MatrixCursor throws unless the one-value row matches the projection, so the
            // activity's query must ask for exactly one column.
            c.addRow(new Object[] { 270 });
            return c;
        }
        public ParcelFileDescriptor openFile(Uri u, String m) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedUriTurnsByItsOrientationColumn() throws Exception {
        Gallery.file = photo();
        Robolectric.setupContentProvider(Gallery.class, "media");
        Bitmap b = crop(Uri.parse("content://media/external/images/media/7")).zoomView.bitmap;
        // 270: a quarter anticlockwise, blue on top
        assertEquals(500, b.getWidth());
        assertEquals(0xFF, rgb(b.getPixel(250, 10)));
        assertEquals(0xFF0000, rgb(b.getPixel(250, 990)));
    }

    @Test
    public void missingFileToastsAndCancelAndHomeClose() {
        // The path doesn't exist, which leads the activity to the toast instead of a bitmap.
        Uri none = Uri.fromFile(new File("/sdcard/none.jpg"));
        PhotoResizeActivity a = crop(none);
        assertTrue(ShadowToast.showedToast("The file doesnot exist on phone. Please download it and then try"));
        shadowOf(a).clickMenuItem(R.id.action_cancel);
        assertTrue(a.isFinishing());
        // A second activity is built because the first is already finishing after cancel.
        a = crop(none);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    /**
     * Calls `onScale` directly, with a detector whose scale factor is fixed to f, instead of
     * feeding real two-finger events; the view itself is passed as the detector's listener.
     */
    static void pinch(ZoomImageView z, final float f) {
        z.onScale(new ScaleGestureDetector(z.getContext(), z) {
            public float getScaleFactor() { return f; }
        });
    }

    @Test
    public void panAndPinchKeepThePictureOverTheFrame() throws Exception {
        // 1000x500 in the 310 frame: scale 0.62 to 1.24, starting at 0.93
        ZoomImageView z = crop(Uri.fromFile(photo())).zoomView;
        // A 2000 px drag up-left is far past the picture. The clamp leaves the right and bottom
        // edges on the frame's edge: (offsetX + 1000) × scale = 310. The offsets are therefore in
        // picture pixels.
        drag(z, 2000);
        assertEquals(310, (z.offsetX + 1000) * z.scale, .01);
        assertEquals(310, (z.offsetY + 500) * z.scale, .01);
        // A factor of 0.1 from 0.93 would give 0.093, so the scale stops at the 0.62 floor. There
        // 500 × 0.62 = 310 exactly fills the height, leaving offsetY at 0.
        pinch(z, .1f);
        assertEquals(.62f, z.scale, .001);
        assertEquals(310, (z.offsetX + 1000) * z.scale, .01);
        assertEquals(0, z.offsetY, 0);
        // A factor of 10 is capped at 1.24, twice the floor.
        pinch(z, 10);
        assertEquals(1.24f, z.scale, .001);
        // Dragging down-right at 1.24 pushes the picture until its left and top edges meet the
        // frame's origin, so both offsets clamp to 0.
        drag(z, -2000);
        assertEquals(0, z.offsetX, 0);
        assertEquals(0, z.offsetY, 0);
    }
}
