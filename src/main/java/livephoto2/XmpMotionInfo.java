/*
 * Plain holder for parsed motion-photo metadata, plus ContainerItem, which holds one directory
 * entry's mime string and length.
 */
package livephoto2;

public final class XmpMotionInfo {
    public int videoLength;
    public int brataVioFlag;
    
    /**
     * 时间戳信息
     */
    public long presentationTimestampUs = -1;
    /**
     * 视频裁剪使用，单位：US（us → ms 需要除以 1000）
     */
    public long videoTrimStartUs = 0;
    public long videoTrimEndUs = 1000000;
    
    public static final class ContainerItem {
        public String string;
        public int length = 0;
    }
}
