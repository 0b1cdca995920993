package calls;

/**
 * The base of the network library's typed calls: R is the type that Retrofit's converters produce,
 * T the payload that the call hands to its caller (retrofit.ResultCall: ApiResult<T> and T).
 */
public abstract class BaseCall<R, T> {
}
