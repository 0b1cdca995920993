package app.base;

/** Base of the API's response envelopes (app.network.ApiResponse). */
public abstract class BaseResponse {
}
