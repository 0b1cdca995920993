/*
 * Mutable per-query state passed through CompositeDns to each BaseDns resolver. It holds the host,
 * resolver and sorter names, a blacklist, providers appended during lookup, and a record that
 * resolvers such as SystemDns append to.
 */
package app.dns;

import java.util.ArrayList;

public final class QueryParam {
    /**
     * 请求记录
     */
    public final StringBuilder record;
    /**
     * 请求的host
     */
    public String host;
    /**
     * 请求的path
     */
    public String path;

    /**
     * 是否忽略阻塞型DNS
     */
    public boolean ignoreBlockingDns;
    /**
     * 配置中需要执行的DNS列表
     */
    public final ArrayList dnsList;
    /**
     * DNS黑名单
     */
    public final ArrayList dnsBlackList;
    /**
     * 配置中需要执行的结果排序器列表
     */
    public final ArrayList sorterList;
    /**
     * 动态提供的数据
     */
    public final ArrayList providers;

    public QueryParam() {
        this.host = "";
        this.path = "";
        // Built once from host and path here, so assigning them later does not change record.
        this.record = new StringBuilder(host + "," + path);
        this.dnsList = new ArrayList();
        this.dnsBlackList = new ArrayList();
        this.sorterList = new ArrayList();
        this.providers = new ArrayList();
    }

    @Override
    public final String toString() {
        // type is fixed text, and providers and record are left out.
        return "QueryParam(host='" + host + "', path='" + path + "', type=0, ignoreBlockingDns=" + ignoreBlockingDns
                + ", dnsList=" + dnsList + ", dnsBlackList=" + dnsBlackList + ", sorterList=" + sorterList + ")";
    }
}
