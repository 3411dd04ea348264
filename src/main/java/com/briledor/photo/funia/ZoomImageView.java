/*
 * Pan-and-zoom view for one bitmap inside a square whose side is the application's view size.
 * Every touch goes to a ScaleGestureDetector, whose callbacks change scale within
 * minScale..maxScale. Outside a pinch, touches also go to a GestureDetector, whose scroll and
 * fling callbacks move offsetX and offsetY within the limits computed by clampOffsets. onDraw
 * scales the canvas and then draws the bitmap at the offsets. resetScale must run after bitmap is
 * assigned, since it derives the zoom range from the bitmap size.
 */
package com.briledor.photo.funia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewDebug;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView implements GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener {

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Position of the bitmap's top-left corner in unscaled bitmap pixels, because onDraw applies
	 * the canvas scale before drawing.
	 */
	float offsetX;
	float offsetY;
	float minOffsetX;
	float minOffsetY;
	float maxOffsetX;
	float maxOffsetY;
	private MyPhotoApplication app;
	Bitmap bitmap;
	/**
	 * Defaults that stay in effect until resetScale replaces them from the bitmap size.
	 */
	float minScale = 0.25f;
	float scale;
	float maxScale = 1.0f;
	float viewWidth, viewHeight;

	/**
	 * scaling blocks pan gestures during a pinch, and scrolled records that a pan or fling
	 * happened; both are reset on ACTION_UP.
	 */
	boolean scaling = false;
	boolean scrolled = false;

	@Override
	public final boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	@ViewDebug.ExportedProperty(category = "layout")
	public final int getBaseline() {
		return super.getBaseline();
	}

	@Override
	public final Drawable getDrawable() {
		return super.getDrawable();
	}

	@Override
	public final int getMaxHeight() {
		return super.getMaxHeight();
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public final boolean getAdjustViewBounds() {
		return super.getAdjustViewBounds();
	}

	@Override
	public final boolean getBaselineAlignBottom() {
		return super.getBaselineAlignBottom();
	}

	@Override
	public final Matrix getImageMatrix() {
		return super.getImageMatrix();
	}

	@Override
	public final int getMaxWidth() {
		return super.getMaxWidth();
	}

	/**
	 * Both dimensions come from the same getViewSize value, so the view is square, and onMeasure
	 * reports that size regardless of the parent's measure specs.
	 */
	public ZoomImageView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);
		app = (MyPhotoApplication)context.getApplicationContext();
		viewWidth=app.getViewSize();
		viewHeight=app.getViewSize();
		scale=1;
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    setMeasuredDimension((int)viewWidth,(int) viewHeight);
	}
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			// A recycled bitmap cannot be drawn, so the reference is dropped and later draws skip
			// it.
			if (bitmap.isRecycled()) {
				Log.w("ResizeView", "I got a recycled Bitmap to Draw");
				bitmap = null;
			} else {
				canvas.scale(scale, scale);
				canvas.drawBitmap(bitmap, offsetX, offsetY, null);
			}
		}
	}

    
	/**
	 * With m as PhotoResizeActivity.margin, maxOffset is -m and minOffset is view/scale -
	 * bitmapSize + m. For example, with view 600, scale 1.125, a bitmap 1200 wide and m 0,
	 * minOffsetX = 533.3 - 1200 = -666.7, so offsetX stays within [-666.7, 0]. If the bitmap is
	 * narrower than the view, min would exceed max, so both bounds are pinned to -m.
	 */
	private void clampOffsets() {
		maxOffsetX = -PhotoResizeActivity.margin;
        maxOffsetY = -PhotoResizeActivity.margin;
		minOffsetX = (viewWidth / scale) - bitmap.getWidth() - maxOffsetX;
		minOffsetY = (viewHeight / scale) - bitmap.getHeight() - maxOffsetY;
		if (minOffsetX > maxOffsetX){
			minOffsetX = maxOffsetX;
		}
		if (minOffsetY > maxOffsetY){
			minOffsetY = maxOffsetY;
		}
		offsetX = Math.min(Math.max(minOffsetX, offsetX), maxOffsetX);
		offsetY = Math.min(Math.max(offsetY, minOffsetY), maxOffsetY);
	}

	/*
	 * This method is used to take action when some touch event occurs.
	 * Everytime scrolling or moving the image happen, onTouchEvent() is called.
	 * the action before that is done in this method.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Refusing an ACTION_DOWN when there is no bitmap stops the rest of that gesture from
		// reaching this view, so the detectors do not run on a gesture that starts without a
		// bitmap.
		if (event.getAction() == MotionEvent.ACTION_DOWN && bitmap == null)
			return false;
		scaleDetector.onTouchEvent(event);

		// Skipping the gesture detector during a pinch keeps the finger movement from also panning
		// the image.
		if (!scaling) {
			gestureDetector.onTouchEvent(event);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			scaling = false;
			scrolled = false;
		}
		return true;
	}

	/**
	 * minScale is the larger of view/width and view/height, so the scaled bitmap covers the whole
	 * square; maxScale doubles it, and the starting scale is their midpoint. Example: view 600 and
	 * bitmap 1200x800 give minScale max(0.5, 0.75) = 0.75, maxScale 1.5 and scale 1.125.
	 */
	synchronized final void resetScale() {
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = null;
			return;
		}
		float bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		minScale = Math.max((app.getViewSize()) / bitmapWidth,
				(app.getViewSize()) / bitmapHeight);
		maxScale = minScale * 2;
		scale = minScale + maxScale;
		scale /= 2;
		invalidate();
		clampOffsets();

		invalidate();
	
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		scrolled = true;
		// shrink event time and velocities below 1 to get a small fling step
		float eventTimeDamper = e2.getEventTime();
		while (eventTimeDamper > 1)
			eventTimeDamper /= 10;
		while (Math.abs(velocityX) > 1)
			velocityX /= 10;
		while (Math.abs(velocityY) > 1)
			velocityY /= 10;
		// Example: an event time of 123456 becomes 0.123456 and a velocityX of -2500 becomes
		// -0.25, so offsetX moves by about -0.03.
		velocityX *= eventTimeDamper;
		velocityY *= eventTimeDamper;
		// Only the bound in the direction of travel is checked, which is enough to keep an offset
		// that starts inside the range from leaving it.
		if (velocityX < 0)
			offsetX = Math.max(minOffsetX, offsetX + velocityX);
		else
			offsetX = Math.min(maxOffsetX, offsetX + velocityX);

		if (velocityY < 0)
			offsetY = Math.max(minOffsetY, offsetY + velocityY);
		else
			offsetY = Math.min(maxOffsetY, offsetY + velocityY);

		invalidate();
		return true;
	}

	@Override
	public final boolean getCropToPadding() {
		return super.getCropToPadding();
	}

	@Override
	public final int getImageAlpha() {
		return super.getImageAlpha();
	}

	@Override
	public final void onRtlPropertiesChanged(int layoutDirection) {
		super.onRtlPropertiesChanged(layoutDirection);
	}

	@Override
	public final void setAdjustViewBounds(boolean adjustViewBounds) {
		super.setAdjustViewBounds(adjustViewBounds);
	}

	public void onLongPress(MotionEvent e) {
		if (bitmap != null && !scrolled && !scaling) {
			
		}
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrolled = true;
		// GestureDetector gives distance as the previous position minus the current one, so
		// subtracting it moves the image with the finger; the clamping works as in onFling.
		if (distanceX > 0)
			offsetX = Math.max(minOffsetX, offsetX - distanceX);
		else
			offsetX = Math.min(maxOffsetX, offsetX - distanceX);
		if (distanceY > 0)
			offsetY = Math.max(minOffsetY, offsetY - distanceY);
		else
			offsetY = Math.min(maxOffsetY, offsetY - distanceY);
		invalidate();

		return true;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		// Factors from the detector accumulate across the pinch, and the result is clamped to the
		// range set by resetScale. Offsets are clamped again because the visible area, view/scale,
		// has changed.
		scale *= detector.getScaleFactor();
		scale = Math.max(minScale, Math.min(scale, maxScale));
		clampOffsets();
		invalidate();

		return true;
	}

	/**
	 * Returning true makes the detector keep calling onScale for this pinch.
	 */
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		scaling = true;
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
		scaling = false;
	}

}
