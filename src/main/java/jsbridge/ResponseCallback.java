/*
 * Turns a handler's outcome into a reply for the request that triggered it and sends it through
 * the bridge; a request without a callback id gets no reply either way.
 */
package jsbridge;

public final class ResponseCallback implements ResultCallback {
    public final JsBridgeRequest request;
    public final JsBridge bridge;

    /**
     * 响应回调
     *
     * @param request 桥请求
     * @param bridge  桥
     */
    public ResponseCallback(JsBridgeRequest request, JsBridge bridge) {
        this.request = request;
        this.bridge = bridge;
    }

    /**
     * 错误
     *
     * @param code    编号
     * @param message 消息
     */

    @Override
    public final void onError(int code, String message) {
        String callbackId = request.callbackId;
        if (callbackId != null) {
            // The error code and message go to the page unchanged, with no data, so toJson fills
            // in result 0.
            JsBridgeResponse response = new JsBridgeResponse(code, null, callbackId, message);
            bridge.sendResponse(response);
        }
    }

    /**
     * 回调成功，直接返回到Web页面
     *
     * @param data 数据
     */
    @Override
    public final void onSuccess(Object data) {
        String callbackId = request.callbackId;
        if (callbackId != null) {
            // Success always uses code 0 and message "success", whatever the data.
            JsBridgeResponse response = new JsBridgeResponse(0, data, callbackId, "success");
            bridge.sendResponse(response);
        }
    }
}
