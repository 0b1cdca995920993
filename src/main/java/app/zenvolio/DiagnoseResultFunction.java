/*
 * Stateless function, shared as INSTANCE, that runs the network diagnosis for the given Context
 * and returns a new map holding result 0 and the diagnosis text under response.
 */
package app.zenvolio;

import android.content.Context;

import java.util.HashMap;

import function.Function1;

import kotlin.jvm.internal.Lambda;

public final class DiagnoseResultFunction extends Lambda implements Function1 {
    public static final DiagnoseResultFunction INSTANCE = new DiagnoseResultFunction();

    public DiagnoseResultFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String diagnoseResult = DeviceInfoUtils.diagnoseNetwork((Context) obj);
        HashMap hashMap = new HashMap();
        hashMap.put("result", 0);
        hashMap.put("response", diagnoseResult);
        return hashMap;
    }
}
