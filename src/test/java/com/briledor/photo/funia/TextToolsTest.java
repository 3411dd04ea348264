/*
 * Robolectric tests of the text tools in FilterPhotoActivity: typing text onto the photo, the
 * colour dialog, the size seek bar and the font list dialog. The activity takes its photo from the
 * static `PhotoResizeActivity.resultBitmap`, so each test seeds it with a blank 300x200 bitmap
 * before the build and clears it afterwards. The tests press buttons by id and then work on the
 * latest dialog that Robolectric recorded.
 */
package com.briledor.photo.funia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
    FilterPhotoActivity a;
    TextView text;

    @Before
    public void open() {
        // Must be set before the build, because creating the activity reads this bitmap.
        PhotoResizeActivity.resultBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        a = Robolectric.buildActivity(FilterPhotoActivity.class).setup().get();
        text = (TextView) a.findViewById(R.id.text_view);
    }

    @After
    public void clear() {
        PhotoResizeActivity.resultBitmap = null;
    }

    void press(int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void typedTextShowsOnPhotoAndTakesPickedColour() {
        press(R.id.text);
        assertTrue(a.findViewById(R.id.text_layout).isShown());
        ((EditText) a.findViewById(R.id.edit_text)).setText("Hello");
        press(R.id.text_ok);
        assertEquals("Hello", text.getText().toString());
        assertTrue(text.isShown());
        press(R.id.color);
        // Accepting the colour dialog without picking leaves its starting colour, which the
        // assertion expects to be red.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The colour is applied through work posted to the main looper, so the looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, text.getCurrentTextColor());
    }

    @Test
    public void sizeDialogSpans20To55() {
        press(R.id.size);
        // The size dialog's whole view is the SeekBar.
        SeekBar bar = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Sizes are set in sp, so the pixel size is sp × scaledDensity; progress 0 gives 20 sp and
        // progress 99 gives 55 sp.
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        bar.setProgress(0);
        assertEquals(20 * sp, text.getTextSize(), 0.01);
        bar.setProgress(99);
        assertEquals(55 * sp, text.getTextSize(), 0.01);
    }

    @Test
    public void tappedFontRowAppliesThatRowsFont() {
        ListView list = null;
        // Each tap dismisses the dialog, so the dialog is reopened for every one of the 22 rows.
        for (int i = 0; i < 22; i++) {
            press(R.id.font);
            Dialog d = ShadowDialog.getLatestDialog();
            list = (ListView) d.findViewById(R.id.id_list_view);
            // `getView` builds the row on its own, which gives the expected typeface to compare
            // against.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            list.performItemClick(row, i, i);
            assertEquals(font(row), font(text));
            assertFalse(d.isShowing());
        }
        assertEquals(22, list.getCount());
    }

    /**
     * Robolectric typefaces carry a font description, so fonts are compared by family name.
     */
    static String font(TextView v) {
        return ((ShadowTypeface) Shadow.extract(v.getTypeface())).getFontDescription().getFamilyName();
    }
}
