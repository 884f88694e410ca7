// Stand-in for Singular's SingularConfig: keeps nothing.
package com.singular.sdk;

public class SingularConfig {
    public SingularConfig(String apiKey, String secret) {
    }

    public SingularConfig withLoggingEnabled() {
        return this;
    }

    public SingularConfig withLogLevel(int level) {
        return this;
    }

    public SingularConfig withFacebookAppId(String facebookAppId) {
        return this;
    }
}
