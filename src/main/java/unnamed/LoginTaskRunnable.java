/*
 * Runs one of four background jobs chosen by taskId, reading its four untyped arguments as that
 * branch expects. Case 0 flushes and releases an AudioTrack, posts an optional completion to the
 * given handler, and drops one use of the shared releaseExecutor under releaseLock. Case 1 merges
 * an incoming NAS login into the record stored for this app's package, and case 2 saves each login
 * under every login package. Any other id clears this app's position in each login's show flag
 * before saving. Cases 1, 2 and the default end by posting a TaskRunnable with their inputs or
 * results to the main looper.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.ArrayList;

public final class LoginTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 are named cases, and every other value takes the
     * default.
     */
    public final int taskId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /** Audio-track releases in flight share one executor; the last one to finish shuts it down. */
    public static final Object releaseLock = new Object();
    /**
     * Must count every release still sharing releaseExecutor; the decrement that reaches zero
     * calls shutdown() on it, so the executor must not be null at that point.
     */
    public static int releaseCount;
    /**
     * Set to null by the release that takes releaseCount to zero, so it reads null after that.
     */
    public static java.util.concurrent.ExecutorService releaseExecutor;

    /** The companion apps in show-flag order (as NasRequestHandler.applyShowFlags reads them). */
    private static final String[] FLAG_APPS = {"com.velveza.aidata.plus", "as.arc.aicontrol", "com.velveza.aifoto.plus",
            "com.velveza.aivideo", "com.velveza.airemote", "com.velveza.aidownload", "com.velveza.aimusics", "com.velveza.aisecure.plus"};

    /** The show flags stored for the entity's login in the given app, or all "0" when none is stored. */
    static String showFlagOf(Context context, String packageName, NasLoginInfoEntity entity) {
        // Looks up the stored record for the entity in packageName; a missing record or a null or
        // empty flag yields the default of sixteen zeros.
        NasLoginInfoEntity stored = LoginRepository2.findNasLoginInfo(context, packageName, entity);
        String flag = stored != null ? stored.getShowFlag() : null;
        return flag == null || flag.isEmpty() ? "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0" : flag;
    }

    /** flag with the position of packageName set to value (unchanged for an app not in the list). */
    static String withFlag(String packageName, String flag, String value) {
        // Example: if packageName is the second entry of FLAG_APPS and flag is "1,1,1", index is 1
        // and the result is "1,0,1"; a flag shorter than index+1, such as "1" for index 3, comes
        // back unchanged. With eight names, entries 8 to 15 of the sixteen-entry default are never
        // set here.
        String[] list = android.text.TextUtils.split(flag, ",");
        int index = java.util.Arrays.asList(FLAG_APPS).indexOf(packageName);
        if (index >= 0 && index < list.length) {
            list[index] = value;
        }
        return android.text.TextUtils.join(",", list);
    }

    /**
     * The id comes last here; run() casts each argument according to taskId, so a mismatched type
     * throws ClassCastException only when the task runs.
     */
    public LoginTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.taskId = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
    }

    @Override
    public final void run() {
        int i = this.taskId;

        switch (i) {
            // firstArg is the AudioTrack, secondArg an optional listener, thirdArg the Handler for
            // the callback, and fourthArg a token passed back with it.
            case 0: {
                AudioTrack audioTrack = (AudioTrack) this.firstArg;
                Object releaseListener = this.secondArg;
                Handler handler = (Handler) this.thirdArg;
                Object releaseToken = this.fourthArg;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The finally block runs even if flush() or release() throws, so the count
                    // still drops. The callback is posted only when a listener exists and the
                    // handler's looper thread is alive, so thirdArg must be non-null whenever a
                    // listener is given.
                    if (releaseListener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new CallbackTask(12, releaseListener, releaseToken));
                    }
                    // releaseCount counts the users of the executor releaseExecutor, and the last one
                    // shuts it down and clears it. Locking on releaseLock keeps the decrement and the
                    // shutdown from interleaving with other threads.
                    synchronized (releaseLock) {
                        // Example: with releaseCount at 2, the first finishing release leaves 1
                        // and keeps the executor; the second reaches 0, shuts it down and clears
                        // the field.
                        if (--releaseCount == 0) {
                            releaseExecutor.shutdown();
                            releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                // firstArg is the context whose package the record is stored under; thirdArg and
                // fourthArg only travel on to the main-thread callback.
                Context context = (Context) this.firstArg;
                NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) this.secondArg;
                Context callbackContext = (Context) this.thirdArg;
                LoadCallback loadCallback = (LoadCallback) this.fourthArg;
                if (context != null && nasLoginInfoEntity != null) {
                    int initState = LoginRepository2.initState;
                    // A write happens when password, description or port changes to a non-null
                    // value, when nothing is stored yet, or when the HTTPS setting differs; a
                    // stored record with a new null password and all other fields equal writes
                    // nothing.
                    NasLoginInfoEntity existingNasLoginInfo = LoginRepository2.findNasLoginInfo(context, context.getPackageName(), nasLoginInfoEntity);
                    // 登录信息有变化时更新已保存的记录
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(existingNasLoginInfo != null ? existingNasLoginInfo.getPassword() : null, nasLoginInfoEntity.getPassword())
                            && nasLoginInfoEntity.getPassword() != null
                            || !kotlin.jvm.internal.Intrinsics.areEqual(existingNasLoginInfo != null ? existingNasLoginInfo.getDescription() : null, nasLoginInfoEntity.getDescription())
                            && nasLoginInfoEntity.getDescription() != null
                            || !kotlin.jvm.internal.Intrinsics.areEqual(existingNasLoginInfo != null ? existingNasLoginInfo.getPort() : null, nasLoginInfoEntity.getPort())
                            && nasLoginInfoEntity.getPort() != null
                            || existingNasLoginInfo == null
                            || existingNasLoginInfo.isUseHttps() != nasLoginInfoEntity.isUseHttps()) {
                        // A field only triggers the write when its new value is non-null and
                        // differs. Once triggered, every non-null field is copied over.
                        if (existingNasLoginInfo != null && nasLoginInfoEntity.getPassword() != null) {
                            existingNasLoginInfo.setPassword(nasLoginInfoEntity.getPassword());
                        }
                        if (existingNasLoginInfo != null && nasLoginInfoEntity.getDescription() != null) {
                            existingNasLoginInfo.setDescription(nasLoginInfoEntity.getDescription());
                        }
                        if (existingNasLoginInfo != null && nasLoginInfoEntity.getPort() != null) {
                            existingNasLoginInfo.setPort(nasLoginInfoEntity.getPort());
                        }
                        // The HTTPS setting is copied without a null check, unlike the other three
                        // fields.
                        if (existingNasLoginInfo != null) {
                            existingNasLoginInfo.setUseHttps(nasLoginInfoEntity.isUseHttps());
                        }

                        // Without a stored record the new login is saved as it is.
                        if (existingNasLoginInfo == null) {
                            // Saved only under this app's own package, not under the other login
                            // packages.
                            LoginRepository2.saveNasLoginInfo(context, context.getPackageName(), nasLoginInfoEntity);
                        } else {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            ContentValues contentValues = new ContentValues();
                            // The merged record goes in as Gson JSON under the key nasLoginInfo,
                            // passed along with the entity itself.
                            contentValues.put("nasLoginInfo", gson.toJson(existingNasLoginInfo));

                            LoginDatabaseWriter.updateNasLoginInfo(context, existingNasLoginInfo, contentValues);
                        }
                    }
                }
                // The callback is posted even when nothing was written. A null input entity
                // reaches it as a null LoginInfoEntity; otherwise it gets the result of
                // migrateLoginInfoEntity.
                LoginInfoEntity klass = nasLoginInfoEntity != null ? nasLoginInfoEntity.migrateLoginInfoEntity() : null;
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new TaskRunnable(callbackContext, klass, loadCallback, 9));
                return;
            }
            case 2: {
                // loginInfoList must be non-null whenever context is; a null context or an empty
                // list skips saving but still posts the callback.
                Context context = (Context) this.firstArg;
                ArrayList<NasLoginInfoEntity> loginInfoList = (ArrayList<NasLoginInfoEntity>) this.secondArg;
                Application application = (Application) this.thirdArg;
                Object refreshCallback = this.fourthArg;
                if (context != null && !loginInfoList.isEmpty()) {
                    ArrayList<String> packages = ContextHelper.getLoginPackages(context);
                    if (packages != null && !packages.isEmpty()) {
                        int size = loginInfoList.size();
                        // Every login is saved into every package, so 2 logins and 3 packages make
                        // 6 saveNasLoginInfo calls.
                        for (int j = 0; j < size; j++) {
                            NasLoginInfoEntity nas = loginInfoList.get(j);
                            int packageSize = packages.size();
                            for (int k = 0; k < packageSize; k++) {
                                String pkg = packages.get(k);
                                LoginRepository2.saveNasLoginInfo(context, pkg, nas);
                                nas.getHostId();
                                nas.getAccount();
                            }
                        }
                    }
                }
                Looper mainLooper = Looper.getMainLooper();
                // Kind 11 hands the same list object, unchanged, to the main thread together with
                // application and refreshCallback.
                new Handler(mainLooper).post(new TaskRunnable(loginInfoList, application, refreshCallback, 11));
                return;
            }
            default: {
                // Same argument layout and guards as case 2; this branch ends with TaskRunnable
                // kind 10.
                Context context = (Context) this.firstArg;
                ArrayList<NasLoginInfoEntity> loginInfoList = (ArrayList<NasLoginInfoEntity>) this.secondArg;
                Application application = (Application) this.thirdArg;
                Object refreshCallback = this.fourthArg;
                if (context != null && !loginInfoList.isEmpty()) {
                    ArrayList<String> packages = ContextHelper.getLoginPackages(context);
                    if (packages != null && !packages.isEmpty()) {
                        int size = loginInfoList.size();
                        for (int j = 0; j < size; j++) {
                            NasLoginInfoEntity nas = loginInfoList.get(j);
                            // The flag is read from this app's stored record, so every position
                            // other than this app's keeps its stored value.
                            String flag = nas == null ? "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0" : showFlagOf(context, context.getPackageName(), nas);
                            String packageName = context.getPackageName();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                            // A null entry has nothing to save.
                            if (nas == null) {
                                continue;
                            }
                            // Example: if this app is the third FLAG_APPS name and the stored flag
                            // is "1,1,1,1", the entity is saved with "1,1,0,1"; for a package not
                            // in FLAG_APPS the flag stays as read.
                            nas.setShowFlag(withFlag(packageName, flag, "0"));
                            // One call covers the whole package list here, unlike the per-package
                            // loop in case 2.
                            LoginDatabaseWriter.saveLoginInfo(context, packages, nas);
                            // applyShowFlags receives the entity with its updated flag, after the
                            // save.
                            NasRequestHandler.applyShowFlags(context, nas);
                        }
                    }
                }
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).post(new TaskRunnable(loginInfoList, application, refreshCallback, 10));
                return;
            }
        }
    }
}
