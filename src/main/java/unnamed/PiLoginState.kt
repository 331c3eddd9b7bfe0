package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.velveza.libraryasustordatachannel.model.RtcRepository
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import javax.net.ssl.SSLSocketFactory

object PiLoginState {

    val cache = AppConfig(16)

    @Volatile
    var instance: PiLoginState? = null


    var loginInfo: NasLoginInfoEntity? = null
    var strategy: LoginStrategy? = null

    fun isLoggedIn(): Boolean {
        return loginInfo != null
    }

    fun getHostId(): String = loginInfo?.hostId ?: ""

    fun getServerName(): String = loginInfo?.serverName ?: ""

    fun getAccount(): String = loginInfo?.account ?: ""


    fun getSid(): String = loginInfo?.sid ?: ""

    fun getIpUrl(): String = loginInfo?.ipUrl ?: "http://0.0.0.0"

    fun onLoginSuccess(
        context: Context,
        loginResult: LoginStatusEvent.LoginSuccess,
        loginStrategy: LoginStrategy
    ) {
        loginInfo = loginResult.loginInfoEntity
        loginStrategy.priority = loginResult.loginPriority
        strategy = loginStrategy
        var cloudBox: NasInfoEntity? = null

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
        ek.context = applicationContext
        if (applicationContext != null) {
            // Re-register the default network callback; failures are ignored
            try {
                val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.unregisterNetworkCallback(n.value)
                cm.registerDefaultNetworkCallback(n.value)
            } catch (e: Exception) {
            }
        }

        val wrapper = ConnectionMonitor.holder.getInstance()

        val ip = ek.networkState.value
        wrapper.retryCount = 0
        wrapper.networkState = ip
        if (nasLoginInfo != null && nasLoginInfo.ipUrl != null) {
            run {
                val multiRoleHolder = HttpSupport.interceptor
                // Higher login priorities get a longer timeout
                var timeoutSeconds = 60
                if (loginStrategy != null && loginStrategy.priority >= 3) {
                    timeoutSeconds = 300
                }
                val networkClient = ApiBuilder(23)
                networkClient.baseUrl(nasLoginInfo.ipUrl)
                val tlsSocketFactory =
                    TlsSocketFactoryProvider(0)
                val sslSocketFactory: SSLSocketFactory =
                    SslFactories.create(tlsSocketFactory)
                val clientBuilder = HttpClients.defaultClient.value.newBuilder()
                clientBuilder.connectTimeout(timeoutSeconds.toLong())
                clientBuilder.readTimeout(timeoutSeconds.toLong())
                clientBuilder.writeTimeout(timeoutSeconds.toLong())
                clientBuilder.sslSocketFactory(sslSocketFactory, tlsSocketFactory)
                clientBuilder.hostnameVerifier(HostnameVerifierImpl(4))
                clientBuilder.addInterceptor(multiRoleHolder)
                networkClient.client = HttpClient(clientBuilder)
                networkClient.addConverterFactory(JsonConverterFactory.create())
                val realApiService =
                    networkClient.build().create(StatusApi::class.java) as StatusApi

                // Cancel the previous polling job before starting a new one
                val performRequest =
                    wrapper.job as ErrorReportingTask?
                performRequest?.cancel(null)
                val defaultDispatcher = AppDispatchers.defaultDispatcher
                val ioScope = ScopeFactory.create(CoroutineDispatchers.io)
                wrapper.job = CoroutineBuilders.launch(
                    ioScope,
                    block = StatusPollTask(realApiService, wrapper)
                )
            }
        }
        if (nasLoginInfo != null) {
            cache.reset()
            val ipUrl = getIpUrl()

            val performHeartbeat = ek.heartbeat
            if (performHeartbeat != null) {
                val workflowRunnable = performHeartbeat.task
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
