/*
 * Shows a help screen. onCreate loads the photo_help layout, sets icon_created to true in the
 * camera preferences, and fills the layer view with a horizontal pager holding the tutorial image.
 * The activity closes either when the close image is tapped or when the pager reports its end. The
 * other methods only forward to Activity.
 */
package com.briledor.photo.funia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.briledor.photo.funia.view.HorizontalPager;

public class HelpPhotoScreenActivity extends Activity {
	private HorizontalPager pager;
	private RelativeLayout layer;
	private ImageView closeButton;
	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}
	
	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}
	
	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return super.onPreparePanel(featureId, view, menu);
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
	
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_help);
		
		// The close control is a plain ImageView with a click listener; its layout params pin it
		// to the top right corner of the RelativeLayout it is added to at the end of onCreate.
		closeButton = new ImageView(this);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeButton.setImageResource(R.drawable.finishpad);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// icon_created is written on every creation; commit writes synchronously and returns
		// whether it succeeded, a result ignored here.
		SharedPreferences prefs = this.getSharedPreferences("camera",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("icon_created", true);
		editor.commit();
		
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// The pager is built with the screen width in pixels, which the two page children below
		// also use as their width.
		pager = new HorizontalPager(this, 1, displayWidth);
		// setOverScrollMode only exists from API 9 (Gingerbread), hence the version check and the
		// NewApi suppression on onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		pager.setHorizontalScrollBarEnabled(false);
		pager.setVerticalScrollBarEnabled (false);
		// Whatever the pager reports as its end closes the activity, the same way as the close
		// button.
		pager.setOnEndListener(new HorizontalPager.OnEndListener() {

			@Override
			public void onEnd() {

				Log.i("check", "onend");
				finish();
			}
		});
		layer = (RelativeLayout) findViewById(R.id.layer);
		layer.addView(pager);
		// The single page is a horizontal LinearLayout two screens wide: first the tutorial image
		// stretched to the screen by FIT_XY, then an empty image of the same width that gives the
		// pager room to scroll past the tutorial.
		LinearLayout page = new LinearLayout(this);
		page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ImageView tutorialImage = new ImageView(this);
		tutorialImage.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, ViewGroup.LayoutParams.FILL_PARENT));
		tutorialImage.setImageResource(R.drawable.tutorial_screen);
		tutorialImage.setScaleType(ImageView.ScaleType.FIT_XY);
		page.addView(tutorialImage);
		ImageView emptyPage = new ImageView(this);
		emptyPage.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, ViewGroup.LayoutParams.FILL_PARENT));
		page.addView(emptyPage);
		pager.addView(page);
		// Added last so the RelativeLayout draws it above the pager.
		layer.addView(closeButton, closeParams);
	}
	
	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		
		return super.dispatchTrackballEvent(ev);
	}
	
	@Override
	public Window getWindow() {
		return super.getWindow();
	}
	
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return super.dispatchGenericMotionEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public Intent getIntent() {
		return super.getIntent();
	}
}
