/*
 * Base response model whose error message defaults to empty; isOk always reports true.
 */
package net.galtator;

import com.google.gson.annotations.SerializedName;

public class BaseResult {
    /**
     * Being transient, this field is left out of Gson serialization by default and is set only
     * through the setter or the message constructor.
     */
    @SerializedName("error_msg_") private transient String error_msg = "";

    public boolean isOk() {
        return true;
    }

    public BaseResult() {

    }

    public BaseResult(String msg) {
        setError_msg(msg);
    }


    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
