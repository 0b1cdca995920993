/*
 * Gson-mapped response envelope with success, code, msg and data keys, where data has the caller's
 * type T. Fields use boxed types, so a missing key reads back as null.
 */
package retrofit;

import com.google.gson.annotations.SerializedName;

public final class ApiResult<T> {
    
    @SerializedName("success")
    private Boolean success;

    @SerializedName("code")
    private Integer code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public final Integer getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

}
