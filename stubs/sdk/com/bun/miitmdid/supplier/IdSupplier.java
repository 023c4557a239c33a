// Stand-in for the OAID SDK's class, not the SDK's code.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
