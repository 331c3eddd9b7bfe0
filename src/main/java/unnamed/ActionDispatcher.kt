/*
 * Turns one integer kind and one captured target into a single-argument function object, so that
 * many unrelated callbacks share one class. Each call goes through a when on kind; the matching
 * branch casts the target and the argument to the types it expects, does its work and returns
 * Unit, null, a Boolean, a String, a Library or a list. The branches share no state apart from the
 * captured target. The kind must match the target and argument types, because a mismatched pair
 * fails with ClassCastException at the branch's first cast. Kind 12 is fixed by the secondary
 * constructor, and any kind outside 0 to 22 falls to the snapshot branch at the end.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velveza.aisecure.plus.MainActivity
import com.velveza.aisecure.plus.R
import com.velveza.aisecure.plus.event.notification.EventPlaybackActivity
import com.velveza.aisecure.plus.event.EventFilterActivity
import com.velveza.aisecure.plus.event.EventFilterResultActivity
import com.velveza.aisecure.plus.event.notification.data.NotificationEventListContent
import com.velveza.aisecure.plus.login.LauncherActivity
import com.velveza.aisecure.plus.login.LoginContainerActivity
import com.velveza.aisecure.plus.nasstatus.NasCertificateInvalidActivity
import com.velveza.aisecure.plus.nasstatus.NasRebootActivity
import com.velveza.aisecure.plus.playback.component.PlaybackTextureView
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import com.velveza.ui.GdprActivity
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.gson.Gson
import com.mikepenz.aboutlibraries.entity.Developer
import com.mikepenz.aboutlibraries.entity.Funding
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.entity.Organization
import com.mikepenz.aboutlibraries.entity.Scm
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import org.json.JSONObject
import java.util.Collections

/**
 * Runs one of several small callbacks, selected by [kind], on the captured [target].
 */
