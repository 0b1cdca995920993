package com.lorvodex.utils.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The device's hardware video decoder (the first AVC decoder that is not Google's software one),
 * looked up once; the tracker names the GPU after it. Null when there is none.
 */
public final class MediaCodecHolder {
    public static final Lazy<MediaCodecInfo> mediaCodecLazy = LazyKt.lazy(() -> {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return info;
                }
            }
        }
        return null;
    });
}
