/*
 * Builds a four-page walk-through at runtime: onCreate places three help images and an empty
 * fourth image side by side in a LinearLayout inside a HorizontalPager, each one screen wide. It
 * also adds a close button over the top-right corner. Both the button's click and the pager's end
 * callback call finish, so the screen closes either on a tap or when the pager reports its end.
 * The remaining overrides only call through to Activity.
 */
package com.briledor.photo.funia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briledor.photo.funia.view.HorizontalPager;

/**
 * Walk-through screen: a horizontal pager of help images that closes
 * itself when the last page is reached.
 */
public class WalkThroughPhotoActivity extends Activity {

	/**
	 * Container from the photo_help layout that holds both the pager and the close button.
	 */
	private RelativeLayout layer;
	private HorizontalPager pager;
	private ImageView finishImage;
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return super.dispatchKeyShortcutEvent(event);
	}

	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return super.dispatchTrackballEvent(ev);
	}

	public View onCreateView(String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	public boolean dispatchPopulateAccessibilityEvent(
			AccessibilityEvent event) {
		return super.dispatchPopulateAccessibilityEvent(event);
	}

	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public ComponentName getCallingActivity() {
		return super.getCallingActivity();
	}

	public void closeContextMenu() {
		super.closeContextMenu();
	}

	/**
	 * SuppressLint covers setOverScrollMode, which is only called behind the version check below.
	 */
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_help);
		
		// The close button is built in code and positioned by rules that align it to the parent's
		// top and right edges.
		finishImage = new ImageView(this);
		RelativeLayout.LayoutParams finishParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		finishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		finishParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		finishImage.setImageResource(R.drawable.finishpad);
		finishImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		// Screen width in pixels; every page image gets exactly this width, so one image spans the
		// display.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		pager = new HorizontalPager(this, 4, width);
		// setOverScrollMode exists only from API level 9, so older devices skip this call.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD)
		pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pager.setHorizontalScrollBarEnabled(false);
		pager.setVerticalScrollBarEnabled(false);
		// Reaching the end of the pager finishes the activity, the same way the close button does.
		pager.setOnEndListener(new HorizontalPager.OnEndListener() {
			@Override
			public void onEnd() {
				Log.i("check", "onend");
				finish();
			}
		});
		// layer comes from the inflated layout, so this lookup depends on setContentView having
		// run first.
		layer = (RelativeLayout) findViewById(R.id.layer);
		layer.addView(pager);
		// LinearLayout defaults to horizontal orientation, so the four images line up left to
		// right, 4 x width in total, for example 4320 pixels on a 1080-wide screen.
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ImageView image1 = new ImageView(this);
		image1.setLayoutParams(new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.FILL_PARENT));
		image1.setImageResource(R.drawable.walk1);
		// FIT_XY stretches each drawable to the page size without keeping its aspect ratio.
		image1.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(image1);
		ImageView image2 = new ImageView(this);
		image2.setLayoutParams(new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.FILL_PARENT));
		image2.setImageResource(R.drawable.walk2);
		image2.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(image2);
		ImageView image3 = new ImageView(this);
		image3.setLayoutParams(new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.FILL_PARENT));
		image3.setImageResource(R.drawable.walk3);
		image3.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(image3);
		// empty last page: scrolling onto it ends the walk-through
		ImageView image4 = new ImageView(this);
		// It gets the same width as the other pages but no drawable, so it adds a blank page at
		// the end of the row.
		image4.setLayoutParams(new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		layout.addView(image4);
		
		
		// The pager receives the whole row as its single child.
		pager.addView(layout);
		// The button is added after the pager, so the RelativeLayout draws it on top of the pages.
		layer.addView(finishImage, finishParams);

	}

	public PendingIntent createPendingResult(int requestCode,
			Intent data, int flags) {
		return super.createPendingResult(requestCode, data, flags);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public int getChangingConfigurations() {
		return super.getChangingConfigurations();
	}

	public String getLocalClassName() {
		return super.getLocalClassName();
	}

}
