/*
 * Accepts or rejects a preload submission given the context, business key and URL.
 */
package app.preload;

import android.content.ContextWrapper;

/** 预渲染提交过滤条件 */
public interface PreloadFilter {
    boolean accept(ContextWrapper context, String bizKey, String url);
}
