/*
 * Draws a vertical A–Z index over a button and maps touches to letters. The touched letter is
 * redrawn larger, bold and in the primary color. A listener hears each letter change and each
 * release. dispatchTouchEvent updates selectedIndex and invalidates, and onDraw reads it.
 */
package com.zalnemex.lordeto.base.ui.assortview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import app.base.lib.core.net.DisplayUtils;

import com.zalnemex.lordeto.R;

/**
 * 自定义索引View。
 */
public class AssortView extends AppCompatButton {

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private OnLetterChangeListener letterChangeListener;
	// 需要显示的索引里的字母
	private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private Paint paint = new Paint();

	/**
	 * Index of the highlighted letter, or -1 when none is touched.
	 */
	private int selectedIndex = -1;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touch height as a fraction of the view, times 26: with height 520 and y 130 the index is
		// (int) 6.5 = 6, "G". A y just above the top, such as -10, truncates to 0; y equal to the
		// height gives 26 and takes the reset branch.
		float y =  event.getY() / (this.getHeight());
		int index = (int) (y * letters.length);
		if (index >= 0 && index < letters.length) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					selectedIndex = index;
					if (letterChangeListener != null) {
						letterChangeListener.onLetterSelected(letters[index]);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves inside one letter's band don't notify again.
					if (selectedIndex != index) {
						selectedIndex = index;
						if (letterChangeListener != null) {
							letterChangeListener.onLetterSelected(letters[index]);
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (letterChangeListener != null) {
						letterChangeListener.onTouchReleased();
					}
					selectedIndex = -1; // reset
					break;
			}
		} else {
			// reset
			selectedIndex = -1;
			if (letterChangeListener != null) {
				letterChangeListener.onTouchReleased();
			}
		}
		invalidate();
		// super.dispatchTouchEvent is never called, so onTouchEvent isn't reached through this
		// path and every event is consumed.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer slot height; with height 520 each letter gets 20 px and "C" (i = 2) has its
		// baseline at 60, the bottom of its slot.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), 12f));
			paint.setColor(getResources().getColor(R.color.color666666));
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.home_primary));
				paint.setFakeBoldText(true);
				paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), 15f));
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Clears the selected styling; antialias, size and color are set again at the top of
			// each pass.
			paint.reset();// 重置画笔
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchAssortListener(OnLetterChangeListener changeListener) {
		this.letterChangeListener = changeListener;
	}

	public static interface OnLetterChangeListener {
		public void onLetterSelected(String letter);
		public void onTouchReleased();
	}

}
