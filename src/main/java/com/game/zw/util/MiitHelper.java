/*
 * Starts the OAID SDK with this object as its listener. The OAID reaches the OaidUpdater through
 * OnSupport, not through getDeviceIds' return.
 */
package com.game.zw.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

/** Asks the OAID SDK for the device's OAID and hands it to the OaidUpdater. */
public class MiitHelper implements IIdentifierListener {
    public interface OaidUpdater {
        void IdReceived(String oaid);
    }

    private final OaidUpdater updater;

    public MiitHelper(OaidUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        // The init code is only logged and is not returned to the caller.
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.d("MiitHelper", "InitSdk = " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // Nothing is sent when the supplier or the updater is null. isSupport is not checked, so
        // whatever OAID the supplier gives is passed on.
        if (supplier != null && updater != null)
            updater.IdReceived(supplier.getOAID());
    }
}
