package location;


import com.lorvodex.utils.XYUtilsCenter;

import config.ConfigProvider;

/**
 * The LBS implementation that LocationServiceProxy resolves through ServiceLoader: the Tencent location
 * SDK behind location.LocationService (registered in META-INF/services/config.ConfigProvider).
 */
public final class TencentLocationConfig implements ConfigProvider {
    @Override
    public LocationService getConfig() {
        return new TencentLocationService(XYUtilsCenter.getApplication());
    }
}
