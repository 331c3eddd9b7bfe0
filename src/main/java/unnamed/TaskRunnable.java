/*
 * One Runnable that carries up to three untyped objects plus an int kind choosing which deferred
 * action run performs. Kinds 0 and 1 report a call's response or failure, and 2 passes an event to
 * a named backend and persists it. Kinds 3 to 8 finish view effects, load emoji metadata, handle
 * an intent and update playback analytics. Kinds 9 to 11 start login or migration work on new
 * threads, and other values reach a WebRTC helper. Each branch casts its objects, so a kind that
 * does not match its arguments fails with ClassCastException only when run executes.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.firebase.messaging.EnhancedIntentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;

public final class TaskRunnable implements Runnable {
  /**
   * Selects the branch in run. Values outside 0 to 11 go to the default branch.
   */
  public final int kind;

  /**
   * Captured objects whose types depend on kind. They are only read and cast inside run.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  /** Told of kind 2's result: null once the event is persisted, else the failure. */
  public ScheduleCallback callback;

  /**
   * Generic constructor that leaves callback null. Kind 2 calls callback.onSchedule, so it must be
   * built with the other constructor.
   */
  public TaskRunnable(Object a, Object b, Object c, int kind) {
    this.kind = kind;
    this.first = a;
    this.second = b;
    this.third = c;
  }

  /**
   * Builds a kind 2 task and stores the callback separately, because third already holds the
   * event.
   */
  public TaskRunnable(EventScheduler scheduler, DeliveryTarget target, ScheduleCallback callback, EventRecord event) {
    this.kind = 2;
    this.first = scheduler;
    this.second = target;
    this.third = event;
    this.callback = callback;
  }

  // Each kind runs a different deferred task on the captured objects.
  @Override
  public final void run() {
    switch (this.kind) {

      case 0:
      {
        CallbackRelay relay = (CallbackRelay) this.first;
        CallCallback callback = (CallCallback) this.second;
        CallResponse response = (CallResponse) this.third;
        DispatchingCall call = (DispatchingCall) relay.call;
        // Cancellation is checked at delivery time. A call cancelled after its response arrived
        // therefore gets an IOException instead of onResponse.
        if (call.delegate.isCanceled()) {
          callback.onFailure(call, new IOException("Canceled"));
          return;
        } else {
          callback.onResponse(call, response);
          return;
        }
      }
      case 1: {
        CallbackRelay relay2 = (CallbackRelay) this.first;
        CallCallback callback2 = (CallCallback) this.second;
        Throwable th = (Throwable) this.third;
        // The stored throwable reaches the callback unchanged.
        callback2.onFailure((DispatchingCall) relay2.call, th);
        return;
      }
      case 2: {
        EventScheduler scheduler = (EventScheduler) this.first;
        DeliveryTarget target = (DeliveryTarget) this.second;
        String str = target.backendName;
        EventRecord event = (EventRecord) this.third;
        // getClass() here only forces a null check on scheduler before its fields are used.
        scheduler.getClass();
        Logger logger = EventScheduler.LOG;

        try {
          // Backends are looked up by the target's backendName. An unregistered name is logged and
          // reported to the callback as IllegalArgumentException rather than thrown.
          TransportBackendHandle backend = scheduler.backends.get(str);
          if (backend != null) {
            // The decorated event, not the original, is what the guarded PersistTask stores.
            EventRecord decoratedEvent = ((ClientBackend) backend).decorate(event);
            CriticalGuard guard = scheduler.guard;
            PersistTask persistTask = new PersistTask(scheduler, target, decoratedEvent, 0);
            ((GuardedEventStore) guard).runGuarded(persistTask);
            // Null signals success and is reached only after runGuarded returns without throwing.
            callback.onSchedule(null);
            return;
          }
          String str2 = "Transport backend '" + str + "' is not registered";
          logger.warning(str2);
          callback.onSchedule(new IllegalArgumentException(str2));
          return;
        } catch (Exception e) {
          logger.warning("Error scheduling event " + e.getMessage());
          callback.onSchedule(e);
          return;
        }
      }
      case 3: {
        ViewGroup container = (ViewGroup) this.first;
        View viewCreateView = (View) this.second;
        AnimationEffect this$0 = (AnimationEffect) this.third;

        // These Kotlin checks throw if the container or the effect is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "$container");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The view transition is ended before the effect's operation is told the effect is
        // complete.
        container.endViewTransition(viewCreateView);
        ((EffectOperation) this$0.info.operation).completeEffect(this$0);
        return;
      }
      case 4: {
        // Forwards the renderer, latch and frame listener to a static EglRenderer helper.
        EglRenderer.e((EglRenderer) this.first, (CountDownLatch) this.second, (EglRenderer.FrameListener) this.third);
        return;
      }
      case 5: {
        ContextHelper2 contextHelper22 = (ContextHelper2) this.first;
        LoaderCallback loaderCallback = (LoaderCallback) this.second;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
        try {
          // A null config is turned into an exception, so the catch block reports it like any
          // other failure.
          EmojiConfig emojiConfig = AppGlobals.createEmojiConfig(contextHelper22.context);
          if (emojiConfig == null) {
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
          }
          FontLoader fontLoader = (FontLoader) ((MetadataLoader) emojiConfig.metadataLoader);
          // The pool is assigned under the loader's lock, so any code holding that lock sees a
          // consistent executor.
          synchronized (fontLoader.lock) {
            fontLoader.executor = threadPoolExecutor;
          }
          ((MetadataLoader) emojiConfig.metadataLoader).load(new ShutdownCallback(loaderCallback, threadPoolExecutor));
        } catch (Throwable th2) {
          // On any failure, including a missing provider, the callback gets the throwable and the
          // pool is shut down here.
          loaderCallback.onFailed(th2);
          threadPoolExecutor.shutdown();
        }
        return;
      }
      case 6: {
        EnhancedIntentService this$02 = (EnhancedIntentService) this.first;
        Intent intent = (Intent) this.second;
        PendingTask completionSource = (PendingTask) this.third;

        int i6 = EnhancedIntentService.lastStartId;
        try {
          // The task is completed in finally, so waiters are released even when handleIntent
          // throws. The exception still propagates out of run.
          this$02.handleIntent(intent);
        } finally {
          completionSource.setResult(null);
        }
        return;
      }
      case 7: {
        AnalyticsRelay this$03 = (AnalyticsRelay) this.first;
        PeriodListBuilder chunkListener2 = (PeriodListBuilder) this.second;
        PeriodId readingPeriodId = (PeriodId) this.third;
        PlaybackAnalytics analytics = this$03.analytics;
        PeriodList periodList = chunkListener2.build();
        PeriodQueueTracker tracker = analytics.queueTracker;
        PlayerControl player = analytics.player;
        // The tracker's queue is replaced with a frozen copy of the freshly built period list.
        tracker.queue = FrozenList.copyOf(periodList);
        // Playing and reading periods change only for a non-empty list. An empty list leaves their
        // old values in place.
        if (!periodList.isEmpty()) {
          tracker.playingPeriod = (PeriodId) periodList.get(0);
          // getClass() null-checks readingPeriodId before it is stored.
          readingPeriodId.getClass();
          tracker.readingPeriod = readingPeriodId;
        }
        // The current period is computed only when unset, from the player, the new queue, the
        // playing period and the stored period info.
        if (((PeriodId) tracker.currentPeriod) == null) {
          tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (FrozenList) tracker.queue, (PeriodId) tracker.playingPeriod, (PeriodInfo) tracker.period);
        }
        // Timelines are refreshed last, after the queue and periods are in place.
        tracker.updateTimelines(((PlayerEngine) player).currentTimeline());
        return;
      }
      case 8: {
        SourceEventRelay sourceEventRelay = (SourceEventRelay) this.first;
        // The pair supplies an Integer and a PeriodId, which go with the LoadData from third to
        // the owner's listener.
        Pair pair = (Pair) this.second;
        ((PlaybackAnalytics) sourceEventRelay.owner.listener).onFormatChanged((Integer) pair.first, (PeriodId) pair.second, (LoadData) this.third);
        return;
      }
      case 9:
        Context context21 = (Context) this.first;
        LoginInfoEntity loginInfoEntity = (LoginInfoEntity) this.second;
        LoginResultCallback loginCallback = (LoginResultCallback) this.third;
        // Login runs on a new thread with the application context rather than the given one.
        // Listener code 10 wraps the caller's callback, and getClass() below only null-checks the
        // holder.
        MultiRoleHolder multiRoleHolderGetInstance = MultiRoleHolder.getInstance();
        MultiTaskListener multiTaskListener = new MultiTaskListener(10, loginCallback);

        multiRoleHolderGetInstance.getClass();
        Context applicationContext = context21.getApplicationContext();
        new Thread(new BackgroundTask(applicationContext, loginInfoEntity, multiTaskListener, 6)).start();
        return;
      case 10: {
        ArrayList arrayList25 = (ArrayList) this.first;
        Application application = (Application) this.second;
        RefreshCallback migrationCallback = (RefreshCallback) this.third;
        // Each stored entity is converted with migrateLoginInfoEntity into a new list, and the
        // input list is not changed. An empty input still submits an empty list.
        ArrayList arrayList = new ArrayList();
        int size = arrayList25.size();

        int i = 0;
        while (i < size) {
          int i2 = i + 1;
          arrayList.add(((NasLoginInfoEntity) arrayList25.get(i)).migrateLoginInfoEntity());
          i = i2;
        }
        // One migration of the whole list, once it is filled.
        MultiRoleHolder multiRoleHolderGetInstance2 = MultiRoleHolder.getInstance();
        MultiTaskListener multiTaskListener2 = new MultiTaskListener(11, migrationCallback);

        multiRoleHolderGetInstance2.getClass();
        Context applicationContext2 = application.getApplicationContext();
        // BackgroundTask code 10 is used for both migration kinds. Only the listener code differs.
        new Thread(new BackgroundTask(applicationContext2, arrayList, multiTaskListener2, 10)).start();
        return;
      }
      case 11: {
        // Same steps as kind 10, except the listener is created with code 12.
        ArrayList arrayList26 = (ArrayList) this.first;
        Application application2 = (Application) this.second;
        RefreshCallback migrationCallback2 = (RefreshCallback) this.third;
        ArrayList arrayList2 = new ArrayList();
        int size2 = arrayList26.size();

        int i4 = 0;
        while (i4 < size2) {
          int i5 = i4 + 1;
          arrayList2.add(((NasLoginInfoEntity) arrayList26.get(i4)).migrateLoginInfoEntity());
          i4 = i5;
        }
        // One migration of the whole list, once it is filled.
        MultiRoleHolder multiRoleHolderGetInstance3 = MultiRoleHolder.getInstance();
        MultiTaskListener multiTaskListener3 = new MultiTaskListener(12, migrationCallback2);

        multiRoleHolderGetInstance3.getClass();
        Context applicationContext3 = application2.getApplicationContext();
        new Thread(new BackgroundTask(applicationContext3, arrayList2, multiTaskListener3, 10)).start();
        return;
      }
      default:
        // Any kind outside 0 to 11 forwards the renderer, I420 buffer and frame to a static
        // VideoFileRenderer helper.
        VideoFileRenderer.d((VideoFileRenderer) this.first, (VideoFrame.I420Buffer) this.second, (VideoFrame) this.third);
        return;
    }
  }
}
