/*
 * Asks the discovery service for two service types and emits one combined list, with the INIT
 * results ahead of the ADM results.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun discoverServices(collector: FlowCollector<List<Any>>) {
    var initResult = DiscoveryService.getInstance().getServices("_VELVEZA_INIT._tcp.")

    var admResult = DiscoveryService.getInstance().getServices("_VELVEZA_ADM._tcp.")

    var allResult: MutableList<Any> = mutableListOf()

    if (!initResult.isEmpty()) {
        // The sort is stable on a Boolean key, so services with a host come first and keep their
        // relative order.
        initResult.sortedBy { it.host == null }
            .let { x ->
                allResult.addAll(x)
            }
    }

    if (!admResult.isEmpty()) {
        admResult.sortedBy { it.host == null }
            .let { x ->
                allResult.addAll(x)
            }
    }

    collector.emit(allResult)
}
