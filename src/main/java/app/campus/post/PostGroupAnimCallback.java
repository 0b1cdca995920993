/*
 * Stores the position plus one under post_group_component_anim in the default key-value store, so
 * position 0 saves 1.
 */
package app.campus.post;

import kotlin.jvm.functions.Function0;

/**
 * 发布组件动画记录器。
 */
public final class PostGroupAnimCallback implements Function0 {
    public final int position;

    public PostGroupAnimCallback(int position) {
        this.position = position;
    }

    @Override
    public final Object invoke() {
        storage.KvStore.getDefault().putInt2("post_group_component_anim", position + 1);
        return kotlin.Unit.INSTANCE;
    }
}
