/*
 * Message with non-zero defaults for most fields and one shared default instance, which is
 * registered with zbuk when the class loads. Its zbb method dispatches on an integer code to
 * return a marker byte, a zbA descriptor, a new instance, a DetectorBuilder or DEFAULT_INSTANCE.
 */
package app.ralralor;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuk;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvy;

public final class DetectionConfig extends zbuk implements zbvy {
    private static final DetectionConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private int batchSize = 5;
    private boolean enabled = true;
    private float minScore = 0.3f;
    private float nmsThreshold = 0.85f;
    private int maxResults = -1;
    private int mode = 1;
    private float overlap = 0.5f;
    private float weight;
    private boolean useGpu = true;

    static {
        DetectionConfig detectionConfig = new DetectionConfig();
        DEFAULT_INSTANCE = detectionConfig;
        zbuk.zbD(DetectionConfig.class, detectionConfig);
    }

    public static DetectionConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zbb(int i, Object obj, Object obj2) {
        // The code is shifted by one: i=1 gives byte 1, i=3 the descriptor, i=4 a new instance,
        // i=5 a builder and i=6 the default; i=2 and all other codes return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new DetectionConfig();
            }
            if (i2 != 4) {
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new DetectorBuilder();
        }
        // ZeroOneTwoChecker.INSTANCE accepts only 0, 1 and 2.
        Object[] objArr = {"", "", "", "", "", "", ZeroOneTwoChecker.INSTANCE, "", "", "", ""};
        return zbuk.zbA(DEFAULT_INSTANCE, "", objArr);
    }
}
