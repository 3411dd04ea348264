/*
 * Checks the editor's Done path from start to finish. done builds a photo that is red on the left
 * half and blue on the right, writes the typed text on it through the text buttons, presses the
 * Done menu item and returns the activity Done started. The first test decodes the saved JPEG for
 * its size, colours and text, then opens FinalPhotoActivity on it. The second test follows the fno
 * counter across saves and shows that an unmounted card saves nothing.
 */
package com.briledor.photo.funia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneSaveTest {
    /**
     * Saves are expected here, named FM followed by the fno number.
     */
    File dir = new File(Environment.getExternalStorageDirectory(), "Filter Mania");

    @After
    public void clear() {
        // Both fields are static and outlive an activity, so clearing them stops one test's photo
        // or saved file from reaching the next.
        PhotoResizeActivity.resultBitmap = null;
        FinalPhotoActivity.savedFile = null;
    }

    Intent done(String typed) {
        int[] px = new int[200 * 100];
        // A pixel's column is i % 200, so columns 0–99 are red and columns 100–199 are blue.
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        PhotoResizeActivity.resultBitmap = Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888);
        FilterPhotoActivity a = Robolectric.buildActivity(FilterPhotoActivity.class).setup().get();
        // Opens the text editor, types, then confirms with OK, so the text is on the photo before
        // Done is pressed.
        a.findViewById(R.id.text).performClick();
        ((EditText) a.findViewById(R.id.edit_text)).setText(typed);
        a.findViewById(R.id.text_ok).performClick();
        // Runs whatever the OK click posted before the menu click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).clickMenuItem(R.id.action_done);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void doneSavesPhotoWithTextAndShowsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent next = done("WWWW");
        assertEquals(FinalPhotoActivity.class.getName(), next.getComponent().getClassName());
        Bitmap jpg = BitmapFactory.decodeFile(new File(dir, "FM0.jpg").getPath());
        // The new file must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(dir, "FM0.jpg").getAbsolutePath()));
        // The JPEG keeps the editor's fitted size, not the 200×100 source size.
        assertEquals(FilterPhotoActivity.bitmapWidth, jpg.getWidth());
        assertEquals(FilterPhotoActivity.bitmapHeight, jpg.getHeight());
        // Corners away from the text: the top-left must be in the red half and the bottom-right in
        // the blue, within JPEG loss.
        near(Color.RED, jpg.getPixel(3, 3));
        near(Color.BLUE, jpg.getPixel(jpg.getWidth() - 3, jpg.getHeight() - 3));
        // Neither red nor blue has any green, so a pixel with green above 200 can only come from
        // the drawn text. More than 200 such pixels shows the text was saved into the picture.
        int white = 0;
        for (int x = 0; x < jpg.getWidth(); x++)
            for (int y = 0; y < jpg.getHeight(); y++)
                if (Color.green(jpg.getPixel(x, y)) > 200) white++;
        assertTrue(white > 200);
        // FinalPhotoActivity, opened with Done's intent, must show exactly the picture that was
        // saved.
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(FinalPhotoActivity.class, next).setup().get().findViewById(android.R.id.content);
        Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(jpg));
    }

    @Test
    public void fnoCountsAcrossSavesAndNoCardSavesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Starting the counter at 7 shows that file names follow the stored number, not a count of
        // files.
        prefs.edit().putInt("fno", 7).commit();
        done("a");
        done("b");
        assertArrayEquals(new String[]{"FM7.jpg", "FM8.jpg"}, sortedFiles());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        FinalPhotoActivity.savedFile = null;
        Intent next = done("c");
        assertEquals("You Dont have SD card!!", ShadowToast.getTextOfLatestToast());
        // The unmounted save adds no file and leaves the counter at 9, the number after the last
        // saved file.
        assertArrayEquals(new String[]{"FM7.jpg", "FM8.jpg"}, sortedFiles());
        assertEquals(9, prefs.getInt("fno", 0));
        // FinalPhotoActivity must still open when savedFile is null.
        Robolectric.buildActivity(FinalPhotoActivity.class, next).setup();
    }

    static void near(int want, int got) {
        int d = 0;
        // Sums the differences of the low three bytes (blue, green and red) and skips alpha. For
        // example, RED against 0xFFF80305 gives 5+3+7 = 15, which is under 30 and passes.
        for (int s = 0; s < 24; s += 8) d += Math.abs((want >> s & 255) - (got >> s & 255));
        assertTrue(Integer.toHexString(got), d < 30);
    }

    String[] sortedFiles() {
        // Sorted because File.list promises no order.
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        return names;
    }
}
