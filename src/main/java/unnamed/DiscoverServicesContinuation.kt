package unnamed

internal suspend fun discoverServices(collector: ag1) {
    var initResult = DiscoveryService.getInstance().getServices("_VELVEZA_INIT._tcp.")

    var admResult = DiscoveryService.getInstance().getServices("_VELVEZA_ADM._tcp.")

    var allResult: MutableList<Any> = mutableListOf()

    if (!initResult.isEmpty()) {
        // Sorting on a boolean puts services with an address first, because false sorts before
        // true.
        initResult.sortedBy { it.getInetAddress() == null }
            .let { x ->
                allResult.addAll(x)
            }
    }

    if (!admResult.isEmpty()) {
        admResult.sortedBy { it.getInetAddress() == null }
            .let { x ->
                allResult.addAll(x)
            }
    }

    // INIT services always come before ADM services.
    collector.o(allResult)
}
