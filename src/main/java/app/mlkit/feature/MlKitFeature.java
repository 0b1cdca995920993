/*
 * ML Kit feature names; four of them carry KeepForSdk, face detection and smart reply do not.
 */
package app.mlkit.feature;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public enum MlKitFeature {
    FACE_DETECTION,
    SMART_REPLY,
    @KeepForSdk
    TRANSLATE,
    @KeepForSdk
    ENTITY_EXTRACTION,
    @KeepForSdk
    TOXICITY_DETECTION,
    @KeepForSdk
    IMAGE_CAPTIONING
}
