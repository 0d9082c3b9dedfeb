/*
 * Position state is two values: currentItem, the adapter index shown in the centre band, and
 * scrollingOffset, a pixel shift kept within one item height. Touch moves and Scroller frames both
 * feed pixel deltas to doScroll, which turns whole rows into item changes reported to the changing
 * listeners. A Handler-posted Runnable steps the Scroller every 10 ms, runs justify once a fling
 * ends and finishScrolling once the snap ends. startScrolling and finishScrolling both test
 * isScrollingPerformed, so scrolling listeners hear at most one start before each finish.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical scroll picker: shows visibleItems rows of its adapter with the current item centred.
 * A drag moves one row per item height, a fling runs on a Scroller, and on release the wheel
 * snaps to the nearest item.
 */
public class WheelView extends View {

	// 文字大小(sp)
	private static final int TEXT_SIZE = 20;

	// 行上下边距(dp)
	private static final int ITEM_PADDING = 10;

	// 标签与数值的间距(dp)
	private static final int LABEL_OFFSET = 8;

	/**
	 * Rows shown when setVisibleItems is never called; used only for the measured height and the
	 * number of rows drawn.
	 */
	private static final int DEF_VISIBLE_ITEMS = 5;

	// 动画帧间隔(ms)
	private static final int ANIMATION_DELAY = 10;

	// 对齐动画时长(ms)
	private static final int SCROLLING_DURATION = 300;

	/**
	 * Dark-to-transparent gradient used for both edge shadows, the bottom one drawn with its
	 * orientation flipped.
	 */
	private static final int[] SHADOWS_COLORS = new int[] { 0xCC111111, 0x00AAAAAA };

	private static final int[] BACKGROUND_COLORS = new int[] { 0xFFD0D0D0, 0xFFFFFFFF, 0xFFD0D0D0 };

	private WheelAdapter adapter = null;

	/**
	 * Adapter index of the row drawn in the centre band; changed only through changeItem, so
	 * listeners hear every change.
	 */
	private int currentItem = 0;

	private int visibleItems = DEF_VISIBLE_ITEMS;

	private boolean isCyclic = false;

	private String label;

	private Paint itemsPaint;

	private Paint valuePaint;

	private Paint centerPaint;

	private int itemHeight;

	private int labelOffset;

	private GradientDrawable background;

	private GradientDrawable topShadow;

	private GradientDrawable bottomShadow;

	// 滚动状态
	private boolean isScrollingPerformed;

	/**
	 * True once a move has passed the touch slop; only then may a release start a fling.
	 */
	private boolean isDragging;

	/**
	 * Tells the animation whether the running Scroller is the snap (finish next) or a fling (snap
	 * next).
	 */
	private boolean isJustifying;

	/**
	 * Pixels the rows are shifted from their rest position; doScroll folds whole item heights into
	 * currentItem, so it stays between -itemHeight and itemHeight.
	 */
	private int scrollingOffset;

	private int downY;

	private int lastTouchedY;

	/**
	 * Scroller Y read on the previous animation frame, so each frame applies only the difference;
	 * reset to 0 whenever a new Scroller run starts from 0.
	 */
	private int lastScrollY;

	private int touchSlop;

	private int minFlingVelocity;

	private int maxFlingVelocity;

	private VelocityTracker velocityTracker;

	private Scroller scroller;

