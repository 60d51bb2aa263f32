/*
 * Stand-in for the slide menu library, which no registry serves: a small working replacement with
 * only the members that the app calls. The first child added is the content, the second the
 * primary menu, which lies under the content; opening moves the content aside to show the menu,
 * and a tap on the moved content closes it again.
 */
package com.aretha.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlideMenu extends FrameLayout {
	public static final int STATE_CLOSE = 1;
	public static final int STATE_OPEN_LEFT = 2;
	public static final int STATE_OPEN_RIGHT = 4;

	public interface OnSlideStateChangeListener {
		void onSlideStateChange(int slideState);

		void onSlideOffsetChange(float offsetPercent);
	}

	private View content;
	private View primaryMenu;
	private OnSlideStateChangeListener listener;
	private float primaryShadowWidth;
	private float secondaryShadowWidth;
	private int offset;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (content == null) {
			content = child;
		} else {
			primaryMenu = child;
			primaryMenu.setVisibility(INVISIBLE);
			index = 0;
		}
		super.addView(child, index, params);
	}

	public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
		this.listener = listener;
	}

	public void setPrimaryShadowWidth(float width) {
		primaryShadowWidth = width;
	}

	public void setSecondaryShadowWidth(float width) {
		secondaryShadowWidth = width;
	}

	/** Opens the menu: the content slides left when slideLeft, else right by most of the width. */
	public void open(boolean slideLeft, boolean animated) {
		int offset = getWidth() * 4 / 5;
		scrollContentTo(slideLeft ? -offset : offset, animated);
	}

	public void smoothScrollContentTo(int offset) {
		scrollContentTo(offset, true);
	}

	private void scrollContentTo(int offset, boolean animated) {
		this.offset = offset;
		if (animated) {
			content.animate().translationX(offset);
		} else {
			content.setTranslationX(offset);
		}
		int state = offset == 0 ? STATE_CLOSE : offset > 0 ? STATE_OPEN_LEFT : STATE_OPEN_RIGHT;
		primaryMenu.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
		invalidate();
		if (listener != null) {
			listener.onSlideStateChange(state);
			listener.onSlideOffsetChange(getWidth() == 0 ? 0 : (float) offset / getWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// A nudge short of half the open width settles back closed as the finger lifts.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && offset != 0
				&& Math.abs(offset) < getWidth() * 2 / 5) {
			scrollContentTo(0, true);
		}
		return offset != 0 && action == MotionEvent.ACTION_DOWN && isOnContent(event.getX());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (offset == 0 || !isOnContent(event.getX())) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			scrollContentTo(0, true);
		}
		return true;
	}

	private boolean isOnContent(float x) {
		float left = content.getTranslationX();
		return x >= left && x < left + content.getWidth();
	}

	/** Draws the shadow strip along the edge of the moved content. */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float left = content == null ? 0 : content.getTranslationX();
		float shadow = left > 0 ? primaryShadowWidth : left < 0 ? secondaryShadowWidth : 0;
		if (shadow > 0) {
			float edge = left > 0 ? left - shadow : left + getWidth();
			canvas.save();
			canvas.clipRect(edge, 0, edge + shadow, getHeight());
			canvas.drawColor(Color.argb(96, 0, 0, 0));
			canvas.restore();
		}
	}
}
