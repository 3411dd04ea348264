/*
 * Tests GestureImageView by passing synthetic one- and two-pointer MotionEvents straight to
 * `onTouch`. Each check then draws the view and scans row 100 for the red bitmap's first and last
 * pixels. The view is 200x200 and shows a 10x10 red bitmap, so the red span's width gives the
 * scale and its position gives the pan. A last test drives TouchTracker alone to check that
 * pointers are kept and dropped by id.
 */
package com.lordavik.gestures;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Drag and pinch through TouchTracker, kept within the bounds and the scale range [0.5, 4]. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureImageViewTest {
    GestureImageView v;

    @Before
    public void setUp() {
        v = new GestureImageView(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        v.setBitmap(red, 120, 120);
        v.setTouchEnabled(true);
        v.layout(0, 0, 200, 200);
        redRow(); // the first draw centres it at (100, 100)
    }

    /** First and last red x on row 100, after drawing. */
    int[] redRow() {
        // Draws into a fresh 200x200 bitmap each time, so earlier frames can't leave red behind;
        // the result is {-1, -1} when row 100 has no red.
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(out));
        int first = -1, last = -1;
        for (int x = 0; x < 200; x++) {
            if (out.getPixel(x, 100) == Color.RED) {
                if (first < 0) first = x;
                last = x;
            }
        }
        return new int[]{first, last};
    }

    /**
     * Pointer ids are 0, 1 and so on, in the order of the coordinate pairs; the result is whether
     * `onTouch` consumed the event.
     */
    boolean touch(int action, float... xy) {
        int[] ids = new int[xy.length / 2];
        for (int i = 0; i < ids.length; i++) ids[i] = i;
        return v.onTouch(v, event(action, ids, xy));
    }

    @Test
    public void dragMovesByTheFingerWithinTheBounds() {
        // At scale 1 the 10 px bitmap centred on 100 covers 95 to 104.
        assertArrayEquals(new int[]{95, 104}, redRow());
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        // A 10 px finger move shifts the span 10 px, from 95..104 to 105..114.
        touch(MotionEvent.ACTION_MOVE, 110, 100);
        assertArrayEquals(new int[]{105, 114}, redRow());
        for (int x = 150; x <= 350; x += 40) touch(MotionEvent.ACTION_MOVE, x, 100);
        assertArrayEquals(new int[]{116, 125}, redRow()); // centre held at maxX + scale
        touch(MotionEvent.ACTION_MOVE, 250, 100); // a jump of 64 or more is ignored
        assertArrayEquals(new int[]{116, 125}, redRow());
        // From the held span 116..125, a 10 px move left gives 106..115.
        touch(MotionEvent.ACTION_MOVE, 240, 100); // but the finger is followed from there
        assertArrayEquals(new int[]{106, 115}, redRow());
        touch(MotionEvent.ACTION_UP, 350, 100);
        v.setTouchEnabled(false);
        // With touch turned off, `onTouch` returns false and the event isn't consumed.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 100, 100));
    }

    @Test
    public void pinchScalesBetweenHalfAndFour() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A pointer-down for index 1 carries that index in the action's pointer-index bits.
        int down2 = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(down2, 100, 100, 140, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 140, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100, 180, 100); // span 40 -> 80: scale 2
        // At scale 2 the bitmap is 20 px wide around 100, covering 90 to 109.
        assertArrayEquals(new int[]{90, 109}, redRow());
        // The span grows to 300 px, but the scale stops at 4, giving 40 px from 80 to 119.
        for (int x = 220; x <= 400; x += 40) touch(MotionEvent.ACTION_MOVE, 100, 100, x, 100);
        assertArrayEquals(new int[]{80, 119}, redRow());
        // The span shrinks to 0, but the scale stops at 0.5, so 10 × 0.5 = 5 red pixels remain.
        for (int x = 360; x >= 100; x -= 40) touch(MotionEvent.ACTION_MOVE, 100, 100, x, 100);
        int[] half = redRow();
        assertEquals(5, half[1] - half[0] + 1);
    }

    /** Slots follow pointer ids: the second finger is tracked after the first lifts, then cleared. */
    @Test
    public void trackerKeepsAndClearsPointersById() {
        TouchTracker t = new TouchTracker();
        t.update(event(MotionEvent.ACTION_DOWN, new int[]{0}, 10, 10));
        int down2 = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        t.update(event(down2, new int[]{0, 1}, 10, 10, 50, 50));
        // With no index bits the pointer-up lifts index 0, which is id 0; id 1 is then tracked
        // alone.
        t.update(event(MotionEvent.ACTION_POINTER_UP, new int[]{0, 1}, 10, 10, 50, 50));
        t.update(event(MotionEvent.ACTION_MOVE, new int[]{1}, 60, 50));
        assertEquals(1, t.pointerCount());
        assertEquals(60, t.getCurrentPoint(1).getX(), 0);
        t.update(event(MotionEvent.ACTION_UP, new int[]{1}, 60, 50));
        assertEquals(0, t.pointerCount());
    }

    /**
     * Builds a multi-pointer event from parallel ids and x,y pairs. `xy` must hold two values per
     * id. Times and flags are 0, and x and y precision are 1.
     */
    static MotionEvent event(int action, int[] ids, float... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
