// Stand-in for com.haibin.calendarview.MonthView (the haibin CalendarView library, not served
// here): the month grid. Subclasses draw each cell through the three onDraw* hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A month of 6 rows by 7 columns (weeks start on Sunday). Only the days of the shown month are
 * drawn; a tap on an in-range day selects it through the owning CalendarView.
 */
public abstract class MonthView extends View {
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected final List<Calendar> mItems = new ArrayList<>();

    CalendarView owner;
    private int year;
    private int month;
    private int firstColumn;
    private int preparedWidth = -1;
    private int preparedHeight = -1;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
        }
        mCurMonthTextPaint.setColor(Color.BLACK);
        mOtherMonthTextPaint.setColor(Color.DKGRAY);
        mCurDayTextPaint.setColor(Color.RED);
        mSelectTextPaint.setColor(Color.WHITE);
        mSchemePaint.setColor(Color.LTGRAY);
        mSelectedPaint.setColor(Color.BLUE);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    /** Called before drawing whenever the cell size changed. */
    protected void onPreviewHook() {
    }

    /** Draws the mark of a day that has a scheme. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selection; returning true also draws the scheme under it. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the day number. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Whether the day lies inside the owner's range. */
    protected final boolean isInRange(Calendar calendar) {
        return owner == null || owner.isInRange(calendar);
    }

    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        mItems.clear();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        firstColumn = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar today = java.util.Calendar.getInstance();
        for (int day = 1; day <= days; day++) {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            calendar.setCurrentMonth(true);
            calendar.setCurrentDay(today.get(java.util.Calendar.YEAR) == year
                    && today.get(java.util.Calendar.MONTH) + 1 == month
                    && today.get(java.util.Calendar.DATE) == day);
            mItems.add(calendar);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        // The library takes row height from its calendar_height attribute; here a height that is
        // not exact becomes six rows of width/7, so 700 px wide gives 100 px cells and a 600 px
        // view.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : cell * 6;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return;
        }
        if (preparedWidth != mItemWidth || preparedHeight != mItemHeight) {
            Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
            mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            onPreviewHook();
            preparedWidth = mItemWidth;
            preparedHeight = mItemHeight;
        }
        Calendar selected = owner == null ? null : owner.getSelectedCalendar();
        for (int index = 0; index < mItems.size(); index++) {
            Calendar calendar = mItems.get(index);
            if (owner != null) {
                owner.applyScheme(calendar);
            }
            int cellIndex = firstColumn + index;
            int x = (cellIndex % 7) * mItemWidth;
            int y = (cellIndex / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.isSameDay(selected);
            // This stub leaves mSchemePaint's colour alone, while the library sets it to the day's
            // scheme colour, or the theme's scheme colour when that is 0, before each onDrawScheme
            // call.
            if (isSelected) {
                boolean drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
                if (drawScheme && hasScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || mItemWidth <= 0 || mItemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        int column = Math.min(6, (int) (event.getX() / mItemWidth));
        int row = (int) (event.getY() / mItemHeight);
        // Blank cells before day 1 and after the last day give an index outside mItems and are
        // ignored; the library fills them with neighbouring-month days, and tapping one pages to
        // that month.
        int index = row * 7 + column - firstColumn;
        if (index >= 0 && index < mItems.size() && owner != null) {
            performClick();
            owner.onDayClicked(mItems.get(index));
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
