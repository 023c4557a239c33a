// Stand-in for the OAID SDK's class, not the SDK's code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import com.bun.miitmdid.supplier.IIdentifierListener;
import java.util.UUID;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The OAID is hashed from ANDROID_ID here; the real SDK asks the device maker.
        String oaid = UUID.nameUUIDFromBytes(String.valueOf(id != null ? id : Build.FINGERPRINT).getBytes()).toString();
        if (listener != null) listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
