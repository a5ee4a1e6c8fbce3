// Stand-in for the PageIndicatorView library's view, which is not served: a row of dots (radius and
// gap in dp), the selected one dark, following a ViewPager's page once setViewPager is called.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
	private static final int SELECTED_COLOR = Color.rgb(0x33, 0x33, 0x33);
	private static final int UNSELECTED_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int radius = 6;
	private int padding = 8;
	private int selection;
	private ViewPager viewPager;

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setSelection(position);
		}
	};

	private final ViewPager.OnAdapterChangeListener adapterListener = (pager, oldAdapter, newAdapter) ->
			setCount(newAdapter == null ? 0 : newAdapter.getCount());

	public PageIndicatorView(Context context, AttributeSet attrs) {
		// Layout attributes are ignored here, unlike the library, which reads its piv_ attributes
		// such as radius, count and colours.
		super(context, attrs);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = Math.max(0, count);
		requestLayout();
		invalidate();
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
		requestLayout();
		invalidate();
	}

	public int getSelection() {
		return selection;
	}

	public void setSelection(int selection) {
		this.selection = selection;
		invalidate();
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageListener);
			viewPager.removeOnAdapterChangeListener(adapterListener);
		}
		viewPager = pager;
		if (pager == null) return;
		pager.addOnPageChangeListener(pageListener);
		pager.addOnAdapterChangeListener(adapterListener);
		setCount(pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
		setSelection(pager.getCurrentItem());
	}

	private float px(int dp) {
		return dp * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = count == 0 ? 0 : count * 2 * px(radius) + (count - 1) * px(padding);
		int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
		int h = (int) Math.ceil(2 * px(radius)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = px(radius);
		float step = 2 * r + px(padding);
		float width = count == 0 ? 0 : count * 2 * r + (count - 1) * px(padding);
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
			canvas.drawCircle(left + r + i * step, cy, r, paint);
		}
	}
}
