/*
 * Takes a snapshot of carrier, telephony and connectivity details into a NetworkSnapshot, using
 * sentinel values where data is hidden or unavailable.
 */
package app.ads;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Callable;

public final class NetworkInfoCollector implements Callable {
    public final NetworkContext networkInput;

    public NetworkInfoCollector(NetworkContext networkInput) {
        this.networkInput = networkInput;
    }

    @Override
    public final Object call() {
        TelephonyManager tm = (TelephonyManager) this.networkInput.context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierId = tm.getNetworkOperator();
        int networkType;
        if (SdkUtils.isEnabled()) {
            // When SdkUtils is enabled and the HIDE_NETWORK_TYPE flag is set, the telephony
            // network type is reported as 0 instead of read.
            if (AppComponents.instance.flags.get(ConfigKeys.HIDE_NETWORK_TYPE)) {
                networkType = 0;
            } else {
                networkType = tm.getNetworkType();
            }
        } else {
            networkType = tm.getNetworkType();
        }

        int phoneType = tm.getPhoneType();
        PermissionChecker checker = AppGlobals.globals.checker;
        boolean isNetworkAccessStatePermissionGranted = PermissionChecker.hasPermission(this.networkInput.context, Manifest.permission.ACCESS_NETWORK_STATE);
        int netType;
        int netState;
        boolean isNetworkMetered;
        if (isNetworkAccessStatePermissionGranted) {
            ConnectivityManager cm = (ConnectivityManager) this.networkInput.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // netState defaults to -1 and changes only when an active network exists, becoming the
            // ordinal of its DetailedState.
            netState = -1;
            if (networkInfo != null) {
                netType = networkInfo.getType();
                netState = networkInfo.getDetailedState().ordinal();
            } else {
                // -1 marks "permission granted but no active network", which is different from -2
                // below.
                netType = -1;
            }
            isNetworkMetered = cm.isActiveNetworkMetered();

        } else {
            // Without ACCESS_NETWORK_STATE, ConnectivityManager is not queried: type is -2, state
            // is -1, and the network counts as unmetered.
            netType = -2;
            netState = -1;
            isNetworkMetered = false;
        }

        return new NetworkSnapshot(carrierId, netType, networkType, phoneType, isNetworkMetered, netState);
    }
}
