package preload;

import app.prerequest.PreRequests;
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
    public static List<PreRequests> preRequests = kotlin.collections.CollectionsKt.emptyList();

    static {
        new LinkedHashMap<>();
        new LinkedHashSet<>();
    }

    // ReportBuilder's two methods: the tree holds neither body and nothing in the app calls them,
    // so no report is allowed and the report is empty.
    @Override
    public boolean isAllowed(String reportUrl) {
        return false;
    }

    @Override
    public com.google.gson.JsonObject buildReport(java.util.Map commonParams, java.util.Map pageParams) {
        return new com.google.gson.JsonObject();
    }
}
