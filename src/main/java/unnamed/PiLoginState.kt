/*
 * Holds the process-wide record of the current NAS session and, after a successful login, rewires
 * the networking around it. onLoginSuccess stores the login entity and strategy and looks up NAS
 * info from the database when the event lacks it. It then re-registers the default network
 * callback, builds a Retrofit status client whose timeouts depend on login priority, and restarts
 * the polling job. Finally it resets the cached config, restarts the heartbeat and, for loopback
 * RTC sessions, registers a peer-mapping listener. The getters all read loginInfo, so until
 * onLoginSuccess runs they return empty strings or a fallback URL.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.login.database.LoginDatabase
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PiLoginState {

    @JvmField
    val cache = AppConfig(16)

    /**
     * Same object as cache, exposed under a second name.
     */
    @JvmField
    val config: AppConfig = cache

    /**
     * Built on cache, so it sees the reset done at the end of onLoginSuccess.
     */
    @JvmField
    val helper = LoginStateHelper(cache)

    @Volatile
    var instance: PiLoginState? = null


    /**
     * Every getter below reads this field, and isLoggedIn only checks it for null.
     */
    @JvmField
    var loginInfo: NasLoginInfoEntity? = null
    var strategy: LoginStrategy? = null

    @JvmStatic
    fun isLoggedIn(): Boolean {
        return loginInfo != null
    }

    @JvmStatic
    fun getHostId(): String = loginInfo?.hostId ?: ""

    @JvmStatic
    fun getServerName(): String = loginInfo?.serverName ?: ""

    @JvmStatic
    fun getAccount(): String = loginInfo?.account ?: ""


    @JvmStatic
    fun getSid(): String = loginInfo?.sid ?: ""

    /**
     * Unlike the other getters, this falls back to a fixed address instead of an empty string when
     * nobody is logged in.
     */
    @JvmStatic
    fun getIpUrl(): String = loginInfo?.ipUrl ?: "http://0.0.0.0"

    /** Base URL of the NAS with a trailing slash, for building request and stream URLs. */
    @JvmStatic
    fun getIpUrl2(): String = cache.baseUrl

    /**
     * Alias of getIpUrl2, so it reads cache.baseUrl rather than loginInfo.ipUrl.
     */
    @JvmStatic
    fun getServerUrl(): String = getIpUrl2()

    @JvmStatic
    fun getUsername(): String = getAccount()

    fun onLoginSuccess(
        context: Context,
        loginResult: LoginStatusEvent.LoginSuccess,
        loginStrategy: LoginStrategy
    ) {
        loginInfo = loginResult.loginInfoEntity
        // The priority is copied from the event onto the strategy and is read further down to pick
        // the HTTP timeout.
        loginStrategy.priority = loginResult.loginPriority
        strategy = loginStrategy
        var cloudBox: NasInfoEntity? = null

        // The database is queried only when the event carries no NAS info, and the result is held
        // in cloudBox.
        if (loginResult.nasInfoEntity == null) {
            val loginInfoEntity = loginResult.loginInfoEntity
            if (loginInfoEntity != null) {
                val userDbHelper = LoginDatabase.getInstance(context).nasInfoDao()
                val entityJob = DatabaseCalls.runQuery(
                    userDbHelper.database,
                    true,
                    false,
                    NasInfoQuery(2, loginInfoEntity.hostId, loginInfoEntity.account)
                )
                cloudBox = entityJob as NasInfoEntity?
            }
        }

        val ek = SessionManager.holder.getInstance()
        val nasLoginInfo = loginInfo


        val n = ek.networkCallback
        val applicationContext = context.applicationContext
        // The context is stored on the session manager before the callback is re-registered with
        // it.
        ek.context = applicationContext
        if (applicationContext != null) {
            // Re-register the default network callback; failures are ignored
            try {
                val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Unregistering first keeps the same callback from being registered twice, and on
                // a first login the unregister error is swallowed by the catch.
                cm.unregisterNetworkCallback(n.value)
                cm.registerDefaultNetworkCallback(n.value)
            } catch (e: Exception) {
            }
        }

        val wrapper = ConnectionMonitor.holder.getInstance()

        val ip = ek.networkState.value
        // The retry count is reset and the monitor is seeded with the current network state before
        // polling restarts.
        wrapper.retryCount = 0
        wrapper.networkState = ip
        if (nasLoginInfo != null && nasLoginInfo.ipUrl != null) {
            run {
                val multiRoleHolder = HttpSupport.interceptor
                // Higher login priorities get a longer timeout
                var timeoutSeconds = 60
                // Priority 3 or higher gives 300 s for connect, read and write, and any lower
                // priority keeps 60 s.
                if (loginStrategy != null && loginStrategy.priority >= 3) {
                    timeoutSeconds = 300
                }
                val networkClient = Retrofit.Builder()
                // The base URL comes from the login entity, not from cache.baseUrl.
                networkClient.baseUrl(nasLoginInfo.ipUrl)
                val tlsSocketFactory =
                    NasTrustManager(0)
                val sslSocketFactory: SSLSocketFactory =
                    SslFactories.create(tlsSocketFactory)
                val clientBuilder = HttpClients.defaultClient.value.newBuilder()
                clientBuilder.connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                clientBuilder.readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                clientBuilder.writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                clientBuilder.sslSocketFactory(sslSocketFactory, tlsSocketFactory)
                clientBuilder.hostnameVerifier(HostnameVerifierImpl(4))
                clientBuilder.addInterceptor(multiRoleHolder)
                networkClient.client(clientBuilder.build())
                networkClient.addConverterFactory(GsonConverterFactory.create())
                val realApiService =
                    networkClient.build().create(StatusApi::class.java) as StatusApi

                // Cancel the previous polling job before starting a new one
                val performRequest =
                    wrapper.job as Job?
                performRequest?.cancel(null)
                val defaultDispatcher = Dispatchers.Default
                val ioScope = CoroutineScope(Dispatchers.IO)
                // The job is kept on the monitor so that the next login can cancel it before
                // starting its own.
                wrapper.job = ioScope.launch(
                    block = StatusPollTask(realApiService, wrapper)
                )
            }
        }
        if (nasLoginInfo != null) {
            // The reset runs only when a login entity exists, after the polling client has been
            // set up.
            cache.reset()
            val ipUrl = getIpUrl()

            val performHeartbeat = ek.heartbeat
            if (performHeartbeat != null) {
                val workflowRunnable = performHeartbeat.task
                // Clearing the old session and removing the queued runnable before posting it
                // again leaves one heartbeat pending, now for the new session.
                performHeartbeat.loginInfo = null
                var sessionHandler =
                    performHeartbeat.handler
                if (sessionHandler != null) {
                    sessionHandler.removeCallbacks(workflowRunnable)
                }
                performHeartbeat.loginInfo = nasLoginInfo
                sessionHandler =
                    performHeartbeat.handler
                if (sessionHandler != null) {
                    sessionHandler.post(workflowRunnable)
                }
            }
            // An empty peer id skips the RTC branch entirely.
            if (nasLoginInfo.rtcPeerId.isNotEmpty()) {
                val loopbackIp = "127.0.0.1"
                // Local connections go through the RTC data channel
                if (nasLoginInfo.ipUrl.contains(loopbackIp)) {
                    RtcRepository.mappedPeerListener(
                        nasLoginInfo.rtcPeerId,
                        PeerMappedListener(ek, context)
                    )
                }
            }
        }
    }
}
