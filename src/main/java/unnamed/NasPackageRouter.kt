package unnamed

/**
 * Selects the NVR or WebNVR API by the app package of the connected NAS and maps
 * the response through the request handler.
 */
class NasPackageRouter {
    suspend fun fetchByName(name: String): Any? {
        // Missing login info or package falls back to NVR; only the exact value "webnvr" selects
        // WebNvrApi.
        val app = LoginSession.loginInfo?.nasAppPackage ?: "nvr"
        val webNvr = app == "webnvr"
        val state = LoginSession.state
        // The branch builds the request before the handler runs; both APIs share the same mapper.
        return NasRequestHandler.requestWithBodyOnly(
            if (webNvr) {
                state.prepare()
                val api = ServiceFactory.create(
                    WebNvrApi::class.java,
                    LoginSession.baseUrl(),
                ) as WebNvrApi
                state.prepare()
                // Offset 1 and limit 1 request a single entry for this name.
                WebNvrApi.loadWebPage(api, LoginSession.sid(), 1, 1, name)
            } else {
                state.prepare()
                val api = ServiceFactory.create(
                    NvrApi::class.java,
                    LoginSession.baseUrl(),
                ) as NvrApi
                state.prepare()
                NvrApi.loadPage(api, LoginSession.sid(), 1, 1, name)
            },
            NameBodyMapper(2, null),
        )
    }

    /**
     * Same package selection as fetchByName, with paging and name given by the caller.
     */
    suspend fun fetchNasData(offset: Int, limit: Int, nasName: String): Any? {
        val app = LoginSession.loginInfo?.nasAppPackage ?: "nvr"
        val webNvr = app == "webnvr"
        val state = LoginSession.state
        return NasRequestHandler.requestWithBodyOnly(
            if (webNvr) {
                state.prepare()
                val api = ServiceFactory.create(
                    WebNvrApi::class.java,
                    LoginSession.baseUrl(),
                ) as WebNvrApi
                state.prepare()
                WebNvrApi.loadWebPage(api, LoginSession.sid(), offset, limit, nasName)
            } else {
                state.prepare()
                val api = ServiceFactory.create(
                    NvrApi::class.java,
                    LoginSession.baseUrl(),
                ) as NvrApi
                state.prepare()
                NvrApi.loadPage(api, LoginSession.sid(), offset, limit, nasName)
            },
            PageBodyMapper(2, null),
        )
    }
}
