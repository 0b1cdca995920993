/*
 * Wraps a single callback that takes an Object and returns Unit. The field is set once, at
 * construction.
 */
package app.action;

import function.Function1;

import kotlin.Unit;

/**
 * 评论回调持有者
 * 持有一个回调函数
 */
public final class CommentCallbackHolder {
    
    /**
     * 回调函数
     */
    public final Function1<Object, Unit> callback;
    
    /**
     * 构造函数
     * @param callback 回调函数
     */
    public CommentCallbackHolder(Function1<Object, Unit> callback) {
        this.callback = callback;
    }
}
