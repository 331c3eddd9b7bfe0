/*
 * Registered once for each service found during discovery. It drops the service from
 * DiscoveryService.pendingServices when registration fails or the service is lost. Otherwise it
 * hands on the first resolution and then unregisters itself.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * API 34+ resolution of one found service for DiscoveryService: the first update is handed to
 * ContinuationTask kind 3 (leaves pendingServices, stored with a "." appended to its type), then
 * the callback is unregistered through ActionDispatcher kind 3.
 */
@RequiresApi(34)
public final class ServiceInfoWatcher implements NsdManager.ServiceInfoCallback {
    public final DiscoveryService service;
    public final NsdServiceInfo found;
    /**
     * Set on the first update, so any later update that arrives before unregistration takes effect
     * is ignored.
     */
    private boolean handled;

    public ServiceInfoWatcher(DiscoveryService service, NsdServiceInfo found) {
        this.service = service;
        this.found = found;
    }

    @Override
    public void onServiceInfoCallbackRegistrationFailed(int errorCode) {
        service.pendingServices.remove(found);
    }

    @Override
    public void onServiceUpdated(@NonNull NsdServiceInfo serviceInfo) {
        if (handled) {
            return;
        }
        handled = true;
        // The found service is handed on before the callback is unregistered.
        new ContinuationTask(3, service, found).invoke(serviceInfo);
        new ActionDispatcher(3, service).invoke(this);
    }

    @Override
    public void onServiceLost() {
        service.pendingServices.remove(found);
    }

    @Override
    public void onServiceInfoCallbackUnregistered() {
    }
}
