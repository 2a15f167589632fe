// Stand-in for the JVM vendor's SSL context that is set up from a key store file: init(type,
// file, password) loads the key store (type "PKCS#12" is the standard PKCS12 type) and makes the
// JDK's context with its keys.
package com.ibm.net.ssl;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class SSLContext {
    private final javax.net.ssl.SSLContext context;

    private SSLContext(javax.net.ssl.SSLContext context) {
        this.context = context;
    }

    public static SSLContext getInstance(String protocol) throws Exception {
        return new SSLContext(javax.net.ssl.SSLContext.getInstance(protocol));
    }

    public void init(String keyStoreType, String keyStoreFile, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS#12".equals(keyStoreType) ? "PKCS12" : keyStoreType);
        char[] pw = password == null ? null : password.toCharArray();
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        context.init(kmf.getKeyManagers(), null, null);
    }

    public SSLSocketFactory getSocketFactory() {
        return context.getSocketFactory();
    }

    public SSLServerSocketFactory getServerSocketFactory() {
        return context.getServerSocketFactory();
    }
}
