// Stand-in for com.haibin.calendarview.CalendarView (the haibin CalendarView library, not served
// here): a one-month calendar with a selectable day, a date range, scheme marks and month paging.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month through a MonthView subclass. The month view class is taken from the layout
 * attribute month_view (any namespace) when present, otherwise DEFAULT_MONTH_VIEW. Starts on the
 * current month with today selected.
 */
public class CalendarView extends FrameLayout {
    /** The app's month view, used when the layout names none. */
    public static final String DEFAULT_MONTH_VIEW = "com.velveza.aisecure.plus.playback.component.AiSecureMonthView";

    /** Told when a day is selected (by a tap or by scrollToCalendar) or a tap falls outside the range. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Told when the shown month changes; month is one-based. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView monthView;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private Calendar selected;
    private int year;
    private int month;
    private int minYear = 1971, minMonth = 1, minDay = 1;
    private int maxYear = 2055, maxMonth = 12, maxDay = 31;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String className = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    className = attrs.getAttributeValue(i);
                }
            }
        }
        // With no month_view attribute the library falls back to its own DefaultMonthView, not the
        // app's class named here.
        monthView = createMonthView(context, className == null || className.isEmpty() ? DEFAULT_MONTH_VIEW : className);
        monthView.owner = this;
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = day(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, today.get(java.util.Calendar.DATE));
        year = selected.getYear();
        month = selected.getMonth();
        monthView.setMonth(year, month);
    }

    private static MonthView createMonthView(Context context, String className) {
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create month view " + className, e);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendar.setCurrentDay(today.get(java.util.Calendar.YEAR) == year
                && today.get(java.util.Calendar.MONTH) + 1 == month && today.get(java.util.Calendar.DATE) == day);
        calendar.setCurrentMonth(true);
        return calendar;
    }

    /** Limits the days that can be selected and the months that can be shown (months are one-based). */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        if (!isInRange(selected)) {
            selected = null;
        }
        monthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Year of today. */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** Month of today, one-based. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** Year of the month shown. */
    public int getYear() {
        return year;
    }

    /** Month shown, one-based. */
    public int getMonth() {
        return month;
    }

    /** Marks days (keyed by Calendar.toString(), yyyyMMdd) with their scheme; replaces the earlier marks. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        monthView.invalidate();
    }

    /** Removes every scheme mark. */
    public void clearSchemeDate() {
        schemes.clear();
        monthView.invalidate();
    }

    /** Shows the month of the given day and selects it, as a non-click selection. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = day(year, month, day);
        if (!isInRange(target)) {
            return;
        }
        selected = target;
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, false);
        }
    }

    /** Shows the previous month, unless it lies before the range. */
    public void scrollToPre() {
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        if (y * 12 + m >= minYear * 12 + minMonth) {
            showMonth(y, m);
        }
    }

    /** Shows the next month, unless it lies after the range. */
    public void scrollToNext() {
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        if (y * 12 + m <= maxYear * 12 + maxMonth) {
            showMonth(y, m);
        }
    }

    /**
     * Changing month here keeps the selection and tells no select listener; in the library's
     * default select mode a new month also gets a selected day, reported through onCalendarSelect.
     */
    private void showMonth(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        monthView.setMonth(year, month);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    boolean isInRange(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        int value = calendar.getYear() * 10000 + calendar.getMonth() * 100 + calendar.getDay();
        return value >= minYear * 10000 + minMonth * 100 + minDay && value <= maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    void applyScheme(Calendar calendar) {
        Calendar scheme = schemes.get(calendar.toString());
        calendar.setScheme(scheme == null ? null : scheme.getScheme());
        calendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }
}
