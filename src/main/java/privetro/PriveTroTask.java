/*
 * Gathers network and device diagnostics for the diagnosis screen as label-value pairs and hands
 * them to the activity in two batches. invoke first builds the network rows and posts them to the
 * UI thread through DnsAdapterUpdater. It then resolves the OS brand and network country code and
 * posts the device rows through DiagnoseAdapterUpdater. Last, it calls the callback's
 * onBasicInfoReady, which may run before the posted runnables do.
 */
package privetro;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.lorvodex.privetro.DiagnoseCallback;
import com.lorvodex.privetro.PriveTroActivity;
import com.lorvodex.utils.core.AppInfoUtils;
import com.lorvodex.utils.core.DeviceUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.monitor.MiscUtils;

import kotlin.collections.CollectionsKt;

import net.dorraro.NetworkUtils;

import function.Function1;

import kotlin.jvm.internal.Lambda;

import unnamed.HashStringHelpers;

public final class PriveTroTask extends Lambda implements Function1 {
    public final PriveTroActivity activity;
    public final DiagnoseCallback callback;
    public final String userId;


    public PriveTroTask(PriveTroActivity priveTroActivity, String userId, DiagnoseCallback callback) {
        super(1);
        this.activity = priveTroActivity;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object param) {
        // With no active network, the connectivity row reads "false" instead of failing on null.
        NetworkInfo activeNetworkInfo = com.lorvodex.utils.core.NetworkUtils.getNetworkInfo();
        ArrayList diagnoseResultList1 = CollectionsKt.arrayListOf(
                Pair.create("是否联网", String.valueOf(activeNetworkInfo != null ? activeNetworkInfo.isAvailable() : false)),
                Pair.create("当前网络类型", NetworkUtils.getNetworkType(this.activity.getApplication())));
        ArrayList dnsServers = MiscUtils.getDnsServers(this.activity.getApplicationContext());
        int size = dnsServers.size();
        // Each DNS server gets its own row, labelled from "DNS" and its index. Two servers give
        // labels built with 0 and 1.
        for (int i = 0; i < size; i++) {
            diagnoseResultList1.add(Pair.create(HashStringHelpers.concatInt("DNS", i), dnsServers.get(i)));
        }
        this.activity.runOnUiThread(new DnsAdapterUpdater(this, diagnoseResultList1));
        // Resolve the OS brand once via the Huawei system API, falling back to "android"
        if (DeviceUtils.osBrand.equals("unknown")) {
            try {
                // The lookup works by reflection on a class that may be absent. Any failure sets
                // the brand to "android", so later runs skip the lookup.
                Method method = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand");
                method.setAccessible(true);
                DeviceUtils.osBrand = (String) method.invoke(null);
            } catch (Exception e) {
                DeviceUtils.osBrand = "android";
            }
        }
        Context applicationContext = this.activity.getApplicationContext();
        TelephonyManager telephonyManager;
        String networkCountryIso;
        if (applicationContext != null
                && (telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone")) != null) {
            networkCountryIso = telephonyManager.getNetworkCountryIso();
        } else {
            networkCountryIso = "unknow";
        }
        // The machine-type row joins manufacturer, board and model with colons, as in
        // "maker:board:model".
        this.activity.runOnUiThread(new DiagnoseAdapterUpdater(this, CollectionsKt.listOf(Pair.create("应用版本", AppInfoUtils.getAppVersion()),
                Pair.create("操作系统", DeviceUtils.osBrand), Pair.create("用户ID", this.userId), Pair.create("运营商", com.lorvodex.utils.core.NetworkUtils.getCarrierName()),
                Pair.create("机器类型", "" + Build.MANUFACTURER + ":" + Build.BOARD + ":" + Build.MODEL), Pair.create("系统版本", String.valueOf(Build.VERSION.RELEASE)), Pair.create("ISOCountryCode", String.valueOf(networkCountryIso)))));
        this.callback.onBasicInfoReady();
        return kotlin.Unit.INSTANCE;
    }
}
