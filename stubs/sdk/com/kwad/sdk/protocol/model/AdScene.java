// Stand-in for Kuaishou's SDK class, not the SDK's code.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;

    public AdScene(long posId) { this.posId = posId; }
}
