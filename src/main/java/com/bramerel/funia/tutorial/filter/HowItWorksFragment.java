/*
 * Shows one page of a three-step walkthrough. The fragment inflates a layout holding a single
 * image and picks the drawable from the position argument it was created with. The pager adapter
 * supplies that argument when it builds each page, so the fragment keeps no other state. Its
 * remaining lifecycle and accessor methods only delegate to Fragment.
 */
package com.bramerel.funia.tutorial.filter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briledor.photo.funia.R;

public final class HowItWorksFragment extends Fragment {
	private int position;

    public HowItWorksFragment() {
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Reads the page index each time the view is built; a missing key yields 0, so the first
    	// image shows.
    	position = getArguments().getInt("position");
		// attachToRoot is false because the pager adds the returned view to the container itself.
		View v = inflater.inflate(R.layout.photo_fragment_howitworks, container, false);

		ImageView iv = (ImageView) v.findViewById(R.id.image_how_it_works);
		if (position == 0) {
			iv.setImageResource(R.drawable.walk1);
		} else if (position == 1) {
			iv.setImageResource(R.drawable.walk2);
		} else if (position == 2) {
			iv.setImageResource(R.drawable.walk3);
		}
		return v;
    }

    public final LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    public final LoaderManager getLoaderManager() {
        return super.getLoaderManager();
    }

    public final boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final View getView() {
        return super.getView();
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public final void onDestroy() {
        super.onDestroy();
    }

    public final void onStart() {
        super.onStart();
    }
}
