/*
 * Scrolls a horizontal playback timeline whose centre always shows currentPlayTime, with hour or
 * ten-minute ticks above and recorded ranges drawn as a thick bar below. Touch drags and Scroller
 * flings turn pixel movement into milliseconds through applyScrollDelta, which moves
 * currentPlayTime and calls notifyTimeChanged. While userSeeking is set, that call pauses the
 * activity's player, cancels its view model's jobs and seeks to the new time. onDraw also compares
 * the calendar day of lastPlayTime with currentPlayTime and, when they differ, asks the view model
 * for the videos of the neighbouring day. Both listeners are cast to the adapter types, so they
 * must be those adapters.
 */
package com.velveza.aisecure.plus.playback.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.playback.PlaybackVideoActivity;
import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;

import java.util.Calendar;
import java.util.List;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.DateChangedAdapter;
import unnamed.DateChangedListener;
import unnamed.PlaybackVideoBinding;
import unnamed.PlaybackViewModel;
import unnamed.TimeChangedAdapter;
import unnamed.TimeChangedListener;

public class ScrollTimelineView extends View {
   public final Scroller scroller;
   /**
    * Set while a Scroller fling is running after a drag; computeScroll clears it when the fling
    * ends.
    */
   public boolean flinging;
   public final float density;
   public boolean dragging;
   public boolean userSeeking;
   public VelocityTracker velocityTracker;
   public float lastTouchX;
   public boolean touchDown;
   public final int minFlingVelocity;
   /**
    * Pixels to move since the last event or frame; positive moves time forward.
    */
   public float scrollDelta;
   /**
    * Time shown at the horizontal centre of the content area; every tick and range position is
    * measured from it.
    */
   public long currentPlayTime;
   /**
    * Reference time for day-change detection; onDraw only updates it when the calendar day
    * differs.
    */
   public long lastPlayTime;
   /**
    * Must be ordered by start time, because drawVideoRanges stops at the first entry that starts
    * past the right edge.
    */
   public List<PlaybackVideo> videoData;
   public final Paint linePaint;
   public final Paint seekPaint;
   public final TextPaint textPaint;
   /**
    * 0 means one pixelsPerHour step is an hour; any other value means one step is ten minutes.
    */
   public int timeMode;
   public int contentWidth;
   public int contentHeight;
   /**
    * Half the seek bar stroke width (3dp), set in onLayout; getSeekBarTimeThreshold converts it to
    * a time.
    */
   public int seekBarHalfWidth;
   public int seekBarY;
   public float tickTop;
   public float tickBottom;
   /**
    * 92dp per hour; at density 2 this is 184 px.
    */
   public final float pixelsPerHour;
   public DateChangedListener dateChangedListener;
   public TimeChangedListener timeChangedListener;

