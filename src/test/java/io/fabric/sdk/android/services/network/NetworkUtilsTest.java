package io.fabric.sdk.android.services.network;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.CompletableFuture;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The README example: a socket factory that trusts the servers of the provider's key store alone. On
 * the app's host, whose TLS provider (Conscrypt, as on a phone) Robolectric installs in the JVM: the
 * JDK's own refuses an empty key store with an internal error, not a handshake failure.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private static byte[] serverStore;

    /** A server's key and self-signed certificate, made by the JDK's keytool. */
    @BeforeClass
    public static void makeServerKey() throws Exception {
        File file = File.createTempFile("server", ".p12");
        file.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        serverStore = Files.readAllBytes(file.toPath());
        file.delete();
    }

    @Test
    public void readmeExample() throws Exception {
        byte[] keyStore = serverStore;
        SSLSocketFactory factory = NetworkUtils.getSSLSocketFactory(new PinningInfoProvider() {
            public InputStream getKeyStoreStream() { return new ByteArrayInputStream(keyStore); }   // the trusted certificates
            public String getKeyStorePassword() { return "changeit"; }
        });

        assertEquals("CN=127.0.0.1", handshake(factory));
    }

    @Test
    public void refusesAServerOutsideTheKeyStore() throws Exception {
        KeyStore empty = KeyStore.getInstance("PKCS12");
        empty.load(null, null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        empty.store(bytes, "changeit".toCharArray());
        SSLSocketFactory factory = NetworkUtils.getSSLSocketFactory(new PinningInfoProvider() {
            public InputStream getKeyStoreStream() { return new ByteArrayInputStream(bytes.toByteArray()); }
            public String getKeyStorePassword() { return "changeit"; }
        });
        try {
            handshake(factory);
            fail("trusted a server whose certificate is not in the key store");
        } catch (SSLHandshakeException expected) {
            // refused
        }
    }

    /** Runs a TLS server with the server key on a free local port and returns the server the client trusted. */
    private static String handshake(SSLSocketFactory factory) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(serverStore), "changeit".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        try (SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0)) {
            CompletableFuture.runAsync(() -> {
                try (SSLSocket accepted = (SSLSocket) server.accept()) {
                    accepted.startHandshake();
                } catch (Exception ignored) {
                    // the client's refusal ends the handshake here too
                }
            });
            try (SSLSocket client = (SSLSocket) factory.createSocket("127.0.0.1", server.getLocalPort())) {
                client.startHandshake();
                return client.getSession().getPeerPrincipal().getName();
            }
        }
    }
}
