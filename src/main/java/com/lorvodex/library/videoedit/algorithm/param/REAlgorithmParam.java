package com.lorvodex.library.videoedit.algorithm.param;

import androidx.annotation.Keep;

/**
 * Base of the parameters handed to REAlgorithm: the algorithm type picks the native algorithm.
 */
@Keep
public abstract class REAlgorithmParam {
    private final int algorithmType;

    public REAlgorithmParam(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public abstract boolean isValid();
}