class ActionDispatcher(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Any? {

    // Completion-handler form; the second argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(target: ResultCallback, source: CallbackSource) : this(12, target)

    /**
     * The opt-ins cover the serialization descriptor builders used by kinds 19 and 20.
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override fun invoke(args: Any?): Any? {
        // Any kind not listed below, including a negative one, runs the final else branch.
        when (kind) {

            // Kind 0 renders one collection element for a collection's string form. An element
            // that is the collection itself gets a placeholder instead of recursing into its own
            // toString. A null element prints as "null", because Kotlin's Any?.toString handles
            // null.
            0 -> {
                val self = target as AbstractCollection<*>
                val element = args
                return if (element === self) "(this Collection)" else element.toString()
            }

            // Kind 1 renders one map entry as key=value, checking the key and the value against
            // the map separately. For example, a map that holds itself under key "a" renders that
            // entry as "a=(this Map)".
            1 -> {
                val self = target as AbstractMap<*, *>
                val entry = args as MutableMap.MutableEntry<Any?, Any?>
                val k = entry.key
                val keyRepr = if (k === self) "(this Map)" else k.toString()
                val v = entry.value
                val valueRepr = if (v === self) "(this Map)" else v.toString()
                return "$keyRepr=$valueRepr"
            }

            // Kind 2 builds a Library from one JSON library object. Licenses are not parsed here;
            // their ids are looked up in the cache of License objects passed as target.
            2 -> {
                val licenseCache = target as LinkedHashMap<String, License>
                val libJson = args as JSONObject

                val licensesArray = libJson.optJSONArray("licenses")
                // A license id missing from the cache becomes null here and is dropped by
                // filterNotNull just below. A missing "licenses" array gives an empty list.
                val licenses = licensesArray?.let { arr ->
                    (0 until arr.length()).map { i -> licenseCache[arr.getString(i)] }
                } ?: emptyList()
                // The hash set collapses equal License objects, so ["MIT", "MIT"] yields one
                // entry.
                val licenseItems = licenses.filterNotNull().toHashSet()

                val developersArray = libJson.optJSONArray("developers")
                val developers = developersArray?.let { arr ->
                    (0 until arr.length()).map { i ->
                        val dev = arr.getJSONObject(i)
                        // The opt getters return a default instead of throwing when a field is
                        // absent, so a developer object with missing fields still produces a
                        // Developer.
                        Developer(
                            dev.optString("name"),
                            dev.optString("organisationUrl")
                        )
                    }
                } ?: emptyList()

                val organizationObj = libJson.optJSONObject("organization")
                // Organization and scm stay null when their JSON objects are absent, and Library
                // receives that null.
                val organization = organizationObj?.let { org ->
                    Organization(
                        org.optString("name").orEmpty(),
                        org.optString("url")
                    )
                }

                val scmObj = libJson.optJSONObject("scm")
                val scm = scmObj?.let { s ->
                    Scm(
                        s.optString("connection"),
                        s.optString("developerConnection"),
                        s.optString("url")
                    )
                }

                val fundingArray = libJson.optJSONArray("funding")
                // The helper returns an empty list for a missing "funding" array. Converting to a
                // set removes duplicate Funding entries.
                val funding = fundingArray.forEachObject {
                    Funding(optString("platform"), optString("url"))
                }.toSet()

                // getString throws JSONException when "uniqueId" is missing, so this is the only
                // required field. The display name falls back to this id when "name" is absent.
                val id = libJson.getString("uniqueId")
                return Library(
                    id,
                    libJson.optString("artifactVersion"),
                    libJson.optString("name", id),
                    libJson.optString("description"),
                    libJson.optString("website"),
                    developers.toImmutableList(),
                    organization,
                    scm,
                    licenseItems.toImmutableSet(),
                    funding.toImmutableSet(),
                    libJson.optString("tag")
                )
            }

            // Kind 3 unregisters a service-info callback from the discovery service's manager.
            // When the manager is null, nothing is called.
            3 -> {
                val service = target as DiscoveryService
                val callback = args as ServiceInfoWatcher

                // Any exception from unregistering is caught and not rethrown, so this teardown
                // step never propagates a failure to its caller.
                try {
                    service.manager?.unregisterServiceInfoCallback(callback)
                } catch (e: Exception) {
                    e.message
                }
                return Unit
            }

            // Kind 4 maps the Paging refresh state onto the swipe-refresh spinner and the empty
            // placeholder. Append and prepend states are not read.
            4 -> {
                val self = target as EventListFragment
                val loadState = args as CombinedLoadStates

                // LoadState has exactly these three subclasses, so the else branch only satisfies
                // the when's exhaustiveness. The placeholder is shown only when loading has
                // finished with zero adapter items.
                when (val state = loadState.refresh) {
                    is LoadState.NotLoading -> {
                        (self.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
                        ((self.binding.emptyHolder as EmptyViewBinding).containerView as ConstraintLayout).visibility =
                            if (self.adapter.itemCount == 0) View.VISIBLE else View.GONE
                    }
                    is LoadState.Loading -> {
                        (self.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = true
                    }
                    is LoadState.Error -> {
                        (self.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
                        // The cast throws ClassCastException for any error type other than
                        // VelvezaConnectionException.
                        val error = state.error as VelvezaConnectionException
                        // The connection error's code and message go to the shared error dialog,
                        // shown on the fragment's activity.
                        ErrorDialogs.show(
                            self.activity,
                            error.code,
                            error.message
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The spinner is stopped before the dialog opens, so it does not keep spinning
                // behind the error.
                return Unit
            }

            // Kind 5 receives the result of a permission request on the event playback screen.
            5 -> {
                val activity = target as EventPlaybackActivity
                val granted = args as Boolean

                // Only a granted permission acts. Otherwise no snapshot is saved.
                if (granted) {
                    // The snapshot is taken from the activity binding's view, cast to
                    // PlaybackTextureView.
                    PlayerUtils.saveSnapshot(activity, activity.mBinding.r as PlaybackTextureView)
                }
                return Unit
            }

            // Keeps only today's entry in every date set and stores how many sets still have one
            6 -> {
                // Kind 6 is an edit block over DataStore preferences; it changes the
                // MutablePreferences passed in. For example, with the current formatted value X
                // and sets {X, Y}, {Y} and {X}, the first set becomes {X}, the second key is
                // removed, the third stays {X}, and the count key is set to 2. Values that are not
                // sets are left as they are.
                val self = target as TimeFormatter
                val counters = args as MutablePreferences
                val countKey = TimeFormatter.countKey
                var setsWithToday = 0L

                // Only entries whose value is a Set take part; other keys, including the count key
                // itself, are skipped by the type check.
                for ((key, value) in counters.asMap()) {
                    if (value is Set<*>) {
                        // The current time is formatted by the target's formatTime, and set
                        // membership is tested against that string.
                        val timeFormatInput = self.formatTime(System.currentTimeMillis())

                        if (value.contains(timeFormatInput)) {
                            val todayOnly = HashSet<Any>(1)
                            todayOnly.add(timeFormatInput)
                            // The set is replaced by a one-element unmodifiable set, and continue
                            // skips the removal below.
                            counters[key as Preferences.Key<Any>] = Collections.unmodifiableSet(todayOnly)
                            setsWithToday += 1L
                            continue
                        }
                        // A set that lacks the current value is removed entirely rather than
                        // stored empty.
                        counters.remove(key as Preferences.Key<Any>)
                    }
                }
                // When no set kept the value, the count key is removed instead of being stored as
                // 0.
                if (setsWithToday == 0L) {
                    counters.remove(countKey)
                } else {
                    counters[countKey] = setsWithToday
                }
                // The result is returned as null; the edits made to the MutablePreferences
                // argument are the effect.
                return null
            }

            // Kind 7 returns the migration list for a preferences DataStore. It moves the
            // SharedPreferences file named by the target into the store.
            7 -> {
                val self = target as PreferenceSpec
                val context = args as Context

                return listOf(SharedPreferencesMigration(context, self.name))
            }

            // Kind 8 handles a Long picked in a bottom sheet: it forwards the value, then hides
            // the sheet.
            8 -> {
                val fragment = target as BottomSheetHolder
                val value = args as Long

                // The callback runs before the sheet is hidden. A null behavior leaves the sheet
                // visible after the callback.
                fragment.sheetCallback.accept(value)
                fragment.behavior?.let { it.state = BottomSheetBehavior.STATE_HIDDEN }
                return Unit
            }

            // Kind 9 runs on the launcher after the GDPR screen returns. A true result records
            // consent and turns off the server-list hint and the intro.
            9 -> {
                val launcherActivity = target as LauncherActivity
                val result = args as Boolean

                if (result) {
                    val prefs = launcherActivity.getSharedPreferences("GDPR", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ShouldShow", false)
                    // commit writes synchronously to the same "GDPR" preferences read just below.
                    // The two app flags that follow use apply, which writes in the background.
                    editor.commit()

                    (AppPreferences.getInstance(launcherActivity).preferences as SharedPreferences?)?.edit()?.putBoolean("showHintServerList", false)?.apply()
                    (AppPreferences.getInstance(launcherActivity).preferences as SharedPreferences?)?.edit()?.putBoolean("isNeedIntro", false)?.apply()
                }

                // The default is true, so on a first run, or after a false result, ShouldShow is
                // still true and the GDPR screen opens again.
                val prefs = launcherActivity.getSharedPreferences("GDPR", Context.MODE_PRIVATE)
                if (prefs.getBoolean("ShouldShow", true)) {
                    // When startupLauncher is null, neither branch acts and the launcher stays on
                    // screen.
                    launcherActivity.startupLauncher?.launch(Intent(launcherActivity, GdprActivity::class.java), null)
                } else {
                    launcherActivity.navigateToNextScreen()
                }
                return Unit
            }

            // Kind 10 handles the result of a login attempt: success, failure, or any other event,
            // which is ignored.
            10 -> {
                val loginActivity = target as LoginContainerActivity
                // The LoginResult wrapper's value is cast to LoginStatusEvent, so any other
                // payload throws here.
                val loginResult = (args as LoginResult).value as LoginStatusEvent

                when (loginResult) {
                    is LoginStatusEvent.LoginSuccess -> {
                        loginResult.loginPriority
                        val loginInfoEntity = loginResult.loginInfoEntity
                        loginInfoEntity?.ipUrl
                        // The strategy object is created fresh for each success and passed on with
                        // the event.
                        PiLoginState.onLoginSuccess(loginActivity, loginResult, LoginStrategy())
                        // The stay-signed-in value is "hostId/account", for example "h1/admin".
                        // With a null entity, string templates print null, giving "null/null".
                        val user = "${loginResult.loginInfoEntity?.hostId}/${loginResult.loginInfoEntity?.account}"

                        (AppPreferences.getInstance(loginActivity).preferences as SharedPreferences?)?.edit()?.run {
                            // commit writes synchronously, before the main screen starts.
                            putString("PREF_LOGIN_STAY_SIGN_IN", user)
                            commit()
                        }
                        // The dialog is dismissed only on a live activity whose progress dialog is
                        // actually showing.
                        if (!loginActivity.isFinishing && !loginActivity.isDestroyed && loginActivity.isProgressDialogShowing()) {
                            loginActivity.progressDialog?.dismiss()
                        }
                        val cLoginInfo = loginResult.loginInfoEntity

                        // Storing credentials, starting the session and switching to the main
                        // screen happen only when the success event carries an entity. Without
                        // one, the login screen stays open.
                        cLoginInfo?.let { login ->
                            SessionCipher.keep(loginActivity)
                            // The entity's password field is overwritten with the encrypted value
                            // before serialization, so the stored JSON holds the encrypted form
                            // and the entity keeps it afterwards.
                            login.password = SessionCipher.encrypt(login.password)
                            try {
                                val payload = LoginPayload.from(login)
                                val json = Gson().toJson(payload)

                                // The Block Store key is the package name plus "_block_store", for
                                // example "com.example_block_store". The data is marked for cloud
                                // backup.
                                val blockStoreClient = Blockstore.getClient(loginActivity)
                                val key = "${loginActivity.packageName}_block_store"

                                // storeBytes returns a task that is not awaited here. The catch
                                // covers only exceptions thrown while building the payload,
                                // serializing it or submitting the request.
                                blockStoreClient.storeBytes(
                                    StoreBytesData.Builder()
                                        .setBytes(json.toByteArray())
                                        .setShouldBackupToCloud(true)
                                        .setKey(key)
                                        .build()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The session starts and the main screen opens whether or not the
                            // credential store succeeded, and finish removes the login screen from
                            // the back stack.
                            SessionRepository.getInstance().start(loginActivity.application)
                            loginActivity.startActivity(Intent(loginActivity, MainActivity::class.java))
                            loginActivity.finish()
                        }
                    }
                    is LoginStatusEvent.LoginFailed -> {
                        // Every failure first clears focus from the host field and runs
                        // LoginHelper.dismiss, then branches on the error code.
                        loginActivity.getBinding().hostInputLayout.clearFocus()
                        LoginHelper.dismiss(loginActivity)
                        loginResult.errorCode
                        when (loginResult.errorCode) {
                            5001 -> {
                                loginActivity.dismissProgressDialog()
                                // Code 5001 clears the passport field of the pending request
                                // before the error is shown.
                                loginActivity.getViewModel().loginRequest.passport = ""
                                loginActivity.showLoginError(loginResult.errorCode, loginResult.loginInfoEntity)
                            }
                            5034 -> {
                                loginActivity.dismissProgressDialog()

                                // The same SafeCall wrapper is handed to both the confirm listener
                                // and the show listener, so both refer to the same LoginAction
                                // target.
                                val verifyDialogSafeCall = SafeCall(8)
                                verifyDialogSafeCall.target = LoginAction(loginActivity, 0)

                                if (!loginActivity.isFinishing && !loginActivity.isDestroyed) {
                                    // The target was assigned just above, so this check is
                                    // non-null whenever the activity is still alive.
                                    if (verifyDialogSafeCall.target != null) {
                                        val dialogView = LayoutInflater.from(loginActivity).inflate(
                                            R.layout.layout_verify_dialog,
                                            loginActivity.findViewById<ViewGroup>(android.R.id.content),
                                            false
                                        )
                                        val editText = dialogView.findViewById<EditText>(R.id.item_edittext)
                                        editText.hint = ""
                                        // The verification code field accepts at most six
                                        // characters.
                                        editText.filters = arrayOf(InputFilter.LengthFilter(6))
                                        // A view can have only one parent. Any existing parent is
                                        // detached here before AlertDialogs places the view into
                                        // the dialog.
                                        dialogView.parent?.let { (it as ViewGroup).removeView(dialogView) }
                                        val dialog = AlertDialogs.build(
                                            loginActivity,
                                            loginActivity.getString(R.string.title_two_step_verification),
                                            dialogView,
                                            loginActivity.getString(R.string.cancel),
                                            LoginDialogAction(4, loginActivity, dialogView),
                                            loginActivity.getString(R.string.ok),
                                            VerifyCodeConfirmListener(verifyDialogSafeCall, loginActivity, dialogView, editText)
                                        )
                                        // The show listener receives the dialog and the field as
                                        // well, since it acts on them once the dialog is
                                        // displayed.
                                        dialog.setOnShowListener(VerifyDialogShowListener(verifyDialogSafeCall, dialog, editText))
                                        dialog.show()
                                    }
                                }
                            }
                            6200 -> {
                                loginActivity.dismissProgressDialog()
                                // Code 6200 clears the stored verification code of the pending
                                // request before the error is shown.
                                loginActivity.getViewModel().loginRequest.verifyCode = ""
                                loginActivity.showLoginError(loginResult.errorCode, loginResult.loginInfoEntity)
                            }
                            9224 -> {
                                loginActivity.dismissProgressDialog()
                                // Code 9224 opens the certificate screen with the formatted
                                // address as the IP_URL extra. Its result returns through
                                // certificateLauncher, and nothing happens when that launcher is
                                // null.
                                val ipUrl = loginActivity.getViewModel().formatIpUrl(loginResult.loginInfoEntity)
                                val intent = Intent(loginActivity, NasCertificateInvalidActivity::class.java).apply {
                                    putExtra("IP_URL", ipUrl)
                                }
                                loginActivity.certificateLauncher?.launch(intent, null)
                            }
                            5620, 5621 -> {
                                loginActivity.dismissProgressDialog()
                                val ipUrl = loginActivity.getViewModel().formatIpUrl(loginResult.loginInfoEntity)
                                val addressText = ipUrl.ifEmpty { null }?.let { "\n" + it + "\n\n" } ?: ""
                                val serverNameText = loginResult.loginInfoEntity?.serverName
                                    ?.ifEmpty { null }
                                    ?.let { "($it)" } ?: ""
                                // The message is the address block followed by the
                                // expired-password text. The OK action gets the failure event and
                                // the activity.
                                AlertDialogs.show(
                                    loginActivity,
                                    loginActivity.getString(R.string.dialog_title_login_failed) + " " + serverNameText,
                                    false,
                                    StringBuilder(addressText).append(loginActivity.getString(R.string.error_password_expired_proceed_in_adm)).toString(),
                                    loginActivity.getString(R.string.cancel),
                                    loginActivity.getString(R.string.ok),
                                    SimpleDialogAction(2),
                                    LoginDialogAction(0, loginResult, loginActivity)
                                )
                            }
                            // These four codes show the error and then delete the stored login
                            // info for the entity, so it is not offered again.
                            9203,
                            9204, 9205, 9206 -> {
                                loginActivity.dismissProgressDialog()
                                loginActivity.showLoginError(loginResult.errorCode, loginResult.loginInfoEntity)
                                SessionManager.getInstance().loginInfoStore().delete(loginResult.loginInfoEntity)
                            }
                            else -> {
                                // Remaining codes either show the error directly or retry at a
                                // redirected address. For example, 5002 falls in 5000..5003 and is
                                // shown directly, while 9207 lies outside every listed range and
                                // may be retried.
                                val errorCode = loginResult.errorCode

                                // These errors are reported directly instead of trying a new address
                                val isDirectError = errorCode == 3001 || errorCode == 5006 || errorCode == 6200 ||
                                    errorCode == 5302 || errorCode == 5303 || errorCode == 5620 || errorCode == 5621 ||
                                    errorCode in 5000..5003 || errorCode in 9000..9002 ||
                                    errorCode in 9202..9205 || errorCode in 9208..9211

                                // A retry is attempted only when the code is not direct and the
                                // view model's isRedirected flag is false.
                                if (!isDirectError && !loginActivity.getViewModel().isRedirected) {
                                    val loginInfo = loginResult.loginInfoEntity
                                    if (loginInfo != null) {
                                        // A non-null redirect result triggers a new login with the
                                        // same entity and true as the second argument. The
                                        // resolved value itself is not passed on.
                                        if (ARSUtil.resolveRedirect(loginInfo) != null) {
                                            val toastMsg = loginActivity.getString(R.string.msg_login_redirecting_to_new_ip_or_port)
                                            if (loginActivity.isProgressDialogShowing()) {
                                                // The progress text is replaced only when the dialog
                                                // is showing. Otherwise the retry starts without
                                                // visible feedback.
                                                loginActivity.progressDialog?.findViewById<TextView>(R.id.dialog_progress_message)!!.text = toastMsg
                                            }
                                            loginActivity.getViewModel().login(loginInfo, true)
                                        } else {
                                            // With no redirect available, the original error code
                                            // is shown for the same entity.
                                            loginActivity.dismissProgressDialog()
                                            loginActivity.showLoginError(loginResult.errorCode, loginInfo)
                                        }
                                    } else {
                                        // Without an entity there is no address to try: reported as a direct error.
                                        loginActivity.dismissProgressDialog()
                                        loginActivity.showLoginError(loginResult.errorCode, null)
                                    }
                                } else {
                                    // Direct errors, and failures after the flag is set, show the
                                    // error without any retry.
                                    loginActivity.dismissProgressDialog()
                                    loginActivity.showLoginError(loginResult.errorCode, loginResult.loginInfoEntity)
                                }
                            }
                        }
                    }
                    else -> {}
                }
                return Unit
            }

            11 -> {
                // Kind 11 passes a nullable Int to the password checker and returns whatever check
                // returns.
                return (target as PasswordChecker).check(args as Int?)
            }

            // Kind 12 is the form built by the secondary constructor. It completes the callback
            // with null whether the Throwable argument is null or not.
            12 -> {
                val self = target as ResultCallback
                val it = args as Throwable?
                self.complete(null)
                return Unit
            }

            // Kind 13 reacts to NAS reboot status events. Statuses other than "success" and
            // "error" do nothing.
            13 -> {
                val rebootActivity = target as NasRebootActivity
                val state = args as StatusEvent
                when (state.status) {
                    "success" -> {
                        // On success, the event data must be a LoginResult wrapping a
                        // NasLoginInfoEntity. Any other payload throws ClassCastException.
                        rebootActivity.navigateAfterLogin((state.data as LoginResult).value as NasLoginInfoEntity)
                    }
                    "error" -> {
                        // The error dialog's action is another NasStatusAction built with kind 14
                        // on the same activity.
                        rebootActivity.showErrorDialog(state.message, NasStatusAction(14, rebootActivity))
                    }
                }
                return Unit
            }

            // Kind 14 applies the same refresh-state handling as kind 4 to the event list
            // fragment.
            14 -> {
                val self = target as EventListFragment
                val loadState = args as CombinedLoadStates

                when (val state = loadState.refresh) {
                    is LoadState.NotLoading -> {
                        (self.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
                        ((self.binding.emptyHolder as EmptyViewBinding).containerView as ConstraintLayout).visibility =
                            if (self.adapter.itemCount == 0) View.VISIBLE else View.GONE
                    }
                    is LoadState.Loading -> {
                        (self.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = true
                    }
                    is LoadState.Error -> {
                        (self.binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
                        // The cast throws ClassCastException for any error type other than
                        // VelvezaConnectionException.
                        val error = state.error as VelvezaConnectionException
                        ErrorDialogs.show(self.activity, error.code, error.message)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            // Kind 15 fills the camera filter from a successful list result, or shows the
            // failure's code and message.
            15 -> {
                val self = target as EventFilterActivity
                val result = args as ListResult<*>
                when (result) {
                    is ListSuccess<*> -> self.populateCameras(result.value as List<String?>)
                    is ListFailure -> ErrorDialogs.show(self, result.code, result.message)
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            // Kind 16 shows the results of an event filter. The "no results" message is visible
            // only when total is zero, for example visible for 0 and gone for 3.
            16 -> {
                val self = target as EventFilterResultActivity
                val result = args as ListResult<*>
                when (result) {
                    is ListSuccess<*> -> {
                        val content = result.value as NotificationEventListContent

                        self.messageLayout.visibility =
                            if (content.total > 0) View.GONE else View.VISIBLE

                        // The loader runs in lifecycleScope, so it is cancelled when the
                        // activity's lifecycle is destroyed.
                        self.lifecycleScope.launch {
                            val loader = NotificationEventLoader(
                                self,
                                content
                            )
                            loader.load()
                        }
                    }
                    is ListFailure -> ErrorDialogs.show(self, result.code, result.message)
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            // Kind 17 does the same as kind 8 for an Int choice: it forwards the value, then hides
            // the sheet.
            17 -> {
                val fragment = target as OptionPickerSheet
                val value = args as Int

                fragment.sheetCallback.accept(value)
                fragment.behavior?.let { it.state = BottomSheetBehavior.STATE_HIDDEN }
                return Unit
            }

            // Kind 18 returns whether the captured collection contains the argument, as a Boolean.
            18 -> return (target as Collection<*>).contains(args)

            19 -> {
                val self = target as SerialDescriptor
                val index = args as Int

                // Kind 19 renders one descriptor element as "name: serialName", for example "id:
                // kotlin.Int".
                return self.getElementName(index) + ": " + self.getElementDescriptor(index).serialName
            }

            // Kind 20 fills a polymorphic class descriptor with two elements: a "type" string and
            // a contextual "value".
            20 -> {
                val self = target as PolymorphicBuilder
                val builder = args as ClassSerialDescriptorBuilder

                // The contextual value's serial name embeds the base class's simple name, for
                // example "kotlinx.serialization.Polymorphic<Shape>". A null simpleName prints as
                // "null".
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + self.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                // The builder's annotations are replaced with the target's annotations.
                builder.annotations = self.annotations
                return Unit
            }

            21 -> {
                val self = target as DatabaseHolder
                // Kind 21 stores the opened database on the holder.
                self.db = args as SupportSQLiteDatabase
                return Unit
            }

            22 -> {
                val selected = target as MutableState<Library?>
                val library = args as Library
                // Kind 22 selects a library only when its first license has non-blank content. The
                // converted text is used only for this test and is not stored.
                val licenseText = library.licenses.firstOrNull()?.licenseContent?.replace("\n", "<br />")
                // For example, a library with no licenses, or a null license text, returns false
                // and leaves the selection unchanged. A license with text sets the state and
                // returns true.
                return if (licenseText != null && !licenseText.isBlank()) {
                    selected.value = library
                    true
                } else {
                    false
                }
            }

            else -> {
                // The default branch handles every other kind as a permission result on a
                // single-channel fragment.
                val fragment = target as SingleChannelFragment
                // Only a granted permission acts. Otherwise no snapshot is saved.
                if (args as Boolean) {
                    // The snapshot comes from the channel panel's texture view and is saved
                    // through the fragment's activity.
                    PlayerUtils.saveSnapshot(fragment.activity, fragment.channelPanel.textureView)
                    // The toast is shown right after saveSnapshot returns; it is not tied to a
                    // save result.
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.snapshot_image_was_saved), Toast.LENGTH_SHORT).show()
                }
                // Returns null, while the similar kind 5 returns Unit.
                return null
            }
        }
    }
}

// Maps each object of the array (none when the array is absent) with block run on that object.
private fun <T> org.json.JSONArray?.forEachObject(block: JSONObject.() -> T): List<T> =
    if (this == null) emptyList() else (0 until length()).map { getJSONObject(it).block() }
