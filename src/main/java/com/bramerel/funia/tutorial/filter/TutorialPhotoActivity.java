/*
 * Inflates photo_tutorial and gives its pager an adapter that builds the page fragments.
 */
package com.bramerel.funia.tutorial.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.briledor.photo.funia.R;

/**
 * The first-launch tutorial: the three HowItWorksFragment pages in a ViewPager.
 */
public class TutorialPhotoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_tutorial);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The adapter adds its pages through the support fragment manager, so the activity has to
        // be a FragmentActivity.
        pager.setAdapter(new HowItWorksPagerAdapter(getSupportFragmentManager()));
    }
}
