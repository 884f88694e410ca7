// Stand-in for Fabric's SystemKeyStore: the trusted certificates, loaded from the given key store stream.
package io.fabric.sdk.android.services.network;

import java.io.InputStream;
import java.security.KeyStore;

public class SystemKeyStore {
    final KeyStore keyStore;

    public SystemKeyStore(InputStream keyStoreStream, String password) {
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(keyStoreStream, password == null ? null : password.toCharArray());
        } catch (Exception e) {
            throw new IllegalStateException("key store could not be loaded", e);
        }
    }
}
