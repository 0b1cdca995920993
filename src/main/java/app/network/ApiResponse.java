/*
 * Gson-mapped response envelope whose type parameter lets the "data" member be decoded directly as
 * the caller's type; only data has a getter.
 */
package app.network;

import app.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> extends BaseResponse {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("code")
    private Integer code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public final T getData() {
        return data;
    }
}
