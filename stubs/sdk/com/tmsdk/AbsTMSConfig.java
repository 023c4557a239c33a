// Stand-in for Dianke's SDK class, not the SDK's code.
package com.tmsdk;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
