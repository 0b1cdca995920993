package preload;

import com.lorvodex.rn.bridge.requestpreload.PreRequestsNew;
import com.lorvodex.spi.service.anno.Service;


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
     * Starts as the shared empty list; a later reassignment replaces it.
     */
    public static List<PreRequestsNew> preRequests = kotlin.collections.CollectionsKt.emptyList();

    static {
        new LinkedHashMap<>();
        new LinkedHashSet<>();
    }
}
