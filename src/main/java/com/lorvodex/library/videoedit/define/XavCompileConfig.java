/*
 * Groups the settings for one compile job: video and audio encoding parameters, app session
 * information, metadata, an upload flag, a retry flag and a watermark placement. The video and
 * audio parts each offer an isValid check and a defaultConfig factory. Business types are defined
 * as an enum, but businessType is a plain int, so an enum value must be converted with getValue
 * before it is stored.
 */
package com.lorvodex.library.videoedit.define;

public class XavCompileConfig {
    /**
     * Static nested class, so it can be created without an enclosing config.
     */
    public static class APPInformation {
        public String capaSessionId; //运营大会话id
        public String compileSessionId; //小会话id
        public int compileIndex; //是需要判断是第几次导出
        public int compileCount; //判断是第几次重试
        public int compileReason; //标明导出原因
        public int compileType; //标明导出type
        public String draftId; //草稿id
        
        // 策略部分
        public int businessType;

        /**
         * String fields are wrapped in quotes as they are, so a null capaSessionId comes out as
         * "capaSessionId":"null", while numeric fields are written bare. draftId is written last
         * even though it is declared before businessType.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"capaSessionId\":\"" + capaSessionId + '\"' +
                    ",\"compileSessionId\":\"" + compileSessionId + '\"' +
                    ",\"compileIndex\":" + compileIndex +
                    ",\"compileCount\":" + compileCount +
                    ",\"compileReason\":" + compileReason +
                    ",\"compileType\":" + compileType +
                    ",\"businessType\":" + businessType +
                    ",\"draftId\":\"" + draftId + '\"' +
                    '}';
        }
    }

    /**
     * Codes are grouped by hundreds per scenario family and leave gaps, so ordinal() does not
     * match the code. For example, XavCompileBusinessMainChainExport has ordinal 7 but value 201;
     * always use getValue.
     */
    public enum XavCompileBusinessType {
        XavCompileBusinessUnknown(0), //未识别
        XavCompileBusinessSmartComposition(100), //智能成片还原
        XavCompileBusinessSmartCompositionUploadCompressExport(101), //智能成片上传导出
        XavCompileBusinessSmartCompositionExtendTo5sExport(102), //智能成片延长至小于5s导出
        XavCompileBusinessSmartCompositionPrePublicationComposition(103), //智能成片预上传成片
        XavCompileBusinessSmartCompositionPublicationComposition(104), //智能成片上线成片
        XavCompileBusinessMainChain(200), // 主链路发布
        XavCompileBusinessMainChainExport(201), //主链路导出
        XavCompileBusinessTemplateConsumptionOfficial(202), //模版消耗-官方模板
        XavCompileBusinessTemplateConsumptionOfficialExport(203), //模版消耗-官方模板打包导出
        XavCompileBusinessTemplateConsumptionUser(204), //模版消耗-非官方模板
        XavCompileBusinessTemplateConsumptionUserExport(205), //模版消耗-非官方模板打包导出
        XavCompileBusinessPrePublicationComposition(206), //人工剪辑-预上传成片
        XavCompileBusinessPublicationComposition(207), //人工剪辑-上线成片
        XavCompileBusinessTemplateConsumptionOfficialPublicationComposition(208), //模板官方-发布上线成片
        XavCompileBusinessTemplateConsumptionOfficialPrePublicationComposition(209), //模板官方-预上传成片
        XavCompileBusinessTemplateConsumptionUserPrePublicationComposition(210), //模板用户-预上传成片
        XavCompileBusinessTemplateConsumptionUserPublicationComposition(211), //模板用户-发布上线成片
        XavCompileBusinessSlidesPublicationComposition(212), //幻灯片-发布上线成片
        XavCompileBusinessSmartAlbumShortVideoExtend(300), //一键成片短视频压制延长
        XavCompileBusinessSmartAlbumVideoExport(301), // 一键成片视频导出
        XavCompileBusinessSmartAlbumVideoCompressExport(302), // 一键成片视频导出压缩
        XavCompileBusinessTemplateCreation(400), //模版创作
        XavCompileBusinessTemplateCreationExport(401), //模版创作-打包导出
        XavCompileBusinessWatermarkComposition(500), //成片创建水印
        XavCompileBusinessLivePhoto(550), //livephoto导出
        XavCompileBusinessCameraVideo(551), // camera视频导出
        XavCompileBusinessLivePhotoPublish(552), // 实况成片发布
        XavCompileBusinessSubtitleExtractAudio(600), //字幕抽音频
        XavCompileBusinessTemplateCreationExtractAudio(650), //模版创作抽取音频
        XavCompileBusinessAiAsyncAlbumExport(700),
        XavCompileBusinessTemplateCreationComposition(750), //模板创作成片
        XavCompileBusinessImageDynamicFilter(800), //图片动态滤镜
        XavCompileBusinessAitabComposition(850),
        XavCompileBusinessIMVideo(900),
        XavCompileBusinessIMLivePhoto(901),
        ;


        private final int value;

        XavCompileBusinessType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class VideoConfig {
        public int outputWideSide = 0; // 输出视频宽高中长边的最大值
        public int videoProfile = 0;  //XavVideoProfile
        public int bitrate = 0;     // bits/s
        public long gopSize = 0;    // frames

        /**
         * Checks run in order and stop at the first failure; gopSize is not examined.
         */
        public boolean isValid() {
            // A value of 0 passes untouched; any other long side must lie in 256..4096 inclusive.
            // So 200 and 5000 fail, while 256 and 4096 pass.
            if (outputWideSide != 0 && (outputWideSide < 256 || outputWideSide > 4096)) {
                return false;
            }
            if (!XavAVDef.VideoProfile.isValid(videoProfile)) {
                return false;
            }
            // A zero bitrate passes; only negative values are rejected.
            if (bitrate < 0) {
                return false;
            }
            return true;
        }

        /**
         * Same values as a fresh VideoConfig except videoProfile, which becomes 1 instead of 0.
         */
        public static VideoConfig defaultConfig() {
            VideoConfig config = new VideoConfig();
            config.outputWideSide = 0;
            config.videoProfile = 1;
            config.bitrate = 0;
            return config;
        }
    }

    public static class AudioConfig {
        public int bitrate = 0;     // bits/s

        public boolean isValid() {
            return XavAVDef.AudioBitrate.isValid(bitrate);
        }

        /**
         * Unlike a fresh AudioConfig, whose bitrate is 0, the default sets 128000 bits/s.
         */
        public static AudioConfig defaultConfig() {
            AudioConfig config = new AudioConfig();
            config.bitrate = 128000;
            return config;
        }
    }

    /**
     * Inner (non-static) class, so every instance belongs to an enclosing XavCompileConfig; code
     * outside the class needs config.new XavWatermarkPosition() to create one.
     */
    public class XavWatermarkPosition {
        public String resPath = ""; // 水印资源路径
        /**
         * Defaults place the mark at 0.4, 0.4 with scale 1.0, and resPath starts empty rather than
         * null.
         */
        public float centerX = 0.4f;    //水印中心点X
        public float centerY = 0.4f;    //水印中心点Y
        public float scale = 1.0f;  //水印缩放
    }

    /**
     * Every sub-config is created eagerly, so these fields are non-null unless reassigned; only
     * aigc starts as null.
     */
    public VideoConfig videoConfig = new VideoConfig();
    public AudioConfig audioConfig = new AudioConfig();
    public APPInformation appInformation = new APPInformation();
    public String metadata = "";
    public String aigc;
    public boolean isUpload = false;
    public XavWatermarkPosition watermark = new XavWatermarkPosition();
    public boolean isNeedRetry = false;
}
