/*
 * Decides from the reported camera2 hardware level whether a device counts as supporting FULL.
 */
package app.scanner.camera;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraHardwareLevels {

    public static final boolean isFullLevelSupported(CameraCharacteristics characteristics) {
        int[] supportedCamera2Levels = {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
        };
        Integer cameraSupported = characteristics.get(
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
        );
        if (cameraSupported != null && CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL == cameraSupported) {
            return true;
        }
        // The array is walked in the order LEGACY, LIMITED, FULL, LEVEL_3. LEGACY or LIMITED
        // therefore returns false. Any other value, including LEVEL_3, EXTERNAL or a missing key,
        // reaches FULL and returns true.
        int N = supportedCamera2Levels.length;
        for (int i = 0; i < N; i++) {
            int level = supportedCamera2Levels[i];
            if (CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL == level) {
                return true;
            } else if (cameraSupported != null && cameraSupported == level) {
                return false;
            }
        }
        return false;
    }

    public CameraHardwareLevels() {
    }
}
