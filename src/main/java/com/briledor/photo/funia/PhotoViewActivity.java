/*
 * Loads an image from a file path string and shows it: onCreate inflates activity_photo_view,
 * reads the "imgview" extra, decodes the file at that path into a bitmap and places it in the
 * gallery_pic view. The other overrides only call through to Activity and add no behavior, so all
 * of the screen's work happens in onCreate.
 */
package com.briledor.photo.funia;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Shows a single picture whose file path is passed in the "imgview" extra.
 */
public class PhotoViewActivity extends Activity {

	public void closeOptionsMenu() {
		super.closeOptionsMenu();

	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return super.dispatchTrackballEvent(ev);
	}

	public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
		super.dump(prefix, fd, writer, args);
	}

	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		return super.dispatchPopulateAccessibilityEvent(event);
	}

	public void finish() {
		super.finish();
	}


	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	public void closeContextMenu() {
		super.closeContextMenu();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because the lookups below only find views after it has been
		// inflated.
		setContentView(R.layout.activity_photo_view);
		findViewById(R.id.add_rel_pic_full);
		Intent intent = getIntent();
		final String imagePath = intent.getStringExtra("imgview");
		// Parsing and then calling toString hands decodeFile the same text again, so the extra has
		// to be a filesystem path that decodeFile can open, not a content URI.
		Uri selectedImageUri = Uri.parse(imagePath);
		
			// decodeFile returns null when the path cannot be opened or decoded, and
			// setImageBitmap then leaves the view without an image.
			Bitmap bmp= BitmapFactory.decodeFile(selectedImageUri.toString());
		
		// gallery_pic must be an ImageView in activity_photo_view, or this cast fails at runtime.
		ImageView view=(ImageView)findViewById(R.id.gallery_pic);
		view.setImageBitmap(bmp);
	}

	
	
	
	public PendingIntent createPendingResult(int requestCode, Intent data,
			int flags) {
		return super.createPendingResult(requestCode, data, flags);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	

	
	

	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);

	}

	public CharSequence onCreateDescription() {
		return super.onCreateDescription();
	}

	

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

}
