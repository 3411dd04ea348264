/*
 * Starts the tutorial under Robolectric and checks that its pager holds three pages, each showing
 * its own walk drawable in order.
 */
package com.bramerel.funia.tutorial.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import com.briledor.photo.funia.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialPhotoActivityTest {

    @Test
    public void pagesShowTheThreeWalkImages() {
        TutorialPhotoActivity a = Robolectric.buildActivity(TutorialPhotoActivity.class).setup().get();
        // Idling the main looper lets the pager's first fragments be added before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        int[] walks = { R.drawable.walk1, R.drawable.walk2, R.drawable.walk3 };
        for (int i = 0; i < 3; i++) {
            // Jumping without animation makes page i current at once, so its fragment exists
            // before the lookup.
            pager.setCurrentItem(i, false);
            // This is the tag the support library's FragmentPagerAdapter gives each page fragment
            // it adds.
            HowItWorksFragment f = (HowItWorksFragment) a.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            // Each page's view is an ImageView, and the shadow reports which drawable resource it
            // was made from.
            assertEquals(walks[i], shadowOf(((android.widget.ImageView) f.getView()).getDrawable())
                    .getCreatedFromResId());
        }
    }
}
