/*
 * Stand-in for the outside sliding-menu library, which no package registry serves. Written from
 * this project's callers only: a frame holding the menu behind the content. showMenu() slides the
 * content aside, leaving the behind offset visible, with the shadow drawable at its edge; a tap
 * on the content slides it back.
 */
package cn.eoe.app.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View menu;
	private View content;
	private Drawable shadow;
	private int shadowWidth;
	private int behindOffset;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Does nothing here, so no drag opens the menu; in the library this sets where a drag on the
	 * content may open it.
	 */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		if (menu != null) {
			menu.setPadding(0, 0, offset, 0);
		}
	}

	/**
	 * Ignored here; the library moves the menu by this fraction of the content's slide.
	 */
	public void setBehindScrollScale(float scale) {
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * Jumps at once here, where the library animates the slide.
	 */
	public void showMenu() {
		menuShowing = true;
		update();
	}

	public void showContent() {
		menuShowing = false;
		update();
	}

	private void update() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
			menu.setPadding(0, 0, behindOffset, 0);
		}
		if (content != null) {
			content.setTranslationX(menuShowing ? Math.max(getWidth() - behindOffset, 0) : 0);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the menu shows, a touch on the content closes it.
		return menuShowing && content != null && ev.getX() >= content.getLeft() + content.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (menuShowing && ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return menuShowing || super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadow != null && content != null) {
			int edge = (int) (content.getLeft() + content.getTranslationX());
			shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
			shadow.draw(canvas);
		}
	}
}
