// Stand-in for the OAID SDK's class, not the SDK's code.
package com.bun.miitmdid.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
