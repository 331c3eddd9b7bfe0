/*
 * Runs one of fifteen small actions chosen by actionId, casting its two untyped arguments to what
 * that branch needs. Several are thread hops. Case 2 looks up an app package on the current thread
 * and posts case 3 to the main looper, where the result becomes a callback string. Cases 4 and 5
 * sync stored NAS login records and then notify on the main thread. The remaining branches forward
 * to typeface listeners, media3 player and analytics events, WebRTC renderers and sources, surface
 * swaps and view tagging.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.velveza.aisecure.plus.login.LauncherActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.google.gson.reflect.TypeToken;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

public final class MultiActionRunnable implements Runnable {
    /**
     * Values 0 to 13 are named cases; any other value takes the default view-tagging branch.
     */
    public final int actionId;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument types are only checked by the casts in run(), so a mismatch throws
     * ClassCastException when the runnable executes, not here.
     */
    public MultiActionRunnable(int actionId, Object arg1, Object arg2) {
        this.actionId = actionId;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                ((aq3) this.firstArg).C((qb4) this.secondArg);
                return;
            }
            case 1: {
                ((TypefaceListener) this.firstArg).onTypefaceRetrieved((Typeface) this.secondArg);
                return;
            }
            case 2: {
                Context c = (Context) this.firstArg;
                LoadResultCallback callback = (LoadResultCallback) this.secondArg;

                // The lookup runs on whichever thread runs this action; only delivery to the
                // callback moves to the main thread, through case 3.
                String packageName = NasRequestHandler.findAvailableAppPackage(c);

                // 切换到主线程执行后续操作
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new MultiActionRunnable(3, packageName, callback));
                return;
            }
            case 3: {
                String packageName = (String) this.firstArg;
                LoadResultCallback callback = (LoadResultCallback) this.secondArg;

                // The string is parsed as a boolean: null or empty gives noDefine, "true" in any
                // letter case gives enable, and anything else, such as "false" or a package name,
                // gives disable.
                if (packageName == null || packageName.length() == 0) {
                    callback.onLoaded("noDefine");
                } else if (Boolean.parseBoolean(packageName)) {
                    // 如果为真，表示启用
                    callback.onLoaded("enable");
                } else {
                    // 如果为假，表示禁用
                    callback.onLoaded("disable");
                }
                return;
            }
            case 4: {
                Context c = (Context) this.firstArg;
                EventHandler handler = (EventHandler) this.secondArg;

                // 获取新的登录信息
                Object lock = NasLoginInfoSync.lock;
                Intrinsics.checkNotNull(c);
                // Both tables are read in full; the login table decides which NAS records should
                // exist, and the NAS table supplies the current ones.
                Iterable loginInfoDao = LoginDatabase.getInstance(c).loginInfoDao().getAll();
                List<NasLoginInfoEntity> storedList = LoginDatabaseKt.getInstance(c).nasLoginInfoDao().getAll();
                ArrayList arrayList = new ArrayList();
                Intrinsics.checkNotNull(loginInfoDao);
                Iterator iterator = loginInfoDao.iterator();
                while (iterator.hasNext()) {
                    LoginInfoEntity loginInfoEntity = (LoginInfoEntity) iterator.next();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    // Each login is converted by a Gson JSON round trip, so only fields whose JSON
                    // names match carry over into the NAS entity.
                    Object parsed = gson.fromJson(gson.toJson(loginInfoEntity), TypeToken.get(NasLoginInfoEntity.class).getType());
                    Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
                    NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) parsed;

                    // 查找同一主机和账号的已保存记录
                    NasLoginInfoEntity matched = null;
                    Iterator<NasLoginInfoEntity> iterator2 = storedList.iterator();
                    while (true) {
                        if (iterator2.hasNext()) {
                            NasLoginInfoEntity loginInfoEntity2 = iterator2.next();
                            // The first stored record whose hostId equals the login's serialNumber
                            // and whose account matches lends its IPv6 arrays, so those survive
                            // the conversion.
                            if (Intrinsics.areEqual(loginInfoEntity2.getHostId(), loginInfoEntity.serialNumber) &&
                                    Intrinsics.areEqual(loginInfoEntity2.getAccount(), loginInfoEntity.account)) {
                                matched = loginInfoEntity2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (matched != null) {
                        nasLoginInfoEntity.setIpv6LocalArray(matched.getIpv6LocalArray());
                        nasLoginInfoEntity.setIpv6GlobalArray(matched.getIpv6GlobalArray());
                    }
                    arrayList.add(nasLoginInfoEntity);
                }

                ArrayList oldNasInfoList = new ArrayList(storedList);
                ArrayList newNasInfoList = new ArrayList(arrayList);
                ArrayList sameLoginInfoList = new ArrayList(arrayList);

                // The three lists are set differences that rely on NasLoginInfoEntity.equals:
                // stored minus converted is deleted, converted minus stored is inserted, and what
                // is in both is updated. Example: stored {A, B} and converted {B, C} delete A,
                // insert C and update B.
                oldNasInfoList.removeAll((Collection) CollectionsKt.toSet(arrayList));
                newNasInfoList.removeAll((Collection) CollectionsKt.toSet(storedList));
                sameLoginInfoList.removeAll((Collection) CollectionsKt.toSet(oldNasInfoList));
                sameLoginInfoList.removeAll((Collection) CollectionsKt.toSet(newNasInfoList));

                // Deletes run before inserts and updates, and onEvent is posted to the main thread
                // only after all three return.
                NasLoginInfoSync.deleteNasLoginInfos(c, oldNasInfoList);
                NasLoginInfoSync.insertNasLoginInfos(c, newNasInfoList);
                NasLoginInfoSync.updateNasLoginInfos(c, sameLoginInfoList);

                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(handler::onEvent);
                return;
            }
            case 5: {
                Context c = (Context) this.firstArg;
                NasLoginInfoEntity newNasLoginInfo = (NasLoginInfoEntity) this.secondArg;

                // An IPv6 array triggers a write only when the new one is non-null and differs
                // from the stored one; for example, a stored local array "x" with a new null local
                // array stays "x".
                if (c != null && newNasLoginInfo != null) {
                    int initState = LoginRepository2.initState;
                    // 查询nasLoginInfo
                    NasLoginInfoEntity savedNasLoginInfo = LoginRepository2.findNasLoginInfo(c, c.getPackageName(), newNasLoginInfo);

                    String savedNasLoginInfoIpv6LocalArray = savedNasLoginInfo != null ? savedNasLoginInfo.getIpv6LocalArray() : null;
                    String newNasLoginInfoIpv6LocalArray = newNasLoginInfo.getIpv6LocalArray();
                    boolean shouldUpdateIpv6Local = !(Intrinsics.areEqual(savedNasLoginInfoIpv6LocalArray, newNasLoginInfoIpv6LocalArray) || newNasLoginInfo.getIpv6LocalArray() == null);

                    String savedNasLoginInfoIpv6GlobalArray = savedNasLoginInfo != null ? savedNasLoginInfo.getIpv6GlobalArray() : null;
                    String newNasLoginInfoIpv6GlobalArray = newNasLoginInfo.getIpv6GlobalArray();
                    boolean shouldUpdateIpv6Global = !(Intrinsics.areEqual(savedNasLoginInfoIpv6GlobalArray, newNasLoginInfoIpv6GlobalArray) || newNasLoginInfo.getIpv6GlobalArray() == null);

                    if (shouldUpdateIpv6Local || shouldUpdateIpv6Global) {

                        // Only the arrays that need updating are copied, so a null new value
                        // keeps the saved one.
                        if (savedNasLoginInfo != null && shouldUpdateIpv6Local) {
                            savedNasLoginInfo.setIpv6LocalArray(newNasLoginInfo.getIpv6LocalArray());
                        }
                        if (savedNasLoginInfo != null && shouldUpdateIpv6Global) {
                            savedNasLoginInfo.setIpv6GlobalArray(newNasLoginInfo.getIpv6GlobalArray());
                        }

                        // 更新nasLoginInfo
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("nasLoginInfo", gson.toJson(savedNasLoginInfo));

                        LoginDatabaseWriter.updateNasLoginInfo(c, savedNasLoginInfo, contentValues);
                    }
                }

                Looper mainLooper = Looper.getMainLooper();
                // MainThreadRunnable kind 3 is posted whether or not anything was written,
                // including when c or the new entity is null.
                new Handler(mainLooper).post(new MainThreadRunnable(3));
                return;
            }
            case 6: {
                SphericalSurfaceHolder sphericalGLSurfaceView = (SphericalSurfaceHolder) this.firstArg;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.secondArg;
                // The new surface is installed and given to every listener's player before the
                // previous texture and surface are released, so players move off the old surface
                // first.
                SurfaceTexture previousSurfaceTexture = sphericalGLSurfaceView.surfaceTexture;
                Surface previousSurface = sphericalGLSurfaceView.surface;
                Surface newSurface = new Surface(surfaceTexture);
                sphericalGLSurfaceView.surfaceTexture = surfaceTexture;
                sphericalGLSurfaceView.surface = newSurface;

                Iterator it = sphericalGLSurfaceView.videoSurfaceListeners.iterator();
                while (it.hasNext()) {
                    PlayerComponentListener listener = (PlayerComponentListener) it.next();
                    listener.player.setVideoOutput(newSurface);
                }

                if (previousSurfaceTexture != null) {
                    previousSurfaceTexture.release();
                }
                if (previousSurface != null) {
                    previousSurface.release();
                }
                return;
            }
            case 7: {
                Object manager = this.firstArg;
                k81 listener = (k81) this.secondArg;

                Intrinsics.checkNotNullParameter(listener, "$finalListener");
                // manager must be an hd4 whose o is an ro4; the object returned by its w() gets
                // bringToFront().
                ro4 releaseTimerManager = (ro4) ((hd4) manager).o;

                releaseTimerManager.w().bringToFront();

                return;
            }
            case 8: {
                Runnable runnable = (Runnable) this.firstArg;
                FinishCallback finishCallback = (FinishCallback) this.secondArg;

                try {
                    runnable.run();
                } finally {
                    // onFinished() runs even if the runnable throws.
                    finishCallback.onFinished();
                }
                return;
            }
            case 9: {
                ((VideoFileRenderer) this.firstArg).onFrame((VideoFrame) this.secondArg);
                return;
            }
            case 10: {
                ((VideoFileRenderer) this.firstArg).release(); ((CountDownLatch) this.secondArg).countDown();
                return;
            }
            case 11: {
                VideoSize videoSize = (VideoSize) this.secondArg;

                // The ro4 in firstArg must hold a PlayerComponentListener in q; that listener's
                // player receives the new size.
                PlayerComponentListener listener = (PlayerComponentListener) ((ro4) this.firstArg).q;

                PlayerInternals player = listener.player;

                // The size is stored on the player before the size-changed event is sent with it.
                player.videoSize = videoSize;
                player.listeners.sendEvent(Player.EVENT_VIDEO_SIZE_CHANGED, new VideoSizeChangedEvent(videoSize));
                return;
            }
            case 12: {
                DecoderCounters counters = (DecoderCounters) this.secondArg;

                synchronized (counters) {
                }
                PlayerComponentListener listener = (PlayerComponentListener) ((ro4) this.firstArg).q;
                AnalyticsEventSender collector = listener.player.analyticsCollector;
                // The event time comes from the reading media period tracked by the collector; the
                // counters travel with EVENT_VIDEO_DISABLED inside a ResultCallback of kind 15.
                AnalyticsListener.EventTime eventTime = collector.generateEventTime(collector.mediaPeriodQueueTracker.readingMediaPeriod);
                collector.sendEvent(eventTime, AnalyticsListener.EVENT_VIDEO_DISABLED, new ResultCallback(eventTime, counters, 15));
                return;
            }
            case 13: {
                ((VideoSource) this.firstArg).getCapturerObserver().onFrameCaptured((VideoFrame) this.secondArg);
                return;
            }
            default: {
                // p and q are tag keys, and -1 turns off the matching step; every view gets a
                // System.nanoTime() value under p and has its tag under q cleared.
                ViewTagIds tagIds = (ViewTagIds) this.firstArg;
                View[] views = (View[]) this.secondArg;

                // 为每个 View 记录当前时间
                if (tagIds.p != -1) {
                    for (View view : views) {
                        // nanoTime() is read once per view, so views in one call can carry
                        // slightly different times.
                        view.setTag(tagIds.p, System.nanoTime());
                    }
                }

                // 清除另一个标签
                if (tagIds.q != -1) {
                    for (View view : views) {
                        view.setTag(tagIds.q, null);
                    }
                }

            }
        }
    }
}
