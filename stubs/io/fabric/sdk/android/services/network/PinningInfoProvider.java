// Stand-in for Fabric's PinningInfoProvider: where the trusted key store comes from.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;

public interface PinningInfoProvider {
    InputStream getKeyStoreStream();

    String getKeyStorePassword();
}
