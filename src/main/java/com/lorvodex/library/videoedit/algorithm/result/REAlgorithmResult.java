package com.lorvodex.library.videoedit.algorithm.result;

import androidx.annotation.Keep;

/**
 * Base of the results REAlgorithm.getResult returns, tagged with the algorithm type.
 */
@Keep
public class REAlgorithmResult {
    public final int algorithmType;

    public REAlgorithmResult(int algorithmType) {
        this.algorithmType = algorithmType;
    }
}
