/*
 * Opens the editor on a 40×20 bitmap of a single colour, set as PhotoResizeActivity's result
 * before each test, and drives it through its buttons and galleries. tap performs an item click
 * with a view the gallery's own adapter builds, so the listeners run as they would for a user's
 * tap. shown reads the bitmap that the photo view displays. The expected colours follow from
 * FilterClickListener's pixel rules and from where BokehShapeClickListener places its lights.
 */
package com.briledor.photo.funia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.lordavik.gestures.GestureImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The editor's photo, effects, bokeh filters and bokeh shapes, on real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterPhotoEffectsTest {
    /**
     * Every effect gives a different result on this colour. Its gray level is (230·30 + 100·59 +
     * 20·11) / 100 = 130.
     */
    static final int PHOTO = Color.rgb(230, 100, 20);
    FilterPhotoActivity a;

    @Before
    public void open() {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        PhotoResizeActivity.resultBitmap = photo;
        a = Robolectric.buildActivity(FilterPhotoActivity.class).setup().get();
    }

    @After
    public void clear() {
        PhotoResizeActivity.resultBitmap = null;
    }

    void press(int id) {
        a.findViewById(id).performClick();
    }

    void tap(int galleryId, int pos) {
        Gallery g = (Gallery) a.findViewById(galleryId);
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
    }

    Bitmap shown() {
        return ((BitmapDrawable) a.userImage.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithThePhotoFittedToTheScreenWidth() {
        // The 40×20 photo is scaled to a width of 320 and keeps its 2:1 ratio, so it is 160 high.
        assertEquals(320, shown().getWidth());
        assertEquals(160, shown().getHeight());
        // Scaling a single-colour picture leaves the colour exact.
        assertEquals(PHOTO, shown().getPixel(300, 150));
    }

    @Test
    public void effectsButtonOpensTheGalleryAndAnEffectChangesThePhoto() {
        press(R.id.filter);
        assertTrue(a.findViewById(R.id.filter_gallery_rel).isShown());
        tap(R.id.filter_gallary, 3);
        // Invert turns (230, 100, 20) into (255−230, 255−100, 255−20) = (25, 155, 235).
        assertEquals(Color.rgb(25, 155, 235), shown().getPixel(10, 10));
    }

    @Test
    public void eachEffectFollowsItsPixelRuleOnTheOriginalPhoto() {
        // Worked from (230, 100, 20) with gray 130: sepia is 130+40, 130+20, 130−20; bright's 280
        // clamps to 255; warm's −20 clamps to 0; cool takes 40 from red and adds 40 to blue;
        // poster gives 230/64 = 3 → 255, 100/64 = 1 → 85 and 20/64 = 0 → 0.
        int[] expected = {PHOTO, Color.rgb(130, 130, 130), Color.rgb(170, 150, 110), Color.rgb(25, 155, 235),
                Color.rgb(255, 150, 70), Color.rgb(255, 100, 0), Color.rgb(190, 100, 60), Color.rgb(255, 85, 0)};
        for (int i = 0; i < expected.length; i++) {
            tap(R.id.filter_gallary, i);
            tap(R.id.filter_gallary, i); // from the photo again, not stacked on the last effect
            assertEquals("effect " + i, expected[i], shown().getPixel(10, 10));
            // The view shows effectBitmap itself, not a copy.
            assertSame(a.effectBitmap, shown());
        }
        // No effect ever writes into the original photo.
        assertEquals(PHOTO, a.originalBitmap.getPixel(10, 10));
    }

    @Test
    public void bokehFilterLaysAMovableOverlayOverThePhoto() {
        press(R.id.bokeh_filter);
        assertTrue(a.findViewById(R.id.bokeh_filter_rel).isShown());
        tap(R.id.bokeh_filter_gallery, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay is added after the layout's two existing children, so it is drawn on top.
        assertEquals(3, a.imageRelative.getChildCount());
        GestureImageView overlay = a.bokehStack.peek();
        assertSame(overlay, a.imageRelative.getChildAt(2));
        // Draws the whole layout into a bitmap the size of the fitted photo, to see what the user
        // sees.
        Bitmap drawn = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        a.imageRelative.draw(new Canvas(drawn));
        assertNotEquals(PHOTO, drawn.getPixel(160, 80));
        assertEquals(PHOTO, drawn.getPixel(2, 2));
        // A down event is consumed because the newest overlay takes touches.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 80, 0)));
    }

    @Test
    public void overlayUndoRemovesTheNewestUntilNoneAndLeavingTheModeFixesThem() {
        press(R.id.bokeh_filter);
        tap(R.id.bokeh_filter_gallery, 0);
        tap(R.id.bokeh_filter_gallery, 1);
        // The first overlay pushed, which lies under the second.
        GestureImageView first = a.bokehStack.get(0);
        press(R.id.undo_bokeh_filter);
        // Undo removed only the newest overlay, which leaves the first on top again.
        assertEquals(3, a.imageRelative.getChildCount());
        assertSame(first, a.imageRelative.getChildAt(2));
        // Switching to text leaves bokeh filter mode, which fixes the overlays so they no longer
        // take touches.
        press(R.id.text);
        assertFalse(first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 80, 0)));
        press(R.id.undo_bokeh_filter);
        assertEquals(2, a.imageRelative.getChildCount());
        press(R.id.undo_bokeh_filter);
        // Undoing with no overlays left only shows this toast.
        assertEquals("No more undo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bokehShapeLightsUpThePhotoAtTheBarSize() {
        press(R.id.bokeh_shape);
        assertTrue(a.findViewById(R.id.bokeh_shape_seekabr_rel).isShown());
        tap(R.id.bokeh_shape_gallery, 2);
        assertSame(a.bokehBitmap, shown());
        // (32, 16) is the centre of the first light: x = 320·1/10 and y = 160·(0·3%5·2 + 1)/10.
        int lit = shown().getPixel(32, 16);
        // SCREEN blending never darkens, so red stays at least 230 while green and blue rise above
        // the photo's 100 and 20.
        assertTrue(Color.green(lit) > 100 && Color.blue(lit) > 20 && Color.red(lit) >= 230);
        // The bottom-left corner lies outside every light.
        assertEquals(PHOTO, shown().getPixel(0, 159));
    }

    @Test
    public void shapeUndoReplacesTheLastBokehAndTheSizeNeverGoesUnder15() {
        press(R.id.undo_bokeh_shape);
        // With no bokeh yet there is nothing to take back.
        assertEquals("Apply bokeh first", ShadowToast.getTextOfLatestToast());
        tap(R.id.filter_gallary, 3); // bokeh goes on the effect
        tap(R.id.bokeh_shape_gallery, 0);
        // The corner keeps the inverted colour, so the lights went onto effectBitmap and not onto
        // the original.
        assertEquals(Color.rgb(25, 155, 235), shown().getPixel(0, 159));
        tap(R.id.bokeh_shape_gallery, 1);
        Bitmap two = a.bokehBitmap;
        ((SeekBar) a.findViewById(R.id.bokeh_size_seekbar)).setProgress(5);
        // Progress 5 maps to 15, the smallest size the bar allows.
        assertEquals(15, a.bokehSize);
        press(R.id.undo_bokeh_shape);
        // Undo only flags the next tap and puts the size back to 90.
        assertTrue(a.undoRequested);
        assertEquals(90, a.bokehSize);
        // This tap starts from previewBitmap, the picture shape 1 was first laid on, so at size 90
        // it redraws exactly the bitmap saved as two.
        tap(R.id.bokeh_shape_gallery, 1);
        assertFalse(a.undoRequested);
        assertTrue(two.sameAs(a.bokehBitmap));
        // Without undo the lights are added onto the current bokehBitmap, so the picture changes.
        tap(R.id.bokeh_shape_gallery, 1);
        assertFalse(two.sameAs(a.bokehBitmap));
        // The new effect clears bokehBitmap, so undo has nothing to flag.
        tap(R.id.filter_gallary, 0); // a new effect carries no bokeh to undo
        press(R.id.undo_bokeh_shape);
        assertFalse(a.undoRequested);
    }
}
