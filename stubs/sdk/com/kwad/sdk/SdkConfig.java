// Stand-in for Kuaishou's SDK class, not the SDK's code.
package com.kwad.sdk;

public class SdkConfig {
    private String appId, appName;
    private boolean showNotification, debug;

    public static class Builder {
        private final SdkConfig c = new SdkConfig();

        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder showNotification(boolean v) { c.showNotification = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public SdkConfig build() { return c; }
    }
}
