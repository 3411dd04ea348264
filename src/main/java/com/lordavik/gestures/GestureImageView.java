/*
 * A view that draws one bitmap, centred on a position the user can drag with one finger and scale
 * by pinching with two. onTouch feeds each event to a TouchTracker, updates position and scale
 * from its points, and calls invalidate. onDraw then builds a matrix from those fields and clamps
 * the position. setBitmap must come before the first draw, since onDraw reads the bitmap and its
 * size.
 */
package com.lordavik.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lordavik.vector.Vector2;

public final class GestureImageView extends View implements View.OnTouchListener {

	private final TouchTracker tracker = new TouchTracker();
	private Paint paint;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();	
	private int bitmapWidth, bitmapHeight;
	private Vector2 position = new Vector2();
	private float scale = 1.0f;
	private float angle = 0.0f;
	private boolean initialized;
	private float rotation;
	private boolean touchEnabled;
	private float dragThreshold;
	private Vector2 firstPrevPoint;
	private Vector2 firstPoint;
	private Vector2 secondPoint;
	private Vector2 secondPrevPoint;
    int maxX, maxY;

	public GestureImageView(Context context) {
		super(context);
	}

	/**
	 * Sets the bitmap to draw and the bounds (maxX, maxY) its centre is kept within.
	 */
	public void setBitmap(Bitmap bitmap, int maxX, int maxY) {
		this.bitmap = bitmap;
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!initialized) {
			int width = getWidth();
			int height = getHeight();
			// The first draw centres the image in the view, since the view's size is only known
			// once it has been laid out.
			position.set(width / 2, height / 2);
			initialized = true;
		}

		matrix.reset();
		// Order matters: moving the bitmap's centre to the origin first makes the rotation and
		// scale act about that centre.
		matrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight / 2.0f);
		matrix.postRotate(rotation);
		matrix.postScale(scale, scale);
		// Keep the image position within the allowed bounds
		float lx = position.getX();
		float ly = position.getY();
		// The bounds are offset by scale: with scale 2 and maxX 500, x is held between 2 and 502.
		if(lx < scale) {
			lx = scale;
		}
		if(ly < scale)
			ly = scale;
		if(lx > maxX + scale)
			lx = maxX + scale;
		if(ly > maxY + scale)
			ly = maxY + scale;
		
		position.set(lx, ly);
		
		
		matrix.postTranslate(position.getX(), position.getY());
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		
		// Returning false leaves the event unconsumed.
		if(!touchEnabled)
			return false;
		
		firstPoint = null;
		secondPoint = null;
		
		firstPrevPoint = null;
		secondPrevPoint = null;

		if(touchEnabled) {
			// If pointers 0 and 1 are not both tracked, the span calls throw and the catch drops
			// the whole event.
			try {
				tracker.update(event);

				if (tracker.pointerCount() == 1) {
					firstPoint = tracker.getCurrentPoint(0);
					firstPrevPoint = tracker.getPreviousPoint(0);
					dragThreshold = 80.0f + scale;
					position.add(tracker.dragDelta());
				} else if (tracker.pointerCount() == 2) {

					firstPoint = tracker.getCurrentPoint(0);
					firstPrevPoint = tracker.getPreviousPoint(0);
					secondPoint = tracker.getCurrentPoint(1);
					secondPrevPoint = tracker.getPreviousPoint(1);

					Vector2 currentSpan = tracker.currentSpan();
					Vector2 previousSpan = tracker.previousSpan();
					float currentSpanLength = currentSpan.length();
					float previousSpanLength = previousSpan.length();

					// A zero previous span is skipped to avoid dividing by zero. Otherwise a span
					// going from 100 to 150 pixels multiplies scale by 1.5, and the result is then
					// clamped to 0.5..4.
					if (previousSpanLength != 0) {
						scale *= currentSpanLength / previousSpanLength;
						
						if(scale < .5f) {
							scale = .5f;
						} 
						if(scale > 4f) {
							scale = 4f;
						}
					}

					angle -= Vector2.angleBetween(currentSpan, previousSpan);
				}
				invalidate();
		
			} catch (Throwable e) {
			}
		}
		
		return true;
	}
}
