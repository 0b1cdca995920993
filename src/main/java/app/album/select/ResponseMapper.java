/*
 * Works as an RxJava Function that either casts a captured function's result or unwraps a Retrofit
 * response carrying an ApiResult into its data. Each failure shape becomes an exception. The
 * Consumer side does nothing.
 */
package app.album.select;

import retrofit.ApiResult;
import app.net.error.ServerErrorInfo;

import com.soltarex.chat.datacenter.message.MessageRepository;
import com.lorvodex.skynet.error.NullBodyException;
import com.lorvodex.skynet.utils.ServerError;
import com.lorvodex.uploader.api.UploadIdRequester;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ResponseMapper implements Function, Consumer {
    public final int id;
    /**
     * For ids 0 and 1 this must be a Kotlin Function1; the default branch does not read it.
     */
    public final Object target;

    public ResponseMapper(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        // Its kinds (the chat messages' query result and the uploader's file names, as statics of
        // MessageRepository and UploadIdRequester that are written nowhere: those sources hold the
        // lambdas themselves) are left out: nothing makes them.
    }

    @Override
    public Object apply(Object obj) throws NullBodyException, ServerError {
        int i = this.id;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return (List) ((Function1) obj2).invoke(obj);
            case 1:
                return (File) ((Function1) obj2).invoke(obj);
            default:
                Response response = (Response) obj;
                // Checks run in order: HTTP failure, then a missing body, then the success flag.
                if (!response.isSuccessful()) {
                    throw new HttpException(response);
                }
                ApiResult apiResult = (ApiResult) response.body();
                if (apiResult == null) {
                    throw new NullBodyException("body is null");
                }
                // areEqual treats a null success flag as false, sending it to the ServerError
                // path. Success with null data throws NullBodyException with data is null.
                if (Intrinsics.areEqual(apiResult.getSuccess(), Boolean.TRUE)) {
                    ApiResult apiResult2 = (ApiResult) response.body();
                    if (apiResult2 != null) {
                        Object data = apiResult2.getData();
                        if (data != null) {
                            return data;
                        }
                    }
                    throw new NullBodyException("data is null");
                }
                Integer status = apiResult.getCode();
                // A missing code becomes -1. For example, success false, code null and msg x
                // yields ServerError(-1, x, info).
                int code = status != null ? status.intValue() : -1;
                String msg = apiResult.getMsg();
                response.raw();
                ServerErrorInfo info = new ServerErrorInfo();
                throw new ServerError(code, msg, info);
        }
    }
}
