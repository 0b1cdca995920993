package preload;

import com.lorvodex.rn.bridge.requestpreload.PreRequestsNew;
import com.lorvodex.spi.service.anno.Service;

import kotlin.collections.EmptyList;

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
     * This refers to the same list object as EmptyList.INSTANCE. Later reassignment of EmptyList.INSTANCE is not followed.
     */
    public static List<PreRequestsNew> preRequests = EmptyList.INSTANCE;

    static {
        new LinkedHashMap<>();
        new LinkedHashSet<>();
    }
}
