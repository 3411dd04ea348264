package com.briledor.photo.funia;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture that FilterPhotoActivity's Done has just saved.
 */
public class FinalPhotoActivity extends Activity {

    /** Set by Done; null when Done could not save. */
    static File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        if (savedFile != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(savedFile.getAbsolutePath()));
        }
        setContentView(imageView);
    }
}
