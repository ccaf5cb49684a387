// Stand-in for strongSwan's LocalCertificateKeyStoreProvider: the security provider behind the
// "LocalCertificateStore" key store of user-imported CA certificates. No certificate is imported
// here, so the provider names its store and holds no entries.
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "KeyStore provider for local certificates");
    }
}
