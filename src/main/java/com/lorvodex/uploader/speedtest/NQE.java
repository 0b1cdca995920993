package com.lorvodex.uploader.speedtest;

/**
 * The network quality estimate that the upload records carry (nqe_tx, nqe_ali, network_quality),
 * by its description.
 */
public enum NQE {
    GOOD("good");

    public final String desc;

    NQE(String desc) {
        this.desc = desc;
    }
}
