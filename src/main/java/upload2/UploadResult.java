/*
 * Plain result holder for an upload: the HTTP status or a negative failure code, a success flag,
 * and, for failures, the exception with its message and simple class name.
 */
package upload2;

import androidx.annotation.NonNull;

public final class UploadResult {

  public boolean success = false;
  public int code = 0;
  public String errorMessage = null;
  public String errorName = null;
  public Throwable throwable = null;


  /**
   * 构造上传失败时的UploadResult
   * @param code 失败类型code
   * @param e 对应的异常
   */
  public static UploadResult fromError(int code, Throwable e) {
    // e must not be null, and errorMessage is null when the exception has no message.
    UploadResult ret = new UploadResult();

    // Negative stage codes such as -1 always fall outside 200 to 299, so success stays false.
    final boolean success = code >= 200 && code < 300;
    ret.success = success;
    ret.code = code;
    ret.errorMessage = e.getMessage();
    ret.errorName = e.getClass().getSimpleName();
    ret.throwable = e;
    return ret;
  }

  @NonNull
  @Override
  public String toString() {
    return "UploadResult{" +
        "success=" + success +
        ", code=" + code +
        ", errorMessage='" + errorMessage + '\'' +
        ", errorName='" + errorName + '\'' +
        ", throwable=" + throwable +
        '}';
  }
}
