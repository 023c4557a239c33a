// Stand-in for YiXuan's SDK class, not the SDK's code.
package com.advance.model;

public final class AdvanceSupplierID {
    public static final String CSJ = "3";
}