	/**
	 * Posts to the main looper, so animation frames, invalidate and listener calls all run on the
	 * UI thread.
	 */
	private Handler animationHandler;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
				context.getResources().getDisplayMetrics());
		// Text size plus 10dp above and below: at density 2 with 20sp rendering 40px, that is 40 +
		// 40 = 80px.
		itemHeight = (int) (textSize + 2 * ITEM_PADDING * density);
		labelOffset = (int) (LABEL_OFFSET * density);

		itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(textSize);
		itemsPaint.setColor(0xFF444444);
		itemsPaint.setTextAlign(Paint.Align.CENTER);

		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(0xFF000000);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		valuePaint.setTextAlign(Paint.Align.CENTER);

		centerPaint = new Paint();
		centerPaint.setStrokeWidth(Math.max(1, density));

		background = new GradientDrawable(Orientation.TOP_BOTTOM, BACKGROUND_COLORS);
		topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		// The interpolator shapes the snap run started by startScroll in justify.
		scroller = new Scroller(context, new DecelerateInterpolator());
		animationHandler = new Handler(Looper.getMainLooper());
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Resets the pixel shift but leaves currentItem as it was.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String newLabel) {
		// Relayout only on a real change, since the label width feeds the measured width.
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			requestLayout();
			invalidate();
		}
	}

	/**
	 * Changes only how indices wrap, so a redraw is enough and no relayout is requested.
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item, clamped to the adapter's range (wrapped when cyclic).
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no items the call is ignored and currentItem keeps its old value.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// Java's % keeps the sign, hence the correction: with 12 items, -1 becomes 11 and 25
			// becomes 1.
			index %= count;
			if (index < 0) {
				index += count;
			}
		} else if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		// Listeners fire only when the index really changes.
		if (index != currentItem) {
			changeItem(index);
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeItem(int newItem) {
		int oldItem = currentItem;
		currentItem = newItem;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldItem, newItem);
		}
	}

	private int getLabelWidth() {
		if (label == null || label.length() == 0) {
			return 0;
		}
		// Measured label text plus one labelOffset as the gap before it; no label takes no width.
		return (int) Math.ceil(valuePaint.measureText(label)) + labelOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		if (widthMode != MeasureSpec.EXACTLY) {
			int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
			// Estimates width as maxLength digit widths plus the label and a margin on each side:
			// 2 digits of 22px, no label, offset 16px gives 44 + 32 = 76px before padding.
			width = (int) Math.ceil(maxLength * valuePaint.measureText("0")) + getLabelWidth()
					+ 2 * labelOffset + getPaddingLeft() + getPaddingRight();
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		int height = heightSize;
		if (heightMode != MeasureSpec.EXACTLY) {
			// visibleItems rows tall: 5 rows of 80px give 400px plus padding.
			height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			height = Math.max(height, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int centerY = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;
		// Top edge of the centre band, which is one item high and centred in the padded area.
		int top = centerY - itemHeight / 2;

		background.setBounds(0, 0, width, height);
		background.draw(canvas);

		// 中间选中条
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setColor(0x403070C0);
		canvas.drawRect(0, top, width, top + itemHeight, centerPaint);

		int count = getItemsCount();
		if (count > 0) {
			int labelWidth = getLabelWidth();
			// Centres the values in the width left over after the label.
			float textX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - labelWidth) / 2f;
			// Shifts the baseline so the text's vertical middle lands on y, whatever the font's
			// ascent and descent.
			float textShift = -(valuePaint.ascent() + valuePaint.descent()) / 2f;
			// One extra row beyond each visible edge, so rows sliding in during a scroll are
			// drawn: 5 visible rows draw i from -3 to 3, seven rows.
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					index %= count;
					if (index < 0) {
						index += count;
					}
				} else if (index < 0 || index >= count) {
					continue;
				}
				String text = adapter.getItem(index);
				if (text != null) {
					// Every row moves by the same scrollingOffset, which is what animates a drag.
					float y = centerY + i * itemHeight + scrollingOffset + textShift;
					canvas.drawText(text, textX, y, i == 0 ? valuePaint : itemsPaint);
				}
			}
			if (labelWidth > 0) {
				// valuePaint is shared with the centre value, so its alignment is switched for the
				// label and set back to CENTER afterwards.
				valuePaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(label, width - getPaddingRight() - labelWidth + labelOffset / 2,
						centerY + textShift, valuePaint);
				valuePaint.setTextAlign(Paint.Align.CENTER);
			}
		}

		// 上下阴影
		int shadowHeight = Math.max(0, top);
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, height - shadowHeight, width, height);
		bottomShadow.draw(canvas);

		centerPaint.setColor(0xFF3070C0);
		canvas.drawLine(0, top, width, top, centerPaint);
		canvas.drawLine(0, top + itemHeight, width, top + itemHeight, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With nothing to scroll, touches are still consumed but change nothing.
		if (getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int y = (int) event.getY();
		// Masking drops the pointer index, so multi-touch actions fall into the same cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 按下时停止当前动画
			animationHandler.removeCallbacks(animation);
			scroller.forceFinished(true);
			isJustifying = false;
			isDragging = false;
			downY = y;
			lastTouchedY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging) {
				// Moves within the slop are treated as a tap and do not scroll.
				if (Math.abs(y - downY) < touchSlop) {
					break;
				}
				isDragging = true;
				// Measuring from the down point keeps the distance travelled inside the slop
				// instead of dropping it.
				lastTouchedY = downY;
				startScrolling();
				if (getParent() != null) {
					// Stops an enclosing scrolling parent from taking over the gesture once the
					// wheel is dragging.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			doScroll(y - lastTouchedY);
			lastTouchedY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A plain tap with no scroll under way does nothing on release.
			if (isDragging || isScrollingPerformed) {
				// Units of 1000 give pixels per second, capped at the platform's maximum fling
				// speed.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocity = velocityTracker.getYVelocity();
				// Only a real drag released above the minimum fling speed flings; anything slower,
				// or a release that interrupted a running scroll, snaps in place.
				if (isDragging && Math.abs(velocity) > minFlingVelocity) {
					fling((int) velocity);
				} else {
					justify();
				}
			}
			isDragging = false;
			// Recycled on every release; the next touch obtains a fresh tracker.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * Notifies listeners only on the first call of a scroll; later calls are ignored until
	 * finishScrolling clears the flag.
	 */
	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Moves the items by delta pixels, changing the current item once per item height.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, which keeps the remainder inside one item
		// height: offset 170 with 80px items gives 2 rows and leaves 10px.
		int rows = scrollingOffset / itemHeight;
		// A positive offset (content dragged down) moves toward lower indices: item 5 moved down
		// by 2 rows becomes item 3.
		int pos = currentItem - rows;
		if (isCyclic) {
			pos %= count;
			if (pos < 0) {
				pos += count;
			}
		} else if (pos < 0) {
			// Non-cyclic clamp: from item 1, a 2-row move would reach -1, so only 1 row is taken
			// and the item becomes 0.
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= rows * itemHeight;
		// 非循环时不越过两端
		if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		if (pos != currentItem) {
			changeItem(pos);
		}
		invalidate();
	}

	/**
	 * Clearing isJustifying makes the animation snap once this fling ends.
	 */
	private void fling(int velocity) {
		isJustifying = false;
		lastScrollY = 0;
		// Fling runs from 0 with unbounded Y limits; the ends and wrapping are handled by
		// doScroll, not by the Scroller.
		scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
		animationHandler.postDelayed(animation, ANIMATION_DELAY);
	}

	/**
	 * Snaps to the item nearest to the centre.
	 */
	private void justify() {
		// Rounds to the nearer row: with 80px items, an offset of 50 moves +30 onto the next row,
		// -50 moves -30, and 20 moves -20 back to rest.
		isJustifying = true;
		int distance = -scrollingOffset;
		if (scrollingOffset > itemHeight / 2) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollingOffset;
		}
		// Already aligned: ends the scroll at once without starting an animation.
		if (distance == 0) {
			finishScrolling();
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SCROLLING_DURATION);
		animationHandler.postDelayed(animation, ANIMATION_DELAY);
	}

	/**
	 * Clears any pending frame and the shift, then tells scrolling listeners the scroll is over,
	 * only if one was under way.
	 */
	private void finishScrolling() {
		animationHandler.removeCallbacks(animation);
		scroller.forceFinished(true);
		isJustifying = false;
		scrollingOffset = 0;
		invalidate();
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	// 滚动动画: 先惯性滚动, 再对齐
	private Runnable animation = new Runnable() {
		// Each frame applies the Scroller's movement since the previous frame; when the Scroller
		// is done, a fling hands over to justify and a snap ends in finishScrolling.
		public void run() {
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// Schedules the next frame 10 ms later while the Scroller still runs.
			if (!scroller.isFinished()) {
				animationHandler.postDelayed(this, ANIMATION_DELAY);
			} else if (!isJustifying) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};
}
