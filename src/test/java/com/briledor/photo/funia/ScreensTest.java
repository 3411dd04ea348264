/*
 * Robolectric tests for the help, walk-through, photo view, bokeh and filter view screens. Each
 * screen is built and its main looper idled. The paged screens hold a view group `layer` whose
 * first child is a pager and whose second is a close or finish button. `swipe()` drags the pager
 * with PhotoResizeActivityTest's `drag()`, then runs the delayed work and one scroll step so the
 * pager settles before the assertions.
 */
package com.briledor.photo.funia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static Activity open(Class<? extends Activity> c) {
        Activity a = Robolectric.buildActivity(c).setup().get();
        // Idling runs tasks posted during setup, so assertions see the screen in its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static ViewGroup layer(Activity a) {
        return (ViewGroup) a.findViewById(R.id.layer);
    }

    /** Drags the pager by d px, lifts, and lets the settling scroll run to its end. */
    static void swipe(Activity a, int d) {
        View p = layer(a).getChildAt(0);
        PhotoResizeActivityTest.drag(p, d);
        // A second of looper time lets the pager's posted and delayed work run after the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        p.computeScroll(); // no frames are drawn here: one step ends the settling scroll
    }

    @Test
    public void helpClosesBySwipeOrCloseButton() {
        Activity a = open(HelpPhotoScreenActivity.class);
        // 290 px is most of the 320 px page width, enough to leave the only help page and close
        // it.
        swipe(a, 290);
        assertTrue(a.isFinishing());
        a = open(HelpPhotoScreenActivity.class);
        layer(a).getChildAt(1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void walkThroughClosesOnItsFourthPageOrFinishButton() {
        Activity a = open(WalkThroughPhotoActivity.class);
        // Three swipes from the first page reach the fourth, which closes the walk-through; after
        // two swipes it is still open.
        swipe(a, 290);
        swipe(a, 290);
        assertFalse(a.isFinishing());
        swipe(a, 290);
        assertTrue(a.isFinishing());
        a = open(WalkThroughPhotoActivity.class);
        layer(a).getChildAt(1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagerSettlesOnTheNearestWholePage() {
        Activity a = open(WalkThroughPhotoActivity.class);
        View pager = layer(a).getChildAt(0);
        // Pages are 320 px wide, so the halfway point is 160. A 120 px drag falls back to 0, and
        // 200 px settles on the next page at 320.
        swipe(a, 120);
        assertEquals(0, pager.getScrollX());
        swipe(a, 200);
        assertEquals(320, pager.getScrollX());
        swipe(a, -200);
        assertEquals(0, pager.getScrollX());
        assertFalse(a.isFinishing());
    }

    @Test
    public void photoViewShowsTheImgviewFile() throws Exception {
        // The screen reads its picture path from the "imgview" extra; width 2000 shows the file is
        // shown at full size, not sampled.
        Intent i = new Intent().putExtra("imgview", PhotoResizeActivityTest.photo().getPath());
        Activity a = Robolectric.buildActivity(PhotoViewActivity.class, i).setup().get();
        ImageView v = (ImageView) a.findViewById(R.id.gallery_pic);
        assertEquals(2000, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void bokehAndFilterViewOpen() {
        Activity a = open(BokehActivity.class);
        // RoboMenu gives `onCreateOptionsMenu` a menu to inflate into without a real action bar.
        Menu m = new RoboMenu(a);
        assertTrue(a.onCreateOptionsMenu(m));
        assertNotNull(m.findItem(R.id.action_settings));
        assertFalse(open(FilterPhotoViewActivity.class).isFinishing());
    }
}
