/*
 * QCloud network client that hands out a new UploadNetworkProxy on each getNetworkProxy call, so
 * proxies share no call state.
 */
package app.upload3;

import com.tencent.qcloud.core.http.NetworkClient;
import com.tencent.qcloud.core.http.NetworkProxy;

// 每次请求创建新的网络代理
public final class UploadClient extends NetworkClient {
    @Override
    public NetworkProxy<?> getNetworkProxy() {
        return new UploadNetworkProxy<>();
    }


}
