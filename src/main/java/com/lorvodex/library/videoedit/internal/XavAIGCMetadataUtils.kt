/*
 * Finds the AIGC metadata of the first clip on a track that carries it and puts it into a compile
 * config. The timeline overload only delegates to its main track. The track scan reads video clips
 * through the file-info metadata map and image clips through XavImageAIGCMetadataUtils, and it
 * stops at the first hit. updateCompileConfigAIGCField runs that scan only when the config has no
 * aigc value yet. It then replaces the producer and propagator with getXHSServiceProviderId and
 * stores the plain JSON.
 */
package com.lorvodex.library.videoedit.internal

import com.lorvodex.library.videoedit.XavEditClip
import com.lorvodex.library.videoedit.XavEditTimeline
import com.lorvodex.library.videoedit.XavEditTrack
import com.lorvodex.library.videoedit.define.XavCompileConfig
import com.lorvodex.library.videoedit.media.XavAVFileInfo
import com.lorvodex.library.videoedit.utils.XavAIGCMetadata
import com.lorvodex.library.videoedit.utils.XavAVFileInfoUtil
import com.lorvodex.library.videoedit.utils.XavImageAIGCMetadataUtils
import logging.LogPrinter

internal object XavAIGCMetadataUtils {
    private const val TAG = "XavAIGCMetadataUtils"

    /**
     * 尝试从时间线中查找第一个AIGC元数据
     */
    fun tryFindFirstAIGCMetadata(timeline: XavEditTimeline?): XavAIGCMetadata? {
        // A null or invalid timeline yields null without touching its tracks, and only mainTrack
        // is searched, so clips on other tracks are never consulted.
        if (timeline == null || timeline.invalidObject()) return null
        return tryFindFirstAIGCMetadata(timeline.mainTrack)
    }

    /**
     * 尝试从轨道中查找第一个AIGC元数据
     */
    fun tryFindFirstAIGCMetadata(track: XavEditTrack?): XavAIGCMetadata? {
        if (track == null || track.invalidObject()) return null
        
        // Clips are visited in index order, so the lowest-index clip with metadata wins; an
        // invalid clip is skipped and does not end the scan.
        for (i in 0 until track.clipCount) {
            val clip = track.getClipByIndex(i)
            if (clip.invalidObject()) continue
            
            // 找到第一个AIGC元数据即返回
            if (isVideoClip(clip)) {
                // 视频类型Clip：从视频文件中读取AIGC元数据
                val metadataJson = XavAVFileInfoUtil.getAVFileInfoFromFile(clip.filePath, XavAVFileInfo.AVFileUsageType.IN_Unknown)
                    ?.metadataMap
                    ?.get("")
                // A file with no entry under the fixed key falls through to the next clip. A
                // present entry is returned as parsed, so if fromJson yields null the scan ends
                // with null.
                if (metadataJson != null) {
                    return XavAIGCMetadata.fromJson(metadataJson)
                }
            } else if (isImageClip(clip)) {
                // 图片类型Clip：从图片EXIF信息中读取AIGC元数据
                val metadata = XavImageAIGCMetadataUtils.readAIGCMetadataInExif(clip.filePath)
                // A null here covers a missing tag, a parse failure or an XMP read timeout, and in
                // each case the scan moves on to the next clip.
                if (metadata != null) {
                    return metadata
                }
            }
        }
        
        return null
    }

    /**
     * 判断是否为图片类型Clip
     */
    private fun isImageClip(clip: XavEditClip): Boolean {
        return clip.clipType == 3
    }

    /**
     * 判断是否为视频类型Clip
     */
    private fun isVideoClip(clip: XavEditClip): Boolean {
        // Clips whose clipType matches neither this check nor isImageClip are skipped by the scan.
        return clip.clipType == 1 || clip.clipType == 0
    }

    /**
     * 从视频文件中读取AIGC元数据
     */
    fun getAIGCMetadataFromVideoFile(videoFilePath: String): XavAIGCMetadata? {
        // Does the same lookup as the video branch of the scan but for any path, and returns null
        // when the file info, the map or the entry is missing, or when parsing fails.
        val avFileInfo = XavAVFileInfoUtil.getAVFileInfoFromFile(videoFilePath, XavAVFileInfo.AVFileUsageType.IN_Unknown)
        if (avFileInfo != null) {
            return avFileInfo
                .metadataMap
                ?.get("")
                ?.let { XavAIGCMetadata.fromJson(it) }
        }
        return null
    }

    /**
     * 更新编译配置的AIGC字段
     * 如果配置中已经设置了AIGC字段，直接返回原配置
     * 否则从轨道中提取AIGC元数据并更新到配置中
     */
    fun updateCompileConfigAIGCField(config: XavCompileConfig?, mainTrack: XavEditTrack?): XavCompileConfig? {
        // 如果 XavCompileConfig 不为空的情况下，已经设置了AIGC字段，直接返回
        if (config?.aigc != null) {
            // An existing aigc value is never overwritten, so a value set by the caller takes
            // precedence over clip metadata.
            return config
        }

        // 尝试获取AIGC元数据
        val aigcMetadata = tryFindFirstAIGCMetadata(mainTrack)
        if (aigcMetadata == null) {
            // With no metadata found, the config is returned as given, which may be null; a new
            // XavCompileConfig is only created when there is something to store.
            return config
        }

        // 将内容生成方和传播方替换为本应用的服务提供商标识
        val metadataJson = aigcMetadata.copy(
            contentProducer = XavAIGCMetadata.getXHSServiceProviderId(),
            contentPropagator = XavAIGCMetadata.getXHSServiceProviderId()
        ).toJson()

        val finalConfig = config ?: XavCompileConfig()
        // Stores the plain JSON form (toJson), not the key-wrapped form used for images.
        finalConfig.aigc = metadataJson
        LogPrinter.log(TAG, "videoedit, update config AIGC field: ${finalConfig.aigc}")

        return finalConfig
    }
}
