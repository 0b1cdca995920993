/*
 * Renders a network trace as a JSON-like text object, using the getters inherited from the okhttp
 * tracker. Each scalar value is wrapped in double quotes, so numbers and booleans come out as
 * strings. The object ends with an httpTrace array built from each trace's own toString output.
 */
package net.lorrivex;

import com.lorvodex.skynet.metrics.SkynetXYHttpTrace;
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker;

import java.util.Iterator;

public final class NetTraceReport extends SkynetXhsNetOkhttpTracker {
    @Override
    public final String toString() {
        // Every entry follows one pattern, a quoted key, a colon, the value in quotes and a
        // trailing comma, so the array that closes the text needs no leading comma.
        StringBuffer stringBuffer = new StringBuffer("{");
        stringBuffer.append("\"client\":" + '\"' + getClient() + "\",");
        stringBuffer.append("\"protocol\":" + '\"' + getProtocol() + "\",");
        stringBuffer.append("\"httpcode\":" + '\"' + getStatusCode() + "\",");
        // The success field is the inverse of hasError(), so a trace with an error reports
        // "false".
        stringBuffer.append("\"success\":" + '\"' + (!hasError()) + "\",");
        stringBuffer.append("\"remoteip\":" + '\"' + getRemoteIp() + "\",");
        stringBuffer.append("\"errorCode\":" + '\"' + getErrorCode() + "\",");
        stringBuffer.append("\"ServerCode\":" + '\"' + getResultCode() + "\",");
        stringBuffer.append("\"requestCallStartTimestamp\":" + '\"' + getRequestCallStartTimestamp() + "\",");
        stringBuffer.append("\"requestCallEndTimestamp\":" + '\"' + getRequestCallEndTimestamp() + "\",");
        stringBuffer.append("\"requestFrom\":" + '\"' + getRequestFrom() + "\",");
        stringBuffer.append("\"requestId\":" + '\"' + getRequestId() + "\",");
        stringBuffer.append("\"RxjavaDuration\":" + '\"' + getRxJavaScheduleDuration() + "\",");
        stringBuffer.append("\"callDuration\":" + '\"' + getCallDuration() + "\",");
        stringBuffer.append("\"waitConnectDuration\":" + '\"' + getWaitConnectDurationDuration() + "\",");
        stringBuffer.append("\"dnsDuration\":" + '\"' + getDnsDuration() + "\",");
        stringBuffer.append("\"connectDuration\":" + '\"' + getConnectHandshakeDuration() + "\",");
        stringBuffer.append("\"ttfbDuration\":" + '\"' + getTTFBDuration() + "\",");
        stringBuffer.append("\"extralThreadPoolTaskNum\":" + '\"' + getExtralThreadPoolTaskNums() + "\",");
        stringBuffer.append("\"connectStrategy\":" + '\"' + connectStrategy() + "\",");
        stringBuffer.append("\"compositeConnectIpIndex\":" + '\"' + compositeConnectIpIndex() + "\",");
        stringBuffer.append("\"threadName\":" + '\"' + getThreadName() + "\",");
        stringBuffer.append("\"cancelByPriority\":" + '\"' + getCancelByPriority() + "\",");
        stringBuffer.append("\"sendBytesTotal\":" + '\"' + getSendBytesTotal() + "\",");
        stringBuffer.append("\"receiveBytesTotal\":" + '\"' + getReceiveBytesTotal() + "\",");
        stringBuffer.append("\"requestStrategy\":" + '\"' + getRequestStrategy() + "\",");
        stringBuffer.append("\"byCellNetworkRoute\":" + '\"' + getByCellNetworkRoute() + "\",");
        // The array elements are not quoted, because each trace's toString output is inserted as
        // it stands.
        stringBuffer.append("\"httpTrace\": [");
        Iterator<SkynetXYHttpTrace> it = getHttpTraces().iterator();
        while (it.hasNext()) {
            stringBuffer.append(it.next().toString());
            // The comma check runs after next(), so commas fall only between elements: three
            // traces give a,b,c, and an empty list gives [].
            if (it.hasNext()) {
                stringBuffer.append(",");
            }
        }
        stringBuffer.append("]}");
        return stringBuffer.toString();
    }
}
