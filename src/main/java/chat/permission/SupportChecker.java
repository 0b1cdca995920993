/*
 * A one-method contract for checking, with a Context, whether a feature is supported.
 */
package chat.permission;

import android.content.Context;

public interface SupportChecker {
    /**
     * 检测是否支持
     *
     * @return 支持返回true，不支持返回false
     */
    boolean isSupported(Context context);

}
