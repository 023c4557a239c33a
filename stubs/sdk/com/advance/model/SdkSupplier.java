// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance.model;

public class SdkSupplier {
    public final String adspotId, supplierId;

    public SdkSupplier(String adspotId, String supplierId) { this.adspotId = adspotId; this.supplierId = supplierId; }
}
