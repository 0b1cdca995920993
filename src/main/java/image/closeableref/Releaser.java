package image.closeableref;

/**
 * 用于释放资源 (比如内存) 的接口.
 *
 * <p>一个 releaser 的实例 可以用来管理多个对象.
 *
 * @param <T> 资源类型
 */
public interface Releaser<T> {
    /**
     * 释放给定的对象.
     *
     * @param value 对象的值.
     */
    void release(T value);
}
