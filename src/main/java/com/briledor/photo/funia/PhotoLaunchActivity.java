/*
 * Runs the launch screen, which takes a photo from the gallery, the camera or a downloaded address
 * and passes it on, while also driving several ad SDKs. onCreate sets up the ads, a first-run
 * tutorial, a promo dialog and a daily alarm that is registered once. onClick starts a gallery or
 * camera request, and onActivityResult uses the request code to decide how to forward the image to
 * PhotoResizeActivity. An address result instead runs ImageDownloadTask, which decodes the image
 * off the UI thread, writes it to tempImagePath and opens FilterPhotoActivity. The temp file, the
 * imageSaved flag and the startAppAdShown preference are the state this screen shares with the
 * screens it opens.
 */
package com.briledor.photo.funia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.ironsource.mobilcore.MobileCore;
import com.bramerel.funia.tutorial.filter.TutorialPhotoActivity;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class PhotoLaunchActivity extends Activity implements View.OnClickListener {


    /**
     * Fixed location of the shared temp image, worked out once when the class loads; the camera
     * path and the download task each delete any old copy before writing here.
     */
    static final String tempImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Filter Mania" + File.separator + "temp.jpg";

    /**
     * Set true once the download task has opened tempImagePath and compressed into it;
     * FilterPhotoActivity sets it back to false when it reads the file.
     */
    public static boolean imageSaved;

    /**
     * Set by the camera path to the temp file URI and by a gallery result to the picked image's
     * URI.
     */
    private Uri photoUri;
    private PlusOneButton plusOneButton;

    private InterstitialAd interstitialAd;
    /**
     * Counts back presses over the life of this instance; the first press only tries the
     * interstitial, and any later press leaves the screen.
     */
    private int backPressCount=0;
    private MyPhotoApplication app;
    private AdView adView;
    /**
     * Created when the activity is constructed, loaded in onCreate and shown after clicks in
     * onClick.
     */
    private StartAppAd startAppAd = new StartAppAd(this);



    /**
     * The banner and the StartApp ad pause with the activity; adView is assigned only in onCreate,
     * so these callbacks depend on onCreate having run first.
     */
    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
        startAppAd.onPause();
    }
    /** Called when leaving the activity */
    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        startAppAd.onResume();
        // Re-initialised on every resume so the +1 button points at this app's store listing,
        // which is built from the package name; activity request code 0 is passed.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_photo_launch);

        super.onCreate(savedInstanceState);

        // Starts loading the shared InterstitialAds ad early, because PhotoResizeActivity checks
        // isAdLoaded on it and reloads it after showing.
        InterstitialAds.load(this);
        StartAppSDK.init(this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id), true);
        startAppAd.loadAd();

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        // Both picker buttons go to onClick, which tells them apart by view id.
        findViewById(R.id.from_gallery_id).setOnClickListener(this);

        findViewById(R.id.from_camera_id).setOnClickListener(this);

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        // This interstitial is separate from InterstitialAds and, in this class, is shown only
        // from onBackPressed.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_id));

        AdRequest interAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interAdRequest);

        // The screen width in pixels is stored on the application so PhotoResizeActivity can size
        // its frame and its decode target from it.
        int screenWidth= getWindowManager().getDefaultDisplay().getWidth();

        app=(MyPhotoApplication)getApplication();

        app.setScreenWidth(screenWidth);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag defaults to false, so the tutorial opens on the first launch and, once the flag
        // is committed, never again unless the preferences are cleared.
        if (!prefs.getBoolean("firsttime", false)) {
            startActivity(new Intent(this, TutorialPhotoActivity.class));
            // record the fact that the app has been started at least once
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firsttime", true);
            editor.commit();
        }

        // MobileCore is set up with interstitial and Stickeez units; AdUnitListener then loads the
        // Stickeez and shows it when that unit reports it is ready.
        MobileCore.init(this, getResources().getString(R.string.dev_hash_id), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);

        MobileCore.setAdUnitEventListener(new AdUnitListener(this));
        AlertDialog.Builder builder;
        // Honeycomb and later get a Holo light panel theme, while older versions use the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel);
        }
        else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage("I'm sure, you would love these free apps, Give it a try!");
        builder.setPositiveButton("Let's Try", new PositiveClickListener(this));
        builder.setNegativeButton("Not Now", new NegativeClickListener(this));
        AlertDialog alert = builder.create();
        // Unlike the tutorial, this promo dialog has no stored flag, so it appears every time
        // onCreate runs.
        alert.show();

        //this start the alarm
        // The flag is committed before registering, so the daily alarm is set up only once while
        // the preferences last.
        if (!prefs.getBoolean("alarmset", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("alarmset", true);
            editor.commit();

            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            // Each firing of the alarm sends a broadcast to AlarmReceiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

            AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            // The start is today's date at 20:15 in the device's time zone; setInexactRepeating
            // with RTC_WAKEUP lets the system batch the daily wakeup near that time rather than
            // exactly at it.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(System.currentTimeMillis());
            // Set the alarm to start at 8:15 p.m.
            alarmTime.set(Calendar.HOUR_OF_DAY, 20);
            alarmTime.set(Calendar.MINUTE, 15);
            // After 8:15 p.m. the first alarm is tomorrow's.
            if (alarmTime.getTimeInMillis() < System.currentTimeMillis()) {
                // For example, a first launch at 21:00 gives a time that has already passed today,
                // so the first alarm moves to 20:15 the next day; a launch at 19:00 fires the same
                // evening.
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }

            // repeat once a day
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
            Toast.makeText(this, "Alarm Set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Request code 0 marks a gallery pick; onActivityResult reads the chosen image's content
        // URI from the returned data.
        if (view.getId()==R.id.from_gallery_id) {
            final Intent galleryIntent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(galleryIntent, 0);
        }

        else if(view.getId()==R.id.from_camera_id)
        {
            try{

                // If external storage is not mounted, nothing is started and the click only
                // reaches the ad logic below.
                final boolean externalStorageAvailable=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

                if (externalStorageAvailable)//SDCard is available
                {
                    File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Filter Mania");

                    if(!dirFile.exists())
                    {
                        dirFile.mkdirs();
                    }

                    File tempFile = new File(tempImagePath);

                    // An earlier temp.jpg is deleted so the camera writes a fresh file at that
                    // path.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }

                    photoUri = Uri.fromFile(tempFile);

                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // With EXTRA_OUTPUT the camera writes the full image to the temp file instead
                    // of returning a thumbnail, which is why case 2 in onActivityResult reads
                    // tempImagePath and not the result intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    startActivityForResult(cameraIntent, 2);
                }
            }
            catch (Exception e) {
                // A failure while preparing the file or starting the camera is only printed, and
                // no message reaches the user.
                e.printStackTrace();
            }
        }
        // Runs after either button: if a StartApp ad is ready it is shown, the next one is
        // requested, and startAppAdShown is set so PhotoResizeActivity skips its own interstitial.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(startAppAd.isReady()){
            startAppAd.showAd();
            startAppAd.loadAd(); // load the next ad
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("startAppAdShown", true);
            editor.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("check1","img uri"+requestCode+"  "+RESULT_OK);

        // Any result other than OK, including the user backing out of the picker or the camera,
        // ends here with a toast before the request code is checked.
        if (resultCode!=RESULT_OK) {
            Toast.makeText(getApplicationContext(), "Unable to load image", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent i = new Intent(this, PhotoResizeActivity.class);

        // Codes 0 and 2 match the ones onClick passes; any other code falls through the switch and
        // nothing is started.
        switch (requestCode) {
            case 0:
                // The gallery returns a URI, which PhotoResizeActivity uses both to find the
                // orientation and to decode a sampled bitmap.
                photoUri=data.getData();
                i.setData(photoUri);
                startActivity(i);
                break;

            case 1:
                URL url=null;
                try {
                    // Case 1 expects the result extras to hold the image address as a String under
                    // the key bitmap.
                    url = new URL((String) data.getExtras().get("bitmap"));
                }
                catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // The download and decode run off the UI thread, and unlike cases 0 and 2 this
                // path skips PhotoResizeActivity and goes straight to FilterPhotoActivity.
                final ImageDownloadTask task=new ImageDownloadTask(url);
                task.execute();
                break;
            case 2:
                // The camera wrote to tempImagePath, so that file's URI is forwarded rather than
                // anything from data.
                i.setData(Uri.fromFile(new File(tempImagePath)));
                startActivity(i);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        // Example: the first press raises the count to 1 and shows the interstitial only if it has
        // loaded, so otherwise nothing visible happens; the second press raises it to 2 and does
        // the normal back action.
        if (backPressCount == 1) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        } else {
            super.onBackPressed();
        }
    }



    /**
     * Keeps the address and the progress dialog across its callbacks: onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
     */
    private final class ImageDownloadTask extends AsyncTask<Object,Object,Object>{


        URL url;
        ProgressDialog progressDialog;

        ImageDownloadTask(URL url){
            this.url=url;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the download starts and is kept so
            // onPostExecute can dismiss it.
            progressDialog=ProgressDialog.show(PhotoLaunchActivity.this,"","Please Wait...");
        }

        @Override
        protected Object doInBackground(Object... params) {
            return fetchBitmap();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Bitmap bmp=(Bitmap)result;

            // The null and isShowing check lets the spinner be dismissed on every outcome, success
            // or failure, without touching a dialog that is already gone.
            if ((progressDialog!=null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (bmp!=null) {

                File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Filter Mania");

                if(!dirFile.exists()){
                    dirFile.mkdirs();
                }

                final File tempFile = new File(tempImagePath);

                if (tempFile.exists()) {
                    tempFile.delete();
                }

                FileOutputStream out;

                try {
                    out = new FileOutputStream(tempFile);
                    // Quality 100 keeps the re-encoded JPEG as close to the decoded pixels as the
                    // format allows; imageSaved is set only after the stream closes without an
                    // IOException.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    imageSaved=true;

                }
                catch (IOException e) {
                    e.printStackTrace();
                    // A write failure stops here, so FilterPhotoActivity is not opened.
                    Toast.makeText(PhotoLaunchActivity.this, "Unable to load image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached once the decoded bitmap is written to tempImagePath.
                final Intent i = new Intent(PhotoLaunchActivity.this,FilterPhotoActivity.class);
                PhotoLaunchActivity.this.startActivity(i);
            }

            else{
                // A null bitmap covers every fetch failure, whether the connection failed or the
                // data could not be decoded, and each one gets this same message.
                Toast.makeText(PhotoLaunchActivity.this, "This Album has no Photo", Toast.LENGTH_SHORT).show();
            }
        }

        private Bitmap fetchBitmap() {

            Bitmap bitmap = null;
            try {
                // Runs on the worker thread; any exception, including one from a null url, is
                // swallowed and leaves bitmap null.
                final URLConnection conn = url.openConnection();
                final InputStream is = conn.getInputStream();
                // decodeStream returns null when the bytes are not an image it can decode, and
                // onPostExecute treats that the same as a failed connection.
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
            catch (Exception e) {
            }

            return bitmap;
        }
    }
}
