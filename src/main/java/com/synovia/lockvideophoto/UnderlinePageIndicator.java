/*
 * A View that takes the pager's single page-change listener slot and passes every callback on.
 * Scroll callbacks store the current page and its fractional offset, and onDraw turns those into a
 * bar one tab wide that slides across the view's width. With fades on, the bar is hidden while the
 * pager is idle.
 */
package com.synovia.lockvideophoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a line under the tab of the pager's current page and follows its scrolling. The pager's
 * page changes are handed on to the listener set here.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint();
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private boolean fades = true;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private int currentPage;
	private float positionOffset;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A fixed opaque ARGB colour; nothing else in the class changes it.
		paint.setColor(0xFFF1C40F);
	}

	/** With fades set, the line shows only while the pager scrolls. */
	public void setFades(boolean fades) {
		this.fades = fades;
		invalidate();
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener the pager had, so other code must register through this
		// view's setOnPageChangeListener instead.
		viewPager.setOnPageChangeListener(this);
		currentPage = view.getCurrentItem();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without an adapter there is no page count to divide by, so nothing is drawn.
		if (viewPager == null || viewPager.getAdapter() == null
				|| (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)) {
			return;
		}
		// With width 720 and 2 pages, each tab is 360. On page 0 scrolled 0.25 toward page 1, left
		// = 0.25 * 360 = 90 and the bar spans 90 to 450.
		float pageWidth = (float) getWidth() / viewPager.getAdapter().getCount();
		float left = (currentPage + positionOffset) * pageWidth;
		canvas.drawRect(left, 0, left + pageWidth, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While the pager scrolls, onPageScrolled keeps the page and offset current. Only a
		// selection made while idle moves the bar straight to the new page with zero offset.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Redraws so that, with fades on, the bar appears when scrolling starts and vanishes on
		// return to idle.
		scrollState = state;
		invalidate();
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
