/*
 * Feeds the walkthrough pager with three fragments, one per step. FragmentPagerAdapter calls
 * getItem only when it holds no fragment yet for a position. Each new fragment carries its index
 * in an arguments bundle, which HowItWorksFragment reads to choose its image. Most other methods
 * just forward to the base adapter.
 */
package com.bramerel.funia.tutorial.filter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class HowItWorksPagerAdapter extends FragmentPagerAdapter {
    public HowItWorksPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final Fragment getItem(int position) {
        // For position 2 this builds a fragment whose bundle holds position=2, which shows walk3.
        HowItWorksFragment fragment = new HowItWorksFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * The base returns the position, which FragmentPagerAdapter uses to tag and find stored
     * fragments.
     */
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    public final Parcelable saveState() {
        return super.saveState();
    }

    public final void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    // Pages are always recreated on data set changes
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public final int getCount() {
        // Must stay at three, matching positions 0 to 2 that the fragment maps to images.
        return 3;
    }

    public final void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    public final boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
