package preload;

import com.lorvodex.rn.bridge.requestpreload.PreRequestsNew;
import com.lorvodex.spi.service.anno.Service;

import gz.a0_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.preload.ReportBuilder;

/**
 * 预请求接口实现
 */
@Service(interfaces = ReportBuilder.class, cache = 2)
public final class PreRequestService implements ReportBuilder {

    /**
     * This refers to the same list object as a0_2.d. Later reassignment of a0_2.d is not followed.
     */
    public static List<PreRequestsNew> preRequests = a0_2.d;

    static {
        new LinkedHashMap<>();
        new LinkedHashSet<>();
    }
}
