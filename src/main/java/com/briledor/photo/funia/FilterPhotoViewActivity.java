/*
 * An activity that adds no behaviour of its own: every method here overrides an Activity method
 * and only passes its arguments to the superclass, returning its result unchanged. onCreate sets
 * no content view, so the screen shows nothing but the window itself.
 */
package com.briledor.photo.funia;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

public class FilterPhotoViewActivity extends Activity {

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Nothing is set after the superclass call, so getActionBar and the view factories below
	    // work on an empty window.
	    super.onCreate(savedInstanceState);
	} 
	
	@Override
	public ComponentName getComponentName() {
		return super.getComponentName();
	}
	
	@Override
	public ActionBar getActionBar() {
		return super.getActionBar();
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}
	
	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}
	
    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
    	
    	return super.onPreparePanel(featureId, view, menu);
    }

    
	/**
	 * This overload also receives the parent view; like the one above, it returns whatever the
	 * Activity factory returns.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
    	
    	return super.onCreateView(parent, name, context, attrs);
    }
    
    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {

    	return super.dispatchTrackballEvent(ev);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

    	return super.dispatchTouchEvent(ev);
    }

	@Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {

    	return super.dispatchGenericMotionEvent(ev);
    }
    
    @Override
    public void closeContextMenu() {

    	super.closeContextMenu();
    }

}
