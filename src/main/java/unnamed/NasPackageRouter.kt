/*
 * Each method reads the package, server address and sid from the login state, builds a fresh API
 * client, awaits one page request and passes the response with a mapper to the request handler.
 * fetchByName passes 1 and 1 where fetchNasData passes the caller's offset and limit, and the two
 * use different mappers.
 */
package unnamed

import retrofit2.awaitResponse

/**
 * Selects the NVR or WebNVR API by the app package of the connected NAS and maps
 * the response through the request handler.
 */
class NasPackageRouter {
    suspend fun fetchByName(name: String): Any? {
        // A missing login or a null package falls back to "nvr", so only an exact "webnvr" selects
        // the WebNvrApi client.
        val app = PiLoginState.loginInfo?.nasAppPackage ?: "nvr"
        val webNvr = app == "webnvr"
        return NasRequestHandler.requestWithBodyOnly(
            if (webNvr) {
                val api = ServiceFactory.create(
                    WebNvrApi::class.java,
                    PiLoginState.getIpUrl(),
                )
                api.loadWebPage(PiLoginState.getSid(), 1, 1, name).awaitResponse()
            } else {
                val api = ServiceFactory.create(
                    NvrApi::class.java,
                    PiLoginState.getIpUrl(),
                )
                api.loadPage(PiLoginState.getSid(), 1, 1, name).awaitResponse()
            },
            NameBodyMapper(2, null),
        )
    }

    /**
     * Offset and limit go to the API unchecked, in the same positions as fetchByName's fixed
     * values.
     */
    suspend fun fetchNasData(offset: Int, limit: Int, nasName: String): Any? {
        val app = PiLoginState.loginInfo?.nasAppPackage ?: "nvr"
        val webNvr = app == "webnvr"
        return NasRequestHandler.requestWithBodyOnly(
            if (webNvr) {
                val api = ServiceFactory.create(
                    WebNvrApi::class.java,
                    PiLoginState.getIpUrl(),
                )
                api.loadWebPage(PiLoginState.getSid(), offset, limit, nasName).awaitResponse()
            } else {
                val api = ServiceFactory.create(
                    NvrApi::class.java,
                    PiLoginState.getIpUrl(),
                )
                api.loadPage(PiLoginState.getSid(), offset, limit, nasName).awaitResponse()
            },
            PageBodyMapper(2, null),
        )
    }
}
