/*
 * Runs small pieces of deferred work, each picked by a kind code and given one target object.
 * call() switches on the kind, casts the target to the type that branch expects, and then either
 * returns a built value or performs a side effect and returns Unit. The branches share no state
 * beyond the two final fields, so each call re-runs its branch from scratch. The results include
 * view bindings inflated from layouts, database helpers and DAOs, peer connection settings,
 * serializer descriptors, and a list of classpath roots found by scanning directories and by
 * parsing the central directories of jar files. Any throwable leaves call() as is, through
 * sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velveza.aisecure.plus.BaseActivity;
import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.log.filter.database.RecordDatabase_Impl;
import com.velveza.aisecure.plus.nasstatus.NasRebootActivity;
import com.velveza.aisecure.plus.nasstatus.NasRemoveVolumeActivity;
import com.velveza.aisecure.plus.setting.OpenSourceLicenseActivity;
import com.velveza.aisecure.plus.setting.SettingActivity;
import com.velveza.libraryasustordatachannel.data.ConnectionData;
import com.velveza.libraryasustordatachannel.model.RtcWebSocket;
import com.velveza.libraryasustorlogin.login.bean.P2PObject;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase_Impl;
import com.velveza.libraryasustorlogin.ui.manage.EditServerActivity;
import com.velveza.libraryasustorlogin.ui.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.ui.GdprActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

/**
 * Holds no mutable state. The pairing of kind and target is fixed at construction, so the same
 * instance does the same kind of work on every call.
 */
public final class TaskDispatcher implements DeferredCall {
    /**
     * Selects the switch branch in call(). Values 0 to 29 each have their own branch, and every
     * other value, including negatives, runs the default branch, which clears a MutableState.
     */
    public final int kind;
    /**
     * Argument for the branch that kind chooses, cast there to the type that branch expects. A
     * mismatch only shows up when call() runs, as a ClassCastException rethrown by the outer
     * catch.
     */
    public final Object target;

