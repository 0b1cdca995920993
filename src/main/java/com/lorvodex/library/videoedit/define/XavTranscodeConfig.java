/*
 * Holds switches that decide whether a video needs transcoding or compressing, plus the reason
 * code for the compression. The no-argument constructor sets fixed defaults, and the six-argument
 * constructor delegates to the seven-argument one with isAiTranscode false. Every constructor
 * starts compressReason at XavCompressNone.
 */
package com.lorvodex.library.videoedit.define;

public class XavTranscodeConfig{

    /**
     * Reason codes 0 to 10 happen to equal the ordinals in declaration order. getValue returns the
     * explicit code, so reordering the constants would change ordinal() but not getValue.
     */
    public enum XavCompressReason {
        XavCompressNone(0),
        XavCompress2K(1),
        XavCompress4K(2),
        XavCompress2KWithBusiness(3),
        XavCompress4KWithBusiness(4),
        XavCompress2KWithDeviceException(5),
        XavCompress4KWithDeviceException(6),
        XavCompressHDR(7),
        XavCompressIntelligentDuration(8),
        XavCompressMoreThan4K(9),
        XavCompressv2vWithBusiness(10);

        private final int value;

        XavCompressReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
        
    public boolean open2KIgnoreTranscodeExp;
    public boolean open4kIgnoreTranscodeExp; // 4K超分辨率实验是否开启
    public boolean over2kIgnoreTranscodeEntrance;
    public boolean over4kIgnoreTranscodeEntrance; // 4K超分辨率功能入口控制
    public boolean isStyleImport;
    public boolean overHDRIgnoreTranscodeEntrance; // HDR转码功能入口控制
    public boolean isAiTranscode;
    public XavCompressReason compressReason;
    

    public XavTranscodeConfig() {
        // Only open2KIgnoreTranscodeExp and overHDRIgnoreTranscodeEntrance start true; all other
        // flags start false.
        open2KIgnoreTranscodeExp = true;
        open4kIgnoreTranscodeExp = false;
        over2kIgnoreTranscodeEntrance = false;
        over4kIgnoreTranscodeEntrance = false;
        isStyleImport = false;
        overHDRIgnoreTranscodeEntrance = true;
        isAiTranscode = false;
        compressReason = XavCompressReason.XavCompressNone;
    }

    public XavTranscodeConfig(boolean open2KIgnoreTranscodeExp, boolean open4kIgnoreTranscodeExp, boolean over2kIgnoreTranscodeEntrance, boolean over4kIgnoreTranscodeEntrance, boolean isStyleImport, boolean overHDRIgnoreTranscodeEntrance) {
        this(open2KIgnoreTranscodeExp, open4kIgnoreTranscodeExp, over2kIgnoreTranscodeEntrance, over4kIgnoreTranscodeEntrance, isStyleImport, overHDRIgnoreTranscodeEntrance, false);
    }

    public XavTranscodeConfig(boolean open2KIgnoreTranscodeExp, boolean open4kIgnoreTranscodeExp, boolean over2kIgnoreTranscodeEntrance, boolean over4kIgnoreTranscodeEntrance, boolean isStyleImport, boolean overHDRIgnoreTranscodeEntrance, boolean isAiTranscode) {
        this.open2KIgnoreTranscodeExp = open2KIgnoreTranscodeExp;
        this.open4kIgnoreTranscodeExp = open4kIgnoreTranscodeExp;
        this.over2kIgnoreTranscodeEntrance = over2kIgnoreTranscodeEntrance;
        this.over4kIgnoreTranscodeEntrance = over4kIgnoreTranscodeEntrance;
        this.isStyleImport = isStyleImport;
        this.overHDRIgnoreTranscodeEntrance = overHDRIgnoreTranscodeEntrance;
        // compressReason is not a constructor argument, so it changes only by assigning the public
        // field.
        this.compressReason = XavCompressReason.XavCompressNone;
        this.isAiTranscode = isAiTranscode;
    }
}
