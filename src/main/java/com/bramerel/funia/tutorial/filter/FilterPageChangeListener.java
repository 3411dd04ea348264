/*
 * Marker type for page-change callbacks of the filter tutorial pager.
 */
package com.bramerel.funia.tutorial.filter;

import android.support.v4.view.ViewPager;

public interface FilterPageChangeListener extends ViewPager.OnPageChangeListener {
}
