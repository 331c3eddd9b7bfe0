/*
 * Holds the views of the playback calendar screen. They are passed in already found, and nothing
 * here looks them up. Three fields are aliases: nextMonthButton, prevMonthButton and loadingView
 * refer to the same objects as calendarNext, calendarPrevious and progressBar. A visibility or
 * listener change made through either name therefore acts on the one view. Every field is final,
 * so a binding is built once per inflated layout and never repointed.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.haibin.calendarview.CalendarView;

/**
 * View binding of fragment_playback (the recordings calendar tab). nextMonthButton,
 * prevMonthButton and loadingView are the names other callers use for calendarNext,
 * calendarPrevious and progressBar.
 */
public final class FragmentPlaybackBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout bottomLayout;
    public final ImageView calendarNext;
    public final ImageView calendarPrevious;
    public final TextView calendarTitle;
    public final CalendarView calendarView;
    public final ConstraintLayout cameraLayout;
    public final AppCompatSpinner cameraSpinner;
    public final TextView date;
    public final ConstraintLayout dateLayout;
    public final View divider;
    public final Button play;
    public final ProgressBar progressBar;
    public final ImageView resetIcon;
    /**
     * Same object as calendarNext. It is not a second view, so hiding one hides the other.
     */
    public final ImageView nextMonthButton;
    public final ImageView prevMonthButton;
    public final ProgressBar loadingView;

    /**
     * Takes fourteen views. The three alias fields have no parameters of their own and cannot be
     * set apart from the views they alias.
     */
    public FragmentPlaybackBinding(ConstraintLayout root, ConstraintLayout bottomLayout, ImageView calendarNext,
                                   ImageView calendarPrevious, TextView calendarTitle, CalendarView calendarView,
                                   ConstraintLayout cameraLayout, AppCompatSpinner cameraSpinner, TextView date,
                                   ConstraintLayout dateLayout, View divider, Button play, ProgressBar progressBar,
                                   ImageView resetIcon) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.calendarNext = calendarNext;
        this.calendarPrevious = calendarPrevious;
        this.calendarTitle = calendarTitle;
        this.calendarView = calendarView;
        this.cameraLayout = cameraLayout;
        this.cameraSpinner = cameraSpinner;
        this.date = date;
        this.dateLayout = dateLayout;
        this.divider = divider;
        this.play = play;
        this.progressBar = progressBar;
        this.resetIcon = resetIcon;
        // The aliases are copied from the same parameters, and all fields are final, so they can
        // never differ from calendarNext, calendarPrevious and progressBar.
        this.nextMonthButton = calendarNext;
        this.prevMonthButton = calendarPrevious;
        this.loadingView = progressBar;
    }
}
