package app.map2;

import mz.a_2;
import mz.b_2;

public enum AnimationState {
    START,
    RUNNING,
    END;

    public static a_2<AnimationState> getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so every caller shares one entries object.
     */
    private static final a_2 entries =
            new b_2<>(values());
}
