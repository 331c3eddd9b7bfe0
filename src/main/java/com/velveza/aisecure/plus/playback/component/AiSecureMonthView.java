/*
 * Draws each day cell of the playback calendar's month grid. Days with a scheme get a filled
 * circle, the selected day gets a coloured circle, and the day number is drawn in a paint chosen
 * by the day's state. onPreviewHook sizes both circles from the cell and builds the disabled-text
 * paint, so it must run before the draw callbacks that read those fields.
 */
package com.velveza.aisecure.plus.playback.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velveza.aisecure.plus.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class AiSecureMonthView extends MonthView {
    public Paint disabledTextPaint;
    public final int recordDayColor;
    public final int selectedDayColor;
    public int selectedRadius;
    public int schemeRadius;

    public AiSecureMonthView(Context context) {
        super(context);
        this.recordDayColor = context.getColor(R.color.playbackCalendarSelectedRecordDayColor);
        this.selectedDayColor = context.getColor(R.color.playbackCalendarSelectedDayColor);
    }

    @Override
    public final void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle((this.mItemWidth / 2) + x, (this.mItemHeight / 2) + y, this.schemeRadius, this.mSchemePaint);
    }

    @Override
    public final boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // A selected day with a scheme takes the record-day colour, and any other selected day
        // takes the plain selected colour. Returning false tells MonthView not to also draw the
        // scheme circle on this selected cell.
        if (hasScheme) {
            this.mSelectedPaint.setColor(this.recordDayColor);
        } else {
            this.mSelectedPaint.setColor(this.selectedDayColor);
        }
        canvas.drawCircle((this.mItemWidth / 2) + x, (this.mItemHeight / 2) + y, this.selectedRadius, this.mSelectedPaint);
        return false;
    }

    @Override
    public final void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baseline = (float) this.mTextBaseLine + ((float) y);
        int centerX = (this.mItemWidth / 2) + x;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) centerX, baseline, this.mSelectTextPaint);
            return;
        }
        // Order matters here. Selection wins over everything. Next, out-of-range days get the
        // disabled paint even if one of them is today. Then today gets its own paint, and every
        // other in-range day uses mOtherMonthTextPaint.
        if (!isInRange(calendar)) {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) centerX, baseline, this.disabledTextPaint);
        } else if (calendar.isCurrentDay()) {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) centerX, baseline, this.mCurDayTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), (float) centerX, baseline, this.mOtherMonthTextPaint);
        }
    }

    @Override
    public final void onPreviewHook() {
        int min = Math.min(this.mItemWidth, this.mItemHeight);
        // Integer division happens before the multiply. For a 100-pixel cell, selectedRadius is
        // (100/7)*3 = 42 and schemeRadius is (100/14)*5 = 35, so the scheme dot fits inside the
        // selection circle.
        this.selectedRadius = (min / 7) * 3;
        this.schemeRadius = (min / 14) * 5;
        this.mSchemePaint.setStyle(Paint.Style.FILL);
        this.mCurDayTextPaint.setFakeBoldText(true);
        this.mSelectTextPaint.setFakeBoldText(true);
        this.mOtherMonthTextPaint.setFakeBoldText(false);
        // The disabled paint copies every setting of the current-day paint, then takes the
        // disabled colour and turns bold off.
        Paint paint = new Paint(this.mCurDayTextPaint);
        this.disabledTextPaint = paint;
        paint.setColor(getContext().getColor(R.color.playbackCalendarDisableTextColor));
        this.disabledTextPaint.setFakeBoldText(false);
    }
}
