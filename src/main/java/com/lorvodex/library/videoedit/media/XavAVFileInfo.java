package com.lorvodex.library.videoedit.media;

/**
 * A media file's facts as the Xav engine's native probe fills them in (XavAVFileInfoUtil hands a
 * fresh one to the native call); only the members the app reads.
 */
public class XavAVFileInfo {
    public String filePath;
    public long duration;
    public int width;
    public int height;
    public int rotate;
    public ColorPrimaries colorPrimaries;
    public TransferCharacteristic transferCharacteristic;

    public enum AVFileUsageType {
        OUT_UnKnown(0), IN_Unknown(1);

        private final int value;

        AVFileUsageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ColorPrimaries {
        EXavCOL_PRI_BT709, EXavCOL_PRI_BT2020, EXavCOL_PRI_SMPTE431, EXavCOL_PRI_SMPTE432
    }

    public enum TransferCharacteristic {
        EXavCOL_TRC_BT709, EXavCOL_TRC_SMPTE2084, EXavCOL_TRC_ARIB_STD_B67
    }
}
