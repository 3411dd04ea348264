package com.briledor.photo.funia;

import android.app.Activity;

import java.io.File;

// SKELETON: to be written for real.
public class FinalPhotoActivity extends Activity {

    static File savedFile;
}
