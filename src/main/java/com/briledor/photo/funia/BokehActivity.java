package com.briledor.photo.funia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class BokehActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set here, before the menu is inflated.
		setContentView(R.layout.activity_bokeh);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bokeh, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