    /**
     * Nothing here checks that i and obj go together, so the caller must pass a target whose type
     * matches the branch that i selects.
     */
    public TaskDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Returns the branch's value, or Unit for branches run only for their side effect. Example:
     * kind 8 returns the target list itself, while kind 18 disposes the handle and returns Unit.
     */
    @Override
    public final Object call() {
        try {
            // Single shared result for every branch that exists only for its effect, so those
            // branches still hand back a non-null value.
            Unit unit = Unit.INSTANCE;
            Object obj = this.target;
            switch (this.kind) {
                case 0:
                    // Views the target array as a list through AppGlobals.asList. The cast fails
                    // unless the target is an object array, so primitive arrays are not accepted.
                    return AppGlobals.asList((Object[]) obj);
                case 1:
                    BaseActivity baseActivity = (BaseActivity) obj;
                    // Asks for the storage write permission. PermissionRequestAction with code 0
                    // is the callback that receives the outcome.
                    baseActivity.requestPermissionsWithCallback(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionRequestAction(baseActivity, 0));
                    return unit;
                case 2:
                    // Opens a fresh SQLite database in memory with no cursor factory. Each call
                    // yields a separate, empty database that is gone once it is closed.
                    return android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(":memory:", null);
                case 3:
                    EditServerActivity editServerActivity = (EditServerActivity) obj;
                    // Inflates without attaching to a parent, so the binding's root is the
                    // inflated view and the caller decides where it goes.
                    View editServerRoot = editServerActivity.getLayoutInflater().inflate(R.layout.activity_edit_server, null, false);
                    // This id variable always holds the id now being checked. When a lookup fails,
                    // the exception below therefore names exactly the missing view.
                    int editServerViewId = R.id.custom_toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(editServerRoot, editServerViewId);
                    if (toolbar != null) {
                        editServerViewId = R.id.login_view;
                        LoginView loginView = (LoginView) ViewBindings.findChildViewById(editServerRoot, editServerViewId);
                        // Both required views were found. The root is cast to ScrollView, which
                        // fails if the layout's root element is of another type.
                        if (loginView != null) {
                            return new ActivityEditServerBinding((ScrollView) editServerRoot, toolbar, loginView);
                        }
                    }
                    // Reached only when a required lookup returned null. getResourceName turns the
                    // saved id into its resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(editServerRoot.getResources().getResourceName(editServerViewId)));
                case 4:
                    // Wraps the target string, cast from Object, in a new StringPayload on each
                    // call.
                    return new StringPayload((String) obj);
                case 5:
                    // Builds an open helper from the supplied configuration with the framework
                    // factory, so the database name, version and callback all come from
                    // openHelperArgs.
                    androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration openHelperArgs = (androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration) obj;
                    Context context = openHelperArgs.context;
                    androidx.sqlite.db.SupportSQLiteOpenHelper.Callback supportCallback = openHelperArgs.callback;
                    NotificationParams notificationParams = new NotificationParams(16, false);
                    notificationParams.payload = null;
                    androidx.sqlite.db.SupportSQLiteOpenHelper supportOpenHelper = new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(openHelperArgs);
                    // Write-ahead logging is turned off before the helper is handed back, so the
                    // database is opened without it.
                    supportOpenHelper.setWriteAheadLoggingEnabled(false);
                    return supportOpenHelper;
                case 6:
                    GdprActivity gdprActivity = (GdprActivity) obj;
                    View gdprRoot = gdprActivity.getLayoutInflater().inflate(R.layout.activity_gdpr, null, false);
                    // Required views are checked in this order: button, image, learn more, scroll,
                    // text content, title. The first one missing ends the chain and becomes the id
                    // reported.
                    int gdprViewId = R.id.button;
                    TextView buttonText = (TextView) ViewBindings.findChildViewById(gdprRoot, gdprViewId);
                    if (buttonText != null) {
                        // The guideline, and the message layout below, are looked up without a
                        // null check, so their absence does not raise the exception.
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(gdprRoot, R.id.guideline);
                        gdprViewId = R.id.image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(gdprRoot, gdprViewId);
                        if (imageView != null) {
                            gdprViewId = R.id.learn_more;
                            TextView learnMore = (TextView) ViewBindings.findChildViewById(gdprRoot, gdprViewId);
                            if (learnMore != null) {
                                ConstraintLayout messageLayout = (ConstraintLayout) ViewBindings.findChildViewById(gdprRoot, R.id.message_layout);
                                gdprViewId = R.id.scroll;
                                // The scroll view must exist, but it is only checked and is not
                                // passed to the binding.
                                if (((ScrollView) ViewBindings.findChildViewById(gdprRoot, gdprViewId)) != null) {
                                    gdprViewId = R.id.text_content;
                                    TextView textContent = (TextView) ViewBindings.findChildViewById(gdprRoot, gdprViewId);
                                    if (textContent != null) {
                                        gdprViewId = R.id.title;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(gdprRoot, gdprViewId);
                                        if (titleText != null) {
                                            // The root is cast to ConstraintLayout, and only the
                                            // button, learn-more, content and title views are
                                            // handed over.
                                            return new ActivityGdprBinding((ConstraintLayout) gdprRoot, buttonText, learnMore, textContent, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Thrown when any of the required checks above returned null, naming the id
                    // held at that moment.
                    throw new NullPointerException("Missing required view with ID: ".concat(gdprRoot.getResources().getResourceName(gdprViewId)));
                case 7:
                    try {
                        // Runs the supplied function and casts its result to List. An unverified
                        // TLS peer yields an empty list instead of a failure, and any other
                        // exception is rethrown.
                        return (List) ((Function0) obj).invoke();
                    } catch (Exception e) {
                        // The delegate may throw this checked exception undeclared.
                        if (e instanceof SSLPeerUnverifiedException) {
                            // Kotlin's shared empty list is read-only, so the caller gets a list
                            // it cannot add to.
                            return EmptyList.INSTANCE;
                        }
                        // Goes on to the outer catch, which rethrows it unchanged.
                        throw e;
                    }
                case 8:
                    // Returns the target unchanged, only cast to List.
                    return (List) obj;
                case 9:
                    Http2Connection http2Connection = (Http2Connection) obj;
                    try {
                        // Writes a ping frame that is not an acknowledgement, with 2 and 0 as its
                        // two payload values.
                        http2Connection.getWriter().ping(false, 2, 0);
                    } catch (IOException e) {
                        // A write failure closes the whole connection, with PROTOCOL_ERROR as both
                        // the connection code and the stream code and with the IOException as
                        // cause. The failure is not rethrown, and Unit is still returned.
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        http2Connection.close$okhttp(errorCode, errorCode, e);
                    }
                    return unit;
                case 10:
                    // Builds the peer connection settings from the ConnectionConfig target. A
                    // missing cloud id becomes an empty string rather than null.
                    String cloudId = ((ConnectionConfig) obj).server.getCloudId();
                    if (cloudId == null) {
                        cloudId = "";
                    }
                    P2PObject p2pObject = ((ConnectionConfig) obj).p2pObject;
                    // Any link in this chain may be null: no p2pObject, no infos, or no sid all
                    // end in an empty sid.
                    P2PObject.Infos infos = p2pObject != null ? p2pObject.getInfos() : null;
                    String p2p_sid = infos != null ? infos.getP2p_sid() : null;
                    if (p2p_sid == null) {
                        p2p_sid = "";
                    }
                    // Reads the device's Android ID from secure settings. The next line throws if
                    // the lookup returned null, and the outer catch rethrows that.
                    String androidId = Settings.Secure.getString(((ConnectionConfig) obj).context.getContentResolver(), "android_id");
                    Intrinsics.checkNotNullExpressionValue(androidId, "getAndroidID(...)");
                    // The session hash is the decimal String.hashCode of the sid, an underscore
                    // and the session id. Example: sid "a" and session id "b" give "a_b", whose
                    // hash is 97*961 + 95*31 + 98 = 96260, so the value is "96260". Hashes can be
                    // negative, which gives a leading minus sign.
                    StringBuilder sb = new StringBuilder();
                    P2PObject sidObject = ((ConnectionConfig) obj).p2pObject;
                    P2PObject.Infos sidInfos = sidObject != null ? sidObject.getInfos() : null;
                    String rawSid = sidInfos != null ? sidInfos.getP2p_sid() : null;
                    sb.append(rawSid);
                    sb.append('_');
                    sb.append(((ConnectionConfig) obj).sessionId);
                    String sessionHash = String.valueOf(sb.toString().hashCode());
                    P2PObject rtcObject = ((ConnectionConfig) obj).p2pObject;
                    P2PObject.VelvezaRtcInfos rtcInfos = rtcObject != null ? rtcObject.getVelvezaRtcInfos() : null;
                    String signalingUrl = rtcInfos != null ? rtcInfos.getSignalingUrl() : null;
                    // Without relay info from the p2pObject, a fixed default signaling address is
                    // used.
                    if (signalingUrl == null) {
                        signalingUrl = "wss://signal.relay.example/device/";
                    }
                    P2PObject stunObject = ((ConnectionConfig) obj).p2pObject;
                    P2PObject.VelvezaRtcInfos stunInfos = stunObject != null ? stunObject.getVelvezaRtcInfos() : null;
                    List stunUrls = stunInfos != null ? stunInfos.getStunUrls() : null;
                    // Missing STUN URLs are replaced by a one-element list holding a default
                    // server.
                    if (stunUrls == null) {
                        stunUrls = Collections.singletonList("stun:stun.l.google.com:19302");
                    }
                    P2PObject turnObject = ((ConnectionConfig) obj).p2pObject;
                    P2PObject.VelvezaRtcInfos turnInfos = turnObject != null ? turnObject.getVelvezaRtcInfos() : null;
                    // The TURN server list is passed as it is and may be null, unlike the string
                    // and list fields before it, which all have non-null values by this point.
                    return new ConnectionData(cloudId, p2p_sid, androidId, sessionHash, signalingUrl, stunUrls, turnInfos != null ? turnInfos.getTurnServerList() : null, false, 128, null);
                case 11:
                    LockedSettingActivity lockedSettingActivity = (LockedSettingActivity) obj;
                    // Inflates the lock settings layout without a parent and binds it the same way
                    // as the other layouts.
                    View lockedSettingRoot = lockedSettingActivity.getLayoutInflater().inflate(R.layout.activity_locked_setting, null, false);
                    // Checks twenty-two required views, from the biometric layout to the toolbar,
                    // each check nested inside the previous success, so the id held when the chain
                    // breaks is the first one missing.
                    int lockedSettingViewId = R.id.layout_biometric;
                    ConstraintLayout layoutBiometric = (ConstraintLayout) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                    if (layoutBiometric != null) {
                        lockedSettingViewId = R.id.layout_change_passcode;
                        ConstraintLayout layoutChangePasscode = (ConstraintLayout) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                        if (layoutChangePasscode != null) {
                            lockedSettingViewId = R.id.layout_enable_passcode;
                            ConstraintLayout layoutEnablePasscode = (ConstraintLayout) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                            if (layoutEnablePasscode != null) {
                                lockedSettingViewId = R.id.layout_latency;
                                ConstraintLayout layoutLatency = (ConstraintLayout) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                if (layoutLatency != null) {
                                    lockedSettingViewId = R.id.layout_lock_notification;
                                    ConstraintLayout layoutLockNotification = (ConstraintLayout) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                    if (layoutLockNotification != null) {
                                        lockedSettingViewId = R.id.sep_biometric;
                                        // Separators are plain Views, so no cast is applied to
                                        // them.
                                        View sepBiometric = ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                        if (sepBiometric != null) {
                                            lockedSettingViewId = R.id.sep_change_passcode;
                                            View sepChangePasscode = ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                            if (sepChangePasscode != null) {
                                                lockedSettingViewId = R.id.sep_latency;
                                                View sepLatency = ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                if (sepLatency != null) {
                                                    lockedSettingViewId = R.id.sep_lock_notification;
                                                    View sepLockNotification = ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                    if (sepLockNotification != null) {
                                                        lockedSettingViewId = R.id.space_top;
                                                        // The top space, and several text views below, must
                                                        // exist but are only checked. Eight of the
                                                        // twenty-two required views are not given to the
                                                        // binding.
                                                        if (((Space) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                            lockedSettingViewId = R.id.switch_biometric;
                                                            SwitchMaterial switchBiometric = (SwitchMaterial) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                            if (switchBiometric != null) {
                                                                lockedSettingViewId = R.id.switch_enable_passcode;
                                                                SwitchMaterial switchEnablePasscode = (SwitchMaterial) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                                if (switchEnablePasscode != null) {
                                                                    lockedSettingViewId = R.id.text_auth_latency;
                                                                    if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                        lockedSettingViewId = R.id.text_auth_latency_hint;
                                                                        if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                            lockedSettingViewId = R.id.text_auth_latency_value;
                                                                            TextView textAuthLatencyValue = (TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                                            if (textAuthLatencyValue != null) {
                                                                                lockedSettingViewId = R.id.text_biometric;
                                                                                if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                                    lockedSettingViewId = R.id.text_biometric_description;
                                                                                    if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                                        lockedSettingViewId = R.id.text_change_passcode;
                                                                                        if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                                            lockedSettingViewId = R.id.text_enable_passcode;
                                                                                            if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                                                lockedSettingViewId = R.id.text_lock_notification;
                                                                                                if (((TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId)) != null) {
                                                                                                    lockedSettingViewId = R.id.text_lock_notification_rule;
                                                                                                    TextView textLockNotificationRule = (TextView) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                                                                    if (textLockNotificationRule != null) {
                                                                                                        lockedSettingViewId = R.id.toolbar;
                                                                                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(lockedSettingRoot, lockedSettingViewId);
                                                                                                        if (materialToolbar != null) {
                                                                                                            // The binding receives the ConstraintLayout root and
                                                                                                            // fourteen views, in the order in which they were
                                                                                                            // checked.
                                                                                                            return new ActivityLockedSettingBinding((ConstraintLayout) lockedSettingRoot, layoutBiometric, layoutChangePasscode, layoutEnablePasscode, layoutLatency, layoutLockNotification, sepBiometric, sepChangePasscode, sepLatency, sepLockNotification, switchBiometric, switchEnablePasscode, textAuthLatencyValue, textLockNotificationRule, materialToolbar);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Thrown when any required lookup above returned null, naming the id held at
                    // that point.
                    throw new NullPointerException("Missing required view with ID: ".concat(lockedSettingRoot.getResources().getResourceName(lockedSettingViewId)));
                case 12:
                    // Creates a new DAO over the login database on every call. Nothing is cached
                    // here.
                    return new LoginDaoImpl((LoginDatabase_Impl) obj);
                case 13:
                    // Delegates to LoginView.computeLazyValue, passing the view as the argument.
                    return LoginView.computeLazyValue((LoginView) obj);
                // The reboot screen and the volume-removal screen both call navigateToLogin with
                // true and return Unit.
                case 14:
                    ((NasRebootActivity) obj).navigateToLogin(true);
                    return unit;
                case 15:
                    ((NasRemoveVolumeActivity) obj).navigateToLogin(true);
                    return unit;
                case 16:
                    // The cast checks that the target is an OpenSourceLicenseActivity, though only
                    // its ComponentActivity side is used.
                    ComponentActivity componentActivity = (OpenSourceLicenseActivity) obj;
                    // Called in order on the activity. The dispatcher itself is not kept.
                    componentActivity.getOnBackPressedDispatcher().onBackPressed();
                    return unit;
                case 17:
                    PolymorphicSerializer polymorphicBuilder = (PolymorphicSerializer) obj;
                    // Builds an open polymorphic descriptor under the fixed polymorphic serial
                    // name, with no type parameters, passing ActionDispatcher kind 20 over the
                    // serializer as the builder action. withContext then ties the descriptor to
                    // the serializer's base class.
                    return ContextAwareKt.withContext(SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN.INSTANCE, new SerialDescriptor[0], (kotlin.jvm.functions.Function1) new ActionDispatcher(20, polymorphicBuilder)), polymorphicBuilder.getBaseClass());
                case 18:
                    ((DisposableHandle) obj).dispose();
                    return unit;
                case 19:
                    // Reads the Cancellable out of the shared reference when this runs, not when
                    // the task was created, so whatever value was stored last is the one
                    // cancelled. A reference that is still empty makes checkNotNull throw.
                    androidx.activity.Cancellable cancellable = (androidx.activity.Cancellable) ((kotlin.jvm.internal.Ref.ObjectRef) obj).element;
                    Intrinsics.checkNotNull(cancellable);
                    cancellable.cancel();
                    return unit;
                case 20:
                    // Creates a new DAO over the record database on each call, with nothing
                    // cached.
                    return new RecordDaoImpl((RecordDatabase_Impl) obj);
                case 21:
                    // Collects classpath roots: first every file directory the class loader
                    // exposes, then every jar that holds a manifest. Each one is wrapped as a
                    // ClasspathEntry.
                    ClasspathScanner classpathScanner = (ClasspathScanner) obj;
                    ClassLoader classLoader = classpathScanner.classLoader;
                    FileSystem fileSystem = classpathScanner.fileSystem;
                    // The empty resource name yields the loader's root URLs. Only those with the
                    // file protocol become directory entries, and the others are dropped.
                    Enumeration<URL> resources = classLoader.getResources("");
                    Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                    ArrayList<URL> directoryUrls = Collections.list(resources);
                    Intrinsics.checkNotNullExpressionValue(directoryUrls, "list(...)");
                    ArrayList directoryRoots = new ArrayList();
                    for (URL url : directoryUrls) {
                        Intrinsics.checkNotNull(url);
                        // toURI can throw URISyntaxException for a malformed URL, and that
                        // exception leaves call() through the outer catch.
                        ClasspathEntry classpathEntry = !Intrinsics.areEqual(url.getProtocol(), "file") ? null : new ClasspathEntry(fileSystem, LoginDatabaseWriter.toPath(new File(url.toURI())));
                        if (classpathEntry != null) {
                            directoryRoots.add(classpathEntry);
                        }
                    }
                    // Each jar is found through its manifest entry, so a jar without a manifest is
                    // not scanned.
                    Enumeration<URL> manifestResources = classLoader.getResources("META-INF/MANIFEST.MF");
                    Intrinsics.checkNotNullExpressionValue(manifestResources, "getResources(...)");
                    ArrayList<URL> manifestUrls = Collections.list(manifestResources);
                    Intrinsics.checkNotNullExpressionValue(manifestUrls, "list(...)");
                    ArrayList jarRoots = new ArrayList();
                    for (URL manifestUrl : manifestUrls) {
                        Intrinsics.checkNotNull(manifestUrl);
                        String urlString = manifestUrl.toString();
                        Intrinsics.checkNotNullExpressionValue(urlString, "toString(...)");
                        ClasspathEntry jarEntry = null;
                        // Only manifests inside local jars are handled. Other URL forms leave
                        // jarEntry null and are skipped.
                        if (StringsKt.startsWith(urlString, "jar:file:", false)) {
                            int separator = urlString.lastIndexOf("!");
                            if (separator != -1) {
                                // Cuts off the four-character jar prefix and everything from the
                                // last '!' onward. Example:
                                // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF gives
                                // file:/libs/a.jar.
                                String jarPath = urlString.substring(4, separator);
                                Intrinsics.checkNotNullExpressionValue(jarPath, "substring(...)");
                                FilePath path = LoginDatabaseWriter.toPath(new File(URI.create(jarPath)));
                                // Opens the jar for reading. Any failure while parsing it closes
                                // this source and rethrows, with any error from the close attached
                                // as suppressed.
                                ZipSource zipSource = fileSystem.openReadOnly(path);
                                ZipFileSystem zipFileSystem;
                                try {
                                    // 22 bytes is the fixed part of the end record as read below:
                                    // a 4-byte signature, four 2-byte counts, 4 skipped bytes, a
                                    // 4-byte offset and a 2-byte comment length. A smaller file
                                    // cannot hold that record.
                                    long scanOffset = zipSource.size() - 22;
                                    if (scanOffset < 0L) {
                                        throw new IOException("not a zip: size=" + zipSource.size());
                                    }
                                    // A comment can follow the record, and its length is read as
                                    // an unsigned 16-bit value, so the comment is at most 65535
                                    // bytes. The scan therefore goes back at most 65536 bytes.
                                    // Example: a 100-byte file scans from offset 78 down to 0.
                                    long stopOffset = Math.max(scanOffset - 65536L, 0L);
                                    CentralDirectory record;
                                    int commentByteCount;
                                    // Scan backwards for the end of central directory record, which may be followed by a comment.
                                    while (true) {
                                        // Opens a fresh buffered source at each candidate offset
                                        // and closes it in the finally block, whether or not the
                                        // signature matches.
                                        BufferedSource eocdSource = ContextHelper.buffer(zipSource.sourceAt(scanOffset));
                                        try {
                                            // A four-byte little-endian match marks the start of
                                            // the record. The counts are masked so that they are
                                            // read as unsigned.
                                            if (eocdSource.readIntLe() == 101010256) {
                                                int diskNumber = eocdSource.readShortLe() & 0xffff;
                                                int centralDirectoryDisk = eocdSource.readShortLe() & 0xffff;
                                                long entryCount = eocdSource.readShortLe() & 0xffff;
                                                long totalEntryCount = eocdSource.readShortLe() & 0xffff;
                                                // Rejects archives split over several disks: the two
                                                // entry counts must agree, and both disk numbers
                                                // must be zero.
                                                if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                eocdSource.skip(4L);
                                                // Masking keeps offsets above 2^31 positive in the
                                                // long.
                                                long centralDirectoryOffset = eocdSource.readIntLe() & 0xffffffffL;
                                                commentByteCount = eocdSource.readShortLe() & 0xffff;
                                                record = new CentralDirectory(entryCount, commentByteCount, centralDirectoryOffset);
                                                eocdSource.skipBytes(commentByteCount);
                                                break;
                                            }
                                        } finally {
                                            eocdSource.close();
                                        }
                                        // No match at this offset, so step back one byte and try
                                        // again, failing once the window is used up.
                                        scanOffset--;
                                        if (scanOffset < stopOffset) {
                                            throw new IOException("not a zip: end of central directory signature not found");
                                        }
                                    }
                                    // A zip64 locator right before the record points at the zip64 end of central directory.
                                    long zip64LocatorOffset = scanOffset - 20;
                                    // The locator sits in the 20 bytes just before the end record:
                                    // a signature, a 4-byte disk number, an 8-byte record offset
                                    // and a 4-byte disk total. It is only checked when that offset
                                    // is above zero.
                                    if (zip64LocatorOffset > 0L) {
                                        BufferedSource locatorSource = ContextHelper.buffer(zipSource.sourceAt(zip64LocatorOffset));
                                        try {
                                            if (locatorSource.readIntLe() == 117853008) {
                                                int zip64Disk = locatorSource.readIntLe();
                                                long zip64RecordOffset = locatorSource.readLongLe();
                                                // The disk total must be 1 and the disk number 0,
                                                // which again rules out spanned archives.
                                                if (locatorSource.readIntLe() != 1 || zip64Disk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // Reads the zip64 end record at the offset the
                                                // locator gave. That record must start with its own
                                                // signature.
                                                BufferedSource zip64Source = ContextHelper.buffer(zipSource.sourceAt(zip64RecordOffset));
                                                try {
                                                    int signature = zip64Source.readIntLe();
                                                    if (signature != 101075792) {
                                                        // The message shows the expected and the actual
                                                        // signature in hex, through ViewModelExtras.hex.
                                                        throw new IOException("bad zip: expected " + ViewModelExtras.hex(101075792) + " but was " + ViewModelExtras.hex(signature));
                                                    }
                                                    // Skips 12 bytes to reach the two disk numbers.
                                                    zip64Source.skip(12L);
                                                    int zip64DiskNumber = zip64Source.readIntLe();
                                                    int zip64CentralDirectoryDisk = zip64Source.readIntLe();
                                                    long zip64EntryCount = zip64Source.readLongLe();
                                                    // The second 8-byte read is the total entry count,
                                                    // compared with the per-disk count just as in the
                                                    // plain record.
                                                    if (zip64EntryCount != zip64Source.readLongLe() || zip64DiskNumber != 0 || zip64CentralDirectoryDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    // Skips 8 more bytes, then reads the 8-byte central
                                                    // directory offset. The record is replaced with
                                                    // these 64-bit values, while the comment length
                                                    // stays the one from the plain record.
                                                    zip64Source.skip(8L);
                                                    record = new CentralDirectory(zip64EntryCount, commentByteCount, zip64Source.readLongLe());
                                                } catch (Throwable th) {
                                                    try {
                                                        zip64Source.close();
                                                    } catch (Throwable suppressed) {
                                                        Exceptions.addSuppressed(th, suppressed);
                                                    }
                                                    throw th;
                                                }
                                                zip64Source.close();
                                            }
                                        } catch (Throwable th) {
                                            try {
                                                locatorSource.close();
                                            } catch (Throwable suppressed) {
                                                Exceptions.addSuppressed(th, suppressed);
                                            }
                                            throw th;
                                        }
                                        locatorSource.close();
                                    }
                                    ArrayList entries = new ArrayList();
                                    // Walks the central directory from its offset, reading exactly
                                    // entryCount entries in sequence from one source.
                                    BufferedSource centralDirectorySource = ContextHelper.buffer(zipSource.sourceAt(record.offset));
                                    try {
                                        long entryCount = record.entryCount;
                                        for (long i = 0L; i < entryCount; i++) {
                                            LocalFileHeader entry = ViewModelExtras.readEntry(centralDirectorySource);
                                            // An entry whose local header lies at or past the
                                            // start of the central directory is inconsistent, so
                                            // the whole archive is rejected.
                                            if (entry.localHeaderOffset >= record.offset) {
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            }
                                            // Keeps only entries whose file name
                                            // AppConfig.isClassEntry accepts. The rest are read
                                            // and then dropped.
                                            if (AppConfig.isClassEntry(entry.fileName)) {
                                                entries.add(entry);
                                            }
                                        }
                                    } catch (Throwable th) {
                                        try {
                                            centralDirectorySource.close();
                                        } catch (Throwable suppressed) {
                                            Exceptions.addSuppressed(th, suppressed);
                                        }
                                        throw th;
                                    }
                                    centralDirectorySource.close();
                                    // ViewModelExtras.buildIndex turns the kept entries into an
                                    // insertion-ordered map, which is handed to the new
                                    // ZipFileSystem.
                                    LinkedHashMap entryIndex = ViewModelExtras.buildIndex(entries);
                                    zipFileSystem = new ZipFileSystem(path, fileSystem, entryIndex);
                                } catch (Throwable th) {
                                    try {
                                        zipSource.close();
                                    } catch (Throwable suppressed) {
                                        Exceptions.addSuppressed(th, suppressed);
                                    }
                                    throw th;
                                }
                                try {
                                    // On success the source is closed as well, but a failure here
                                    // is ignored, because the index has already been built.
                                    zipSource.close();
                                } catch (Throwable ignored) {
                                }
                                // The jar's entry is rooted at ClasspathScanner.ROOT inside the
                                // zip file system.
                                jarEntry = new ClasspathEntry(zipFileSystem, ClasspathScanner.ROOT);
                            }
                        }
                        if (jarEntry != null) {
                            jarRoots.add(jarEntry);
                        }
                    }
                    // CollectionOps.plus joins the two lists, with the directory roots given first
                    // and the jar roots second.
                    return CollectionOps.plus(directoryRoots, jarRoots);
                case 22:
                    // Delegates to RtcWebSocket.computeLazyValue with the socket as the argument.
                    return RtcWebSocket.computeLazyValue((RtcWebSocket) obj);
                case 23:
                    // Reads the current value of the Compose State when this runs.
                    return ((androidx.compose.runtime.State) obj).getValue();
                case 24:
                    androidx.savedstate.SavedStateRegistryOwner viewModelFactoryProvider = (androidx.savedstate.SavedStateRegistryOwner) obj;
                    // Registers an observer on the owner's lifecycle, passing the owner itself to
                    // it.
                    viewModelFactoryProvider.getLifecycle().addObserver(new androidx.savedstate.Recreator(viewModelFactoryProvider));
                    return unit;
                case 25:
                    return (ViewParent) obj;
                case 26:
                    SerialDescriptor descriptor = (SerialDescriptor) obj;
                    // Computes the descriptor's hash with an empty type-parameter array.
                    return kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, new SerialDescriptor[0]);
                case 27:
                    ServerListActivity serverListActivity = (ServerListActivity) obj;
                    // Same pattern as the edit-server binding: the toolbar and then the recycler
                    // view are required, and the root must be a LinearLayout.
                    View serverListRoot = serverListActivity.getLayoutInflater().inflate(R.layout.activity_login_list, null, false);
                    int serverListViewId = R.id.custom_toolbar;
                    Toolbar serverListToolbar = (Toolbar) ViewBindings.findChildViewById(serverListRoot, serverListViewId);
                    if (serverListToolbar != null) {
                        serverListViewId = R.id.recyclerView_serverList;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(serverListRoot, serverListViewId);
                        if (recyclerView != null) {
                            return new ActivityLoginListBinding((LinearLayout) serverListRoot, serverListToolbar, recyclerView);
                        }
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(serverListRoot.getResources().getResourceName(serverListViewId)));
                case 28:
                    SettingActivity settingActivity = (SettingActivity) obj;
                    // Asks for the notification-posting permission, with SettingCallback code 2
                    // receiving the result.
                    settingActivity.requestPermissionsWithCallback(new String[]{"android.permission.POST_NOTIFICATIONS"}, new SettingCallback(settingActivity, 2));
                    return unit;
                case 29:
                    // BaseActivity's permission dialog "continue": ask for the permission again.
                    ((PermissionRequestAction) obj).retry();
                    return unit;
                // Every kind not listed above lands here and sets the MutableState to null.
                default:
                    ((androidx.compose.runtime.MutableState) obj).setValue(null);
                    return unit;
            }
        } catch (Throwable thrown) {
            // Catches everything, errors included, and rethrows it as it is. sneakyThrow never
            // returns, so this throw only ends the block for Java's flow checks.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from Kotlin-compiled callees without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is not checked at run time, so the original throwable,
        // checked or not, is thrown unchanged.
        throw (T) thrown;
    }
}
