/*
 * Response hook that reads a parsed JSON reply's success flag and, when it is false, throws a
 * ServerError. The error carries the reply's code, its message and the current thread's request
 * context.
 */
package app.net;

import com.google.gson.JsonObject;
import com.lorvodex.skynet.utils.ServerError;

import app.network.ResponseHook;

/**
 * 检查服务器success标识, 并在失败时抛出ServerError
 */
public final class ServerResultChecker implements ResponseHook {

    @Override
    public final void onParsed(JsonObject jsonObject) {
        if (!jsonObject.get("success").getAsBoolean()) {
            // "code" is preferred over "result"; for example, {"success":false,"result":5} yields
            // error code 5. A missing "msg" gives an empty message.
            int errorCode = jsonObject.get(jsonObject.has("code") ? "code" : "result").getAsInt();
            String errorMsg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : "";
            throw sneakyThrow(new ServerError(errorCode, errorMsg, RequestContextHolder.requestContext.get()));
        }
    }

    @Override
    public final void invoke() {}

    // 抛出未声明的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the checked throwable propagates without a
        // throws clause. The RuntimeException return type lets callers write throw.
        throw (T) throwable;
    }
}
