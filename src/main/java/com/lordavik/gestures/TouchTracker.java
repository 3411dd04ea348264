package com.lordavik.gestures;

import android.view.MotionEvent;

import com.lordavik.vector.Vector2;

/**
 * Tracks the current and previous positions of touch pointers, by pointer id,
 * from the {@code MotionEvent}s passed to {@link #update(MotionEvent)}.
 */
public final class TouchTracker {
    /**
     * Slots are indexed by pointer id, so an id of 10 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private int maxPointers = 10;
    private Vector2[] currentPoints = new Vector2[maxPointers];
    private Vector2[] previousPoints = new Vector2[maxPointers];

    /**
     * Counts occupied slots, which can differ from the event's own pointer count.
     */
    public final int pointerCount() {
        int c = 0;
        for (Vector2 v : currentPoints) {
            if (v != null) {
                c++;
            }
        }
        return c;
    }

    /**
     * Is zero when the pointer goes down, because a missing previous point falls back to the
     * current one.
     */
    public final Vector2 dragDelta() {
        if (currentPoints[0] != null) {
            Vector2 previousPoint =
                    previousPoints[0] != null ? previousPoints[0] : currentPoints[0];
            return Vector2.subtract(currentPoints[0], previousPoint);
        } else {
            return new Vector2();
        }
    }

    /**
     * Points from a to b. Either argument being null throws.
     */
    private static Vector2 vectorBetween(Vector2 a, Vector2 b) {
        if (a != null && b != null) {
            return Vector2.subtract(b, a);
        } else {
            throw new RuntimeException("can't do this on nulls");
        }
    }

    /**
     * Returns the stored instance, so a caller that mutates it changes the tracker. An empty slot
     * gives a fresh zero vector.
     */
    public final Vector2 getCurrentPoint(int pointerId) {
        return currentPoints[pointerId] != null ?
               currentPoints[pointerId] : new Vector2();
    }

    public final Vector2 getPreviousPoint(int pointerId) {
        return previousPoints[pointerId] != null ?
               previousPoints[pointerId] : new Vector2();
    }

    public final Vector2 currentSpan() {
        return vectorBetween(currentPoints[0], currentPoints[1]);
    }

    /**
     * Before both previous points exist, the current span is returned, so the pinch ratio is 1 and
     * the angle is 0.
     */
    public final Vector2 previousSpan() {
        if (previousPoints[0] != null && previousPoints[1] != null) {
            return vectorBetween(previousPoints[0], previousPoints[1]);
        } else {
            return vectorBetween(currentPoints[0], currentPoints[1]);
        }
    }

    public final void update(MotionEvent updateFromEvent) {

        boolean pointerIsBeingLifted = (updateFromEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        boolean wholeTouchIsBeingLifted = (updateFromEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;

        if (!pointerIsBeingLifted && !wholeTouchIsBeingLifted) {
            for (int i = 0; i < maxPointers; ++i) {
                if (i < updateFromEvent.getPointerCount()) {
                    int pointerId = updateFromEvent.getPointerId(i);
                    Vector2 newLocation = new Vector2(updateFromEvent.getX(i), updateFromEvent.getY(i));
                    if (currentPoints[pointerId] == null) {
                        currentPoints[pointerId] = newLocation;
                    } else {
                        if (previousPoints[pointerId] != null) {
                            // Previous is copied in place before current moves, so it holds the
                            // last accepted position.
                            previousPoints[pointerId].set(currentPoints[pointerId]);
                        } else {
                            previousPoints[pointerId] = new Vector2(currentPoints[pointerId]);
                        }
                        // A jump too large to be a real move is not counted: tracking goes on
                        // from where it lands.
                        if (Vector2.subtract(currentPoints[pointerId], newLocation).length() >= 64.0f) {
                            previousPoints[pointerId].set(newLocation);
                        }
                        currentPoints[pointerId].set(newLocation);
                    }
                }
                if (updateFromEvent.findPointerIndex(i) < 0) {
                    // Slots are cleared by pointer id: those of ids the event no longer holds.
                    currentPoints[i] = previousPoints[i] = null;
                }
            }
        } else {
            // For ACTION_UP the action index is 0, the last pointer's.
            int liftedId = updateFromEvent.getPointerId(updateFromEvent.getActionIndex());
            currentPoints[liftedId] = previousPoints[liftedId] = null;
        }
    }
}
