/*
 * Draws a 3x3 grid of dots and turns a touch drag into an ordered list of distinct cells.
 * ACTION_DOWN clears the list and starts a drawing, and each move point, batched history included,
 * is hit-tested. ACTION_UP hands a copy of the list to the listener if at least one dot was hit.
 * onDraw colours the path and the touched dots by display mode, red for Wrong. While a drawing is
 * in progress it also draws a line from the last dot to the finger.
 */
package com.renlafen.officeassistant.activity.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3手势密码视图：按下并拖动连接圆点
 */
public class LockPatternView extends View {

	/**
	 * One dot of the 3x3 grid; of() hands out the same instance for a row and column.
	 */
	public static class Cell {
		/**
		 * Built once for all nine positions, so each row and column has exactly one Cell. Callers
		 * can therefore compare cells, and lists of them, by identity.
		 */
		private static final Cell[][] sCells = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * row and column must each be 0..2; any other value throws ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return sCells[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener mOnPatternListener;
	/**
	 * Holds at most nine cells, because detectAndAddHit skips any cell already present.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private DisplayMode mDisplayMode = DisplayMode.Correct;
	private boolean mInProgress = false;
	private boolean mTactileFeedbackEnabled = true;
	/**
	 * The last touch point, which is the end of the line drawn from the last dot; it is -1 until
	 * the first touch.
	 */
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		mPathPaint.setStrokeWidth(12f);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mTactileFeedbackEnabled = tactileFeedbackEnabled;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mDisplayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		mInProgress = false;
		// Resetting to Correct keeps a cleared Wrong drawing from leaving the next one red.
		mDisplayMode = DisplayMode.Correct;
		invalidate();
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCleared();
		}
	}

	/**
	 * Each cell is a third of the padded area, and a dot sits at the middle of its cell. For
	 * example, a width of 300 with no padding gives cells 100 wide, with column 2 centred at 250.
	 */
	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	// A dot is hit within 0.35 of a cell from its centre; a dot skipped over in a straight line is
	// added too.
	private void detectAndAddHit(float x, float y) {
		int column = (int) ((x - getPaddingLeft()) / cellWidth());
		int row = (int) ((y - getPaddingTop()) / cellHeight());
		// The int cast truncates toward zero, so a point just left of the padding still maps to
		// column 0. The radius test below then rejects it.
		if (row < 0 || row > 2 || column < 0 || column > 2) {
			return;
		}
		// For example, 100 px cells give a 35 px hit radius, so a touch 40 px from a centre
		// misses.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
		float dx = x - centerX(column);
		float dy = y - centerY(row);
		if (dx * dx + dy * dy > radius * radius) {
			return;
		}
		Cell cell = Cell.of(row, column);
		if (mPattern.contains(cell)) {
			return;
		}
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = row - last.row;
			int dColumn = column - last.column;
			// Both steps are even only when the two dots are two apart in a straight or diagonal
			// line. For example, (0,0) to (2,2) adds (1,1) first unless it is already there, while
			// (0,0) to (2,1) adds no middle dot.
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
				if (!mPattern.contains(middle)) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
	}

	private void addCell(Cell cell) {
		mPattern.add(cell);
		if (mTactileFeedbackEnabled) {
			// These flags make the device vibrate even when haptic feedback is off in the view or
			// system settings.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
							| HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (mOnPatternListener != null) {
			// Listeners get copies, so a list they keep does not change as the view goes on adding
			// cells.
			mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every new touch starts a fresh drawing and clears a Wrong display.
			mPattern.clear();
			mDisplayMode = DisplayMode.Correct;
			mInProgress = true;
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternStart();
			}
			detectAndAddHit(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mInProgress) {
				// Move events batch earlier points, and testing each one keeps a fast drag from
				// skipping dots.
				for (int i = 0; i < event.getHistorySize(); i++) {
					detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				detectAndAddHit(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mInProgress) {
				mInProgress = false;
				// A drag that hit no dot ends without calling onPatternDetected.
				if (!mPattern.isEmpty() && mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			break;
		// A cancelled gesture is dropped without telling the listener.
		case MotionEvent.ACTION_CANCEL:
			mInProgress = false;
			mPattern.clear();
			break;
		// Any other action is not consumed and leaves the view unchanged.
		default:
			return false;
		}
		mInProgressX = x;
		mInProgressY = y;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int pathColor = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0xB5, 0xE5);
		float radius = Math.min(cellWidth(), cellHeight()) * 0.12f;
		mPathPaint.setColor(pathColor);
		for (int i = 1; i < mPattern.size(); i++) {
			Cell a = mPattern.get(i - 1);
			Cell b = mPattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mPathPaint);
		}
		if (mInProgress && !mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), mInProgressX, mInProgressY, mPathPaint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				mDotPaint.setColor(mPattern.contains(Cell.of(row, column)) ? pathColor : Color.GRAY);
				canvas.drawCircle(centerX(column), centerY(row), radius, mDotPaint);
			}
		}
	}
}
