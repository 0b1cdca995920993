/*
 * Immutable value object for three live-photo options, with equality, hashing and text built from
 * all three fields. The first constructor derives sound and soft decoding from a base flag and a
 * bit mask, and always leaves mute off. The no-argument constructor applies a fixed mask.
 */
package app.preview;

import unnamed.TextHashUtils;
import unnamed.MultiListenerHelper;

public final class LivePhotoViewHolderConfig {
    public final boolean supportLivePhotoSound;
    public final boolean supportLivePhotoMute;
    public final boolean supportLivePhotoSoftDecode;

    public LivePhotoViewHolderConfig(boolean supportLivePhotoSound, int flags) {
        // Bit 1 forces sound support on, bit 4 turns soft decoding on.
        boolean sound = (flags & 1) != 0 ? true : supportLivePhotoSound;
        boolean softDecode = (flags & 4) != 0;
        this.supportLivePhotoSound = sound;
        // Neither constructor can produce a config with mute enabled.
        this.supportLivePhotoMute = false;
        this.supportLivePhotoSoftDecode = softDecode;
    }

    public LivePhotoViewHolderConfig() {
        // The mask 7 has bits 1 and 4 set. The default config therefore has sound and soft
        // decoding on and mute off, even though false is passed.
        this(false, 7);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LivePhotoViewHolderConfig)) {
            return false;
        }
        LivePhotoViewHolderConfig livePhotoViewHolderConfig = (LivePhotoViewHolderConfig) other;
        if (this.supportLivePhotoSound != livePhotoViewHolderConfig.supportLivePhotoSound) {
            return false;
        }
        if (this.supportLivePhotoMute != livePhotoViewHolderConfig.supportLivePhotoMute) {
            return false;
        }
        return this.supportLivePhotoSoftDecode == livePhotoViewHolderConfig.supportLivePhotoSoftDecode;
    }

    @Override
    public final int hashCode() {
        // It reads the same three fields that equals compares, so equal configs produce equal
        // hashes.
        return Boolean.hashCode(this.supportLivePhotoSoftDecode) + MultiListenerHelper.combineBoolHash(this.supportLivePhotoMute, Boolean.hashCode(this.supportLivePhotoSound) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LivePhotoViewHolderConfig(supportLivePhotoSound=");
        sb.append(this.supportLivePhotoSound);
        sb.append(", supportLivePhotoMute=");
        sb.append(this.supportLivePhotoMute);
        sb.append(", supportLivePhotoSoftDecode=");
        return TextHashUtils.appendBooleanAndString(sb, this.supportLivePhotoSoftDecode, ")");
    }
}
