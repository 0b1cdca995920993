/*
 * Carries the file path of a saved avatar crop as an event posted on RxBus. Equality, hashCode and
 * toString all use only that path.
 */
package app.avatar;

import event.BaseEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * 头像裁切结果事件
 * 用于通知图片选择器头像裁切完成
 */
public final class AvatarCropResultEvent  extends BaseEvent{
    public final String croppedImagePath;

    public AvatarCropResultEvent(String croppedImagePath) {
        this.croppedImagePath = croppedImagePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AvatarCropResultEvent)) return false;

        AvatarCropResultEvent that = (AvatarCropResultEvent) o;

        // areEqual also treats two null paths as equal.
        return Intrinsics.areEqual(croppedImagePath, that.croppedImagePath);
    }

    @Override
    public int hashCode() {
        return croppedImagePath.hashCode();
    }

    @Override
    public String toString() {
        return "AvatarCropResultEvent(croppedImagePath=" + croppedImagePath + ")";
    }
}
