package app.animation.expconfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.concurrent.ConcurrentHashMap;

import rz.c0;
import rz.u_2;

import yz.j;

public final class LocalExpConfig {
    /**
     * One entry describing the localExpSP property and its getter signature.
     */
    public static final j[] properties = {c0.c(new u_2(c0.a(LocalExpConfig.class), "localExpSP", "getLocalExpSP()Landroid/content/SharedPreferences;"))};

	public LocalExpConfig() {
		new ConcurrentHashMap<String, Object>();
		LazyKt.lazy(LocalExpInitializer.INSTANCE);
	}
}
