/*
 * Drives the app's launcher activity under Robolectric, with external storage mounted before each
 * test. Each test starts the activity through the manifest's launch intent, then feeds it clicks,
 * activity results, back presses or the daily alarm, and checks the intents, toasts, dialogs,
 * alarms and notifications that follow. The camera test registers MediaScanner as the media store
 * provider. The URL test serves a JPEG from a local HTTP server, which downloadResult reaches by
 * feeding in a request-1 result.
 */
package com.briledor.photo.funia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.bramerel.funia.tutorial.filter.TutorialPhotoActivity;
import com.ironsource.mobilcore.MobileCore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** The launch screen, its results, back, the daily reminder and the Stickeez events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLaunchActivityTest {

    /**
     * launch and every system-service lookup below use this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        // Set before each test so the camera and URL paths have external storage to write temp.jpg
        // under.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Starts the activity the manifest declares as the launcher. */
    static Activity launch(Context context) throws Exception {
        // Finding the launcher through the manifest checks the real entry point; the first test
        // then asserts which class it is.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails the test with ClassCastException if the manifest's launcher is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so everything the activity
        // does on launch has happened by the time it returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launchShowsAdsDialogTutorialAndSetsTheAlarmOnce() throws Exception {
        // Cleared first, so the assertion further down can only pass if this launch sets it again.
        MobileCore.shownStickee = null;
        Activity activity = launch(context);
        assertTrue(activity instanceof PhotoLaunchActivity);
        assertNotNull(activity.findViewById(R.id.adView));
        assertNotNull(activity.findViewById(R.id.plus_one_button));
        // On a first launch the tutorial is the first activity started.
        assertEquals(TutorialPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Alarm Set", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The reminder must repeat every INTERVAL_DAY, which is 86,400,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getNextScheduledAlarm().interval);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button's click is posted, so idling runs it before the started intent is
        // read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // Stickeez init success loads the unit, ready shows it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN, MobileCore.shownStickee);

        // A second launch opens neither the tutorial nor a second alarm; Not Now only closes.
        alarms.getScheduledAlarms().clear();
        // The second launch runs in the same test, so whatever the first launch stored marks it as
        // a repeat.
        Activity second = launch(context);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only closes the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Null here means no tutorial was started and the dialog started nothing.
        assertNull(shadowOf(second).getNextStartedActivity());
        // The alarm list cleared above stays empty, so no second alarm was set.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void galleryPickOpensTheCropScreenAndCancelShowsTheToast() throws Exception {
        Activity activity = launch(context);
        // Takes the tutorial intent off the queue, so what follows is only what the gallery button
        // started.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.from_gallery_id).performClick();
        // The gallery button asks for a result with request code 0.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = request.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(0, request.requestCode);
        // A start for a result is also recorded among the plain starts. Taking it here keeps the
        // crop check below from reading the pick intent.
        shadowOf(activity).getNextStartedActivity();

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The result matches request 0 through the pick intent, as if the user had chosen this
        // picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoResizeActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the picked Uri unchanged as its data.
        assertEquals(picked, crop.getData());

        // A cancelled pick carries no data intent; the screen answers with a toast and starts
        // nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Unable to load image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraShotWritesToTempJpgAndOpensTheCropScreenOnIt() throws Exception {
        // Puts the fake provider under the media store authority, so the camera request's file
        // reaches MediaScanner.call.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Activity activity = launch(context);
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.from_camera_id).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera uses request code 2, the gallery 0 and the URL picker 1.
        assertEquals(2, shot.requestCode);
        // Android hands a file Uri of an app targeting API 21 to the camera through the media store.
        assertTrue(MediaScanner.scanned.getPath().endsWith("Filter Mania/temp.jpg"));
        // EXTRA_OUTPUT carries the content Uri the provider returned, not the file Uri.
        assertEquals(MediaScanner.CONTENT, shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The camera result carries no data intent, so the photo has to be found in temp.jpg.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoResizeActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen opens on the same file the media store was asked to scan.
        assertEquals(Uri.fromFile(MediaScanner.scanned), crop.getData());
    }

    /** The device's media store, as far as a camera request reaches it: it scans the output file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The Uri that call returns; the camera test expects to find it as EXTRA_OUTPUT.
         */
        static final Uri CONTENT = Uri.parse("content://media/external/images/media/1");
        /**
         * Static, so the test can read the path after call has run on the instance Robolectric
         * created.
         */
        static File scanned;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // The path argument is the file the camera should write to.
            scanned = new File(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, CONTENT);
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        /**
         * A camera request never reaches the remaining operations; they answer null or zero.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageFromUrlIsSavedAndOpensTheEditorOnIt() throws Exception {
        // A 200×100 picture of one colour, encoded as JPEG at quality 90, is the body the server
        // sends.
        Bitmap served = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        served.eraseColor(0xFF3366CC);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        served.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final byte[] body = jpeg.toByteArray();
        // Port 0 lets the system choose a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /photo.jpg has a handler; any other path gets the server's 404, which the bad-URL
        // loop depends on.
        server.createContext("/photo.jpg", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Cleared so the editor below can't open on a crop result left by another test.
            PhotoResizeActivity.resultBitmap = null;
            Activity activity = launch(context);
            shadowOf(activity).getNextStartedActivity();
            // The download opens the editor directly and skips the crop screen.
            Intent editor = downloadResult(activity, base + "/photo.jpg");
            assertEquals(FilterPhotoActivity.class.getName(), editor.getComponent().getClassName());
            // A non-empty file shows the downloaded bytes reached the launcher's temp path.
            assertTrue(new File(PhotoLaunchActivity.tempImagePath).length() > 0);

            // Robolectric gives each test its own storage root, while both classes fix the path
            // when they load; on a device the two are one file.
            File read = new File(FilterPhotoActivity.tempImagePath);
            read.getParentFile().mkdirs();
            java.nio.file.Files.copy(new File(PhotoLaunchActivity.tempImagePath).toPath(), read.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            FilterPhotoActivity filter = Robolectric.buildActivity(FilterPhotoActivity.class, editor).setup().get();
            // The 200×100 source keeps its 2:1 ratio however the editor scales it.
            assertEquals(filter.originalBitmap.getWidth(), 2 * filter.originalBitmap.getHeight());
            // The ints go through assertEquals(double, double, double), so the packed colours may
            // differ by up to 0x0A0A0A (657,930). For example, a red channel off by 10 shifts the
            // value by 655,360.
            assertEquals(0xFF3366CC, filter.originalBitmap.getPixel(50, 50), 0x0A0A0A);
            assertFalse(PhotoLaunchActivity.imageSaved);

            // A URL that serves no picture, and a malformed one, each end in the toast.
            for (String bad : new String[] {base + "/missing.jpg", "not a url"}) {
                assertNull(downloadResult(activity, bad));
                assertEquals("This Album has no Photo", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.stop(0);
        }
    }

    /** Feeds a request-1 result with the URL and waits for the download to end. */
    private static Intent downloadResult(Activity activity, String url) throws InterruptedException {
        // The test starts the request itself, so receiveResult has an intent with request code 1
        // to match.
        activity.startActivityForResult(new Intent("pick.url"), 1);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // Reset so the loop's toast check sees only toasts from this download.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("bitmap", url));
        // Polls at most 200 times, 25 ms apart (about 5 s). Each idle runs whatever the download
        // has posted back to the main thread by then.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A started activity ends the wait with success; a toast ends it through the loop
            // condition and returns null.
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void firstBackOffersTheInterstitialASecondLeaves() throws Exception {
        Activity activity = launch(context);
        // The first press leaves the activity running; only the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dailyAlarmPostsAReminderThatOpensTheLaunchScreen() throws Exception {
        launch(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm's PendingIntent directly instead of waiting a day; idling then delivers
        // the broadcast.
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The reminder is posted with notification id 0.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text may be any one of AlarmReceiver's messages.
        assertTrue(java.util.Arrays.asList(new AlarmReceiver().messages).contains(text));
        // Tapping the reminder starts the launch screen.
        assertEquals(PhotoLaunchActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
