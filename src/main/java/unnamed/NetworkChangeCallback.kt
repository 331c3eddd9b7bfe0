/*
 * One ConnectivityManager callback whose behaviour is picked by kind, with target cast to match.
 * Kind 0 holds a multicast lock for service discovery while networks are up, and on loss it
 * releases the lock and empties each discovered-service collection. Kind 1 compares link addresses
 * in the session manager and reports changes. Kind 2 posts availability and loss to a listener on
 * the main thread.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkChangeCallback(private val kind: Int, private val target: Any) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> run {
                super.onAvailable(network)
                val discovery = target as DiscoveryService

                // Reference counting means each acquire needs its own release, so a second network
                // acquires the same lock again.
                discovery.multicastLock = discovery.multicastLock ?: discovery.wifiManager?.createMulticastLock("ExampleMulticastLock")
                discovery.multicastLock?.apply {
                    setReferenceCounted(true)
                    acquire()
                }
            }
            1 -> run {
                val sessionManager = target as SessionManager
                // With no context nothing is checked, and any exception from the lookups below is
                // swallowed, so this branch never throws.
                sessionManager.context?.let { context ->
                    try {
                        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                        // Determine connection type
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                        val isMobileOrWifi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            connectivityManager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

                        // Get current link addresses
                        val linkProperties = connectivityManager.getLinkProperties(network)
                        // The comparison below uses list equality, so the same addresses in the
                        // same order count as unchanged, while a reordered list counts as a
                        // change.
                        val currentAddresses = linkProperties?.linkAddresses

                        // If this is the first network we're tracking
                        if (sessionManager.lastLinkAddresses == null) {
                            // Record the network addresses for future comparison
                            sessionManager.lastLinkAddresses = currentAddresses
                        }
                        else {
                            // Compare with stored network addresses
                            if (currentAddresses != sessionManager.lastLinkAddresses) {
                                // Network has changed
                                sessionManager.lastLinkAddresses = currentAddresses
                                // Reached only when a previous address list exists and differs, so
                                // the first network seen never triggers onNetworkChanged.
                                sessionManager.onNetworkChanged(context)
                            }
                        }
                    }
                    catch (e: Exception) {
                        // ignored
                    }
                }
            }
            else -> run {
                // Posting to the main handler means the listener runs on the main thread,
                // whichever thread delivers the callback.
                CharArrays.mainHandler().post {
                    (target as NetworkListener).onConnectivityChanged(true)
                }
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> run {
                // With reference counting, one release drops one count: after two onAvailable
                // calls and one onLost, the lock is still held.
                super.onLost(network)
                val discovery = target as DiscoveryService

                discovery.multicastLock?.apply {
                    if (isHeld) {
                        try {
                            release()
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Each type's collection is cleared rather than removed, so the type keys stay in
                // the map with empty contents.
                for (key in discovery.servicesByType.keys) {
                    discovery.servicesByType[key]?.clear()
                }
            }
            // Only kind 2 posts false; kind 1 and kinds above 2 go to super.onLost, so kinds above
            // 2 post true on availability and nothing on loss.
            2 -> CharArrays.mainHandler().post {
                (target as NetworkListener).onConnectivityChanged(false)
            }
            else -> super.onLost(network)
        }
    }

}
