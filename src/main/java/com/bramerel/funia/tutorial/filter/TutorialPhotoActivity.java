package com.bramerel.funia.tutorial.filter;

import android.support.v4.app.FragmentActivity;

// SKELETON: to be written for real.
public class TutorialPhotoActivity extends FragmentActivity {
}
