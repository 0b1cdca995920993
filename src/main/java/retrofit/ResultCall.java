/*
 * Return type that ResultCallAdapterFactory matches, binding BaseCall to an ApiResult<T> body and
 * T.
 */
package retrofit;

import calls.BaseCall;

public abstract class ResultCall<T> extends BaseCall<ApiResult<T>, T> {
}
