// Stand-in for Google Block Store (not served here).
package com.google.android.gms.auth.blockstore;

import android.content.Context;

import unnamed.ApiOptionsHolder;
import unnamed.ApiSettings;
import unnamed.BlockStoreApiClient;

/**
 * Entry point of Block Store: hands out the client.
 */
public final class Blockstore {
    private Blockstore() {
    }

    public static BlockstoreClient getClient(Context context) {
        return new BlockStoreApiClient(context, BlockStoreApiClient.API, ApiOptionsHolder.NO_OPTIONS, ApiSettings.DEFAULT_SETTINGS);
    }
}