   public ScrollTimelineView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.flinging = false;
      this.dragging = false;
      this.userSeeking = false;
      this.touchDown = false;
      this.timeMode = 0;
      this.scroller = new Scroller(this.getContext());
      // Obtained again in onTouchEvent if onDetachedFromWindow recycled it.
      this.velocityTracker = VelocityTracker.obtain();
      this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
      Resources res = this.getContext().getResources();
      this.density = res.getDisplayMetrics().density;
      this.pixelsPerHour = 92.0F * this.density;
      this.linePaint = new Paint();
      this.linePaint.setStrokeWidth(this.density);
      this.linePaint.setColor(this.getContext().getColor(R.color.playbackVideoTimelineLineColor));
      this.seekPaint = new Paint();
      this.seekPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.seekPaint.setColor(this.getContext().getColor(R.color.playbackVideoTimelineSeekColor));
      this.seekPaint.setStrokeCap(Paint.Cap.ROUND);
      this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.textPaint.setTextSize(14.0F * this.density);
      this.textPaint.setColor(this.getContext().getColor(R.color.playbackVideoTimelineTextColor));
      // Both start at the same value, so the first onDraw sees no day change and requests nothing.
      this.currentPlayTime = this.lastPlayTime = System.currentTimeMillis();
   }

   /**
    * Converts the seek bar's half width into milliseconds, giving how far a seek may land from the
    * chosen time. With density 2, pixelsPerHour is 184 and the half width is 6 px. That is 6 / 184
    * ≈ 0.0326 h, or about 117,391 ms in mode 0 and about 19,565 ms in other modes.
    */
   public long getSeekBarTimeThreshold() {
      float time = (float)this.seekBarHalfWidth / this.pixelsPerHour;
      // in time mode 0 one pixelsPerHour step is an hour, otherwise ten minutes
      return this.timeMode == 0 ? (long)(1.0F * time * 3600.0F * 1000.0F) : (long)(1.0F * time * 3600.0F * 1000.0F / 6.0F);
   }

   /**
    * Maps a time to an x position relative to the centre, where past times lie to the left. Take
    * contentWidth 1080 and pixelsPerHour 184, with a time 30 minutes before currentPlayTime. In
    * mode 0 x is 540 - 0.5 * 184 = 448; in the ten-minute mode the factor of 6 gives 540 - 552 =
    * -12.
    */
   public final float timeToX(long time) {
      long delta = this.currentPlayTime - time;
      float x = this.timeMode == 0 ? (float)((double)((float)this.contentWidth / 2.0F) - (double)delta * 1.0 / 3600.0 / 1000.0 * (double)this.pixelsPerHour) : (float)((double)((float)this.contentWidth / 2.0F) - (double)delta * 1.0 / 3600.0 / 1000.0 * (double)this.pixelsPerHour * 6.0);
      return x;
   }

   /**
    * Acts only during a user seek, so programmatic time changes through setCurrentPlayTime never
    * reach the player. It runs on every move step, so each step cancels the jobs started by the
    * previous one.
    */
   public final void notifyTimeChanged() {
      TimeChangedListener listener = this.timeChangedListener;
      if(listener != null) {
         long time = this.currentPlayTime;
         boolean seeking = this.userSeeking;
         PlaybackVideoActivity activity = (PlaybackVideoActivity)((TimeChangedAdapter)listener).owner;
         if(seeking) {
            PlaybackViewModel viewModel = activity.getPlaybackViewModel();
            PlaybackVideoBinding binding = activity.binding;
            if(binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mBinding");
               throw null;
            }

            // Threshold from the timeline held in the activity's binding.
            long threshold = ((ScrollTimelineView)binding.timelineView).getSeekBarTimeThreshold();
            ExoPlayer player = viewModel.playerHolder;
            player.setPlayWhenReady(false);
            // stop running jobs before the new seek position is loaded
            Job loadJob = viewModel.loadJob;
            if(loadJob != null) {
               loadJob.cancel((CancellationException) null);
            }

            Job seekJob = viewModel.seekJob;
            if(seekJob != null) {
               seekJob.cancel((CancellationException) null);
            }

            // The compare-and-set loop replaces the selected time even if another writer changes
            // the flow between the read and the write.
            MutableStateFlow timeFlow = viewModel.selectedTimeMillis;
            Object current;
            do {
               current = timeFlow.getValue();
            } while(!timeFlow.compareAndSet(current, time));

            // Stores the same threshold that seekTo receives.
            viewModel.pendingStartMillis = threshold;
            // The seek plays the recording at time, or the nearest one within threshold.
            viewModel.seekTo(time, threshold);
         }
      }

   }

   @Override
   public final void computeScroll() {
      super.computeScroll();
      if(this.scroller.computeScrollOffset()) {
         if(this.touchDown || this.scroller.getCurrX() != this.scroller.getFinalX()) {
            this.scrollDelta = this.lastTouchX - (float)this.scroller.getCurrX();
            this.applyScrollDelta();
            this.lastTouchX = (float)this.scroller.getCurrX();
            // A frame that does not move still asks for the next one, so the fling reaches its end.
            this.postInvalidate();
            return;
         }

         // Fling finished: a final notification is sent, and userSeeking is cleared unless a new
         // drag has begun.
         this.flinging = false;
         this.lastTouchX = 0.0F;
         this.notifyTimeChanged();
         this.postInvalidate();
         if(!this.dragging && !this.flinging) {
            this.userSeeking = false;
         }
      }

   }

   /**
    * A zero delta does nothing, so no notification or redraw happens. For example, 46 px at
    * pixelsPerHour 184 is 0.25 h, which is 900,000 ms in mode 0 and 150,000 ms in the ten-minute
    * mode. The cast truncates toward zero, so very small deltas can add 0 ms.
    */
   public final void applyScrollDelta() {
      if(this.scrollDelta != 0.0F) {
         float time = this.scrollDelta / this.pixelsPerHour;
         long delta = this.timeMode == 0?(long)(1.0F * time * 3600.0F * 1000.0F):(long)(1.0F * time * 3600.0F * 1000.0F / 6.0F);
         this.currentPlayTime += delta;
         this.notifyTimeChanged();
         this.postInvalidate();
      }
   }

   @Override
   public final void onDetachedFromWindow() {
      // Recycles the tracker; onTouchEvent obtains a new one if the view receives touches again.
      super.onDetachedFromWindow();
      if(this.velocityTracker != null) {
         this.velocityTracker.recycle();
         this.velocityTracker = null;
      }

   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      this.contentWidth = this.getWidth() - this.getPaddingStart() - this.getPaddingEnd();
      this.contentHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
      float bottomLineY = (float)this.contentHeight - (float)this.getPaddingBottom();
      float gap = 16.0F * this.density;
      this.tickBottom = bottomLineY - gap;
      this.tickTop = this.tickBottom - 12.0F * this.density;
      float seekBarGap = this.density * 3.0F;
      float seekAreaCenterY = (bottomLineY + this.tickBottom) / 2.0F;
      float seekBarTopY = seekAreaCenterY + seekBarGap;
      float seekBarBottomY = seekAreaCenterY - seekBarGap;
      this.seekBarY = (int)((seekBarTopY + seekBarBottomY) / 2.0D);
      // Half of the 6dp span, the value getSeekBarTimeThreshold converts to time.
      this.seekBarHalfWidth = (int)Math.abs(seekBarTopY - seekBarBottomY) / 2;
      this.seekPaint.setStrokeWidth((int)Math.abs(seekBarTopY - seekBarBottomY));
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(this.currentPlayTime);
      // Hour of day, minute and second in the default time zone.
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int min = calendar.get(Calendar.MINUTE);
      int sec = calendar.get(Calendar.SECOND);
      // Pixels from the start of the current hour to the centre. At 10:30:00 in mode 0 with
      // pixelsPerHour 184 this is 1800 * 184 / 3600 = 92, so the 10:00 tick sits at 540 - 92 =
      // 448. In the ten-minute mode it is 552 px, three steps, so the tick at cursor 3, labelled
      // 10:30, falls at the centre.
      float timeOffsetInPixels = 1.0F * (float)(min * 60 + sec) * (this.timeMode == 0 ? this.pixelsPerHour : this.pixelsPerHour * 6.0F) / 3600.0F;
      this.drawTicks(canvas, timeOffsetInPixels, hour, true);
      this.drawTicks(canvas, timeOffsetInPixels, hour, false);
      canvas.drawLine(0.0F, this.tickBottom, (float)this.getWidth(), this.tickBottom, this.linePaint);
      if(this.videoData != null && !this.videoData.isEmpty()) {
         // Half the visible width as a duration. With 540 px and pixelsPerHour 184 in mode 0 this
         // is about 2.93 h, or about 10,565,217 ms on each side of currentPlayTime.
         long viewRangeTime = (long)((this.timeMode == 0 ? 1.0F * (float)this.contentWidth / 2.0F / this.pixelsPerHour : 1.0F * (float)this.contentWidth / 2.0F / this.pixelsPerHour / 6.0F) * 3600.0F * 1000.0F);
         long viewRangeStartTime = this.currentPlayTime - viewRangeTime;
         long viewRangeEndTime = this.currentPlayTime + viewRangeTime;

         // find the first video visible in the view and draw from there on
         for(int index = 0; index < this.videoData.size(); ++index) {
            PlaybackVideo v = this.videoData.get(index);
            long playStartTime = v.getStartMillisecond();
            long playEndTime = v.getEndMillisecond();
            // First case: the video starts inside the visible window.
            if(viewRangeStartTime < playStartTime && viewRangeEndTime > playStartTime) {
               this.drawVideoRanges(canvas, index);
               break;
            }

            // Second case: the video started before the window and is still running at its left
            // edge. If no entry matches either case, no range is drawn.
            if(viewRangeStartTime > playStartTime && viewRangeStartTime < playEndTime) {
               this.drawVideoRanges(canvas, index);
               break;
            }
         }

         canvas.drawLine(0.0F, (float)this.contentHeight, (float)this.getWidth(), (float)this.contentHeight, this.linePaint);
      }

      // The request is for the day after or before currentPlayTime, depending on the scroll
      // direction. Because lastPlayTime then moves to currentPlayTime, each boundary crossing
      // triggers one request.
      if(this.lastPlayTime != this.currentPlayTime) {
         calendar = Calendar.getInstance();
         calendar.setTimeInMillis(this.lastPlayTime);
         int lastYear = calendar.get(Calendar.YEAR);
         int lastMonth = calendar.get(Calendar.MONTH);
         int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
         calendar.setTimeInMillis(this.currentPlayTime);
         int playYear = calendar.get(Calendar.YEAR);
         int playMonth = calendar.get(Calendar.MONTH);
         int playDay = calendar.get(Calendar.DAY_OF_MONTH);
         if(lastYear != playYear || lastMonth != playMonth || lastDay != playDay) {
            DateChangedListener listener = this.dateChangedListener;
            if(listener != null) {
               long lastTime = this.lastPlayTime;
               long playTime = this.currentPlayTime;
               PlaybackVideoActivity activity = ((DateChangedAdapter)listener).activity;
               PlaybackViewModel viewModel = activity.getPlaybackViewModel();
               Calendar target = Calendar.getInstance();
               target.setTimeInMillis(playTime);
               // move one day in the scroll direction
               if(lastTime < playTime) {
                  target.add(Calendar.DAY_OF_MONTH, 1);
               } else {
                  target.add(Calendar.DAY_OF_MONTH, -1);
               }

               viewModel.requestVideos(target.getTimeInMillis());
            }

            this.lastPlayTime = this.currentPlayTime;
         }
      }

   }

   /**
    * Draws each entry from first on as a line at seekBarY, skipping null entries. It stops at the
    * first video whose start lies past contentWidth.
    */
   public final void drawVideoRanges(Canvas canvas, int first) {
      for(int i = first; i < this.videoData.size(); ++i) {
         PlaybackVideo v = this.videoData.get(i);
         if(v != null) {
            long playStartTime = v.getStartMillisecond();
            long playEndTime = v.getEndMillisecond();
            float playStartX = this.timeToX(playStartTime);
            if(playStartX > (float)this.contentWidth) {
               break;
            }

            float playEndX = this.timeToX(playEndTime);
            float bottom = (float)this.seekBarY;
            canvas.drawLine(playStartX, bottom, playEndX, bottom, this.seekPaint);
         }
      }

   }

   /**
    * Walks outward from cursor 0 forward or from -1 backward, so the step at the centre's hour is
    * drawn once. Each step draws a full tick with a label, plus a half-height tick at half the
    * spacing. Passing timeOffsetInPixels lines the cursor 0 tick up with the start of the current
    * hour.
    */
   public final void drawTicks(Canvas canvas, float timeOffsetInPixels, int hour, boolean forward) {
      int cursor = forward ? 0 : -1;
      int direction = forward ? 1 : -1;
      // Forward walks measure against the end padding and backward walks against the start
      // padding.
      int limit = forward ? this.getPaddingEnd() : this.getPaddingStart();
      boolean run = true;

      while(run) {
         float x = (float)this.contentWidth / 2.0F + (float)cursor * this.pixelsPerHour - timeOffsetInPixels;
         Paint line = this.linePaint;
         if(forward && x + (float)limit < (float)this.contentWidth || !forward && x > (float)limit) {
            canvas.drawLine(x, this.tickTop, x, this.tickBottom, line);
            String label;
            if(this.timeMode == 0) {
               int labelHour = cursor + hour;
               // Wraps the hour into 0 to 23: 25 becomes 1 and -1 becomes 23.
               if(labelHour > 0 && labelHour >= 24) {
                  labelHour %= 24;
               } else if(labelHour < 0 && labelHour < 0) {
                  labelHour = labelHour % 24 + 24;
               }

               label = String.valueOf(labelHour);
               if(label.length() == 1) {
                  label = "0" + label + ":00";
               } else {
                  label = label + ":00";
               }
            } else {
               // each tick is ten minutes, six ticks make an hour
               int offset = cursor / 6;
               if(cursor % 6 < 0) {
                  --offset;
               }

               int display = offset + hour;
               if(display > 0 && display >= 24) {
                  display %= 24;
               } else if(display < 0 && display < 0) {
                  display = display % 24 + 24;
               }

               int min = cursor;
               if(cursor > 0 && cursor >= 6) {
                  min = cursor % 6;
               } else if(cursor < 0 && cursor < 0) {
                  min = cursor % 6 + 6;
               }

               // A cursor of -6 leaves a remainder of 0, which the branch above turns into 6; this
               // maps it back to 0, so -6 reads as the previous hour with :00.
               if(min == 6) {
                  min = 0;
               }

               label = String.valueOf(display);
               if(label.length() == 1) {
                  label = "0" + label + ":" + min + "0";
               } else {
                  label = label + ":" + min + "0";
               }
            }

            // Centres the label on the tick and places it 4dp above tickTop.
            float labelWidth = Layout.getDesiredWidth(label, this.textPaint);
            float labelX = x - labelWidth / 2.0F;
            float labelY = (float)this.tickTop - 4.0F * this.density;
            canvas.drawText(label, labelX, labelY, this.textPaint);
         }

         // Half-height tick between full ticks, from the midpoint of the tick band down to
         // tickBottom.
         float halfX = (float)this.contentWidth / 2.0F + 0.5F * (float)cursor * this.pixelsPerHour - timeOffsetInPixels;
         if(forward && halfX + (float)limit < (float)this.contentWidth || !forward && halfX > (float)limit) {
            float top = ((float)this.tickTop + (float)this.tickBottom) / 2.0F;
            canvas.drawLine(halfX, top, halfX, this.tickBottom, line);
         }

         // stop once both tick positions have left the visible area
         if(forward && x > (float)this.contentWidth && halfX > (float)this.contentWidth || !forward && x < (float)limit && halfX < (float)limit) {
            run = false;
         } else {
            cursor += direction;
         }
      }

   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if(this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      this.velocityTracker.addMovement(event);
      int touchX = (int)event.getX();
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.touchDown = true;
         // Stops any running fling so the new touch takes over from its current position.
         this.scroller.forceFinished(true);
         this.lastTouchX = (float)touchX;
         // Returning true keeps the gesture coming to this view.
         return true;
      case MotionEvent.ACTION_MOVE:
         this.scrollDelta = this.lastTouchX - (float)touchX;
         // On a drag's first movement the activity hides the playback controls and fades in the
         // time indicator over 1000 ms.
         if(!this.dragging && this.scrollDelta != 0.0F) {
            this.dragging = true;
            this.userSeeking = true;
            TimeChangedListener listener = this.timeChangedListener;
            if(listener != null) {
               PlaybackVideoActivity activity = (PlaybackVideoActivity)((TimeChangedAdapter)listener).owner;
               if(activity.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  throw null;
               }

               activity.binding.playbackControls.setVisibility(View.GONE);
               if(activity.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  throw null;
               }

               activity.binding.timeIndicator.animate().setListener(null).cancel();
               if(activity.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  throw null;
               }

               activity.binding.timeIndicator.setVisibility(View.VISIBLE);
               if(activity.binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                  throw null;
               }

               activity.binding.timeIndicator.animate().alpha(1.0F).setDuration(1000L).setListener(null);
            }
         }

         this.applyScrollDelta();
         this.lastTouchX = (float)touchX;
         return true;
      case MotionEvent.ACTION_UP:
         this.touchDown = false;
         // Reports the up event as a click, then falls through to the cancel handling.
         super.performClick();
         // fall through
      case MotionEvent.ACTION_CANCEL:
         // A tap that never moved does not enter this branch, so it neither notifies nor flings.
         if(this.dragging) {
            this.dragging = false;
            this.lastTouchX = 0.0F;
            this.notifyTimeChanged();
            this.postInvalidate();
            // Velocity in pixels per second, capped at 1500.
            this.velocityTracker.computeCurrentVelocity(1000, 1500.0F);
            float vX = this.velocityTracker.getXVelocity();
            if(Math.abs(vX) > (float)this.minFlingVelocity) {
               this.flinging = true;
               this.scroller.fling(0, 0, (int)vX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            } else {
               this.flinging = false;
            }

            // userSeeking stays set while a fling runs; computeScroll clears it when the fling
            // finishes.
            if(!this.dragging && !this.flinging) {
               this.userSeeking = false;
            }
         }

         return false;
      default:
         return true;
      }
   }

   public void setVideoData(List<PlaybackVideo> videoData) {
      this.videoData = videoData;
      this.invalidate();
   }

   /**
    * Setting both times means an external jump never counts as a day change in onDraw.
    */
   public void setCurrentPlayTime(long time) {
      this.lastPlayTime = this.currentPlayTime = time;
      this.invalidate();
   }

   public void setTimeMode(int timeMode) {
      this.timeMode = timeMode;
      this.invalidate();
   }

   public void setTimeChangedListener(TimeChangedListener timeChangedListener) {
      this.timeChangedListener = timeChangedListener;
   }

   public void setDateChangedListener(DateChangedListener dateChangedListener) {
      this.dateChangedListener = dateChangedListener;
   }

   public int getTimeMode() {
      return this.timeMode;
   }
}
