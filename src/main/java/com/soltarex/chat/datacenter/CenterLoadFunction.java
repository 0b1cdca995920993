/*
 * Wraps two ImDataCenter static calls as a Kotlin Function0. The constructor's id decides which
 * call invoke makes, and that call's result is passed straight back.
 */
package com.soltarex.chat.datacenter;

import kotlin.jvm.functions.Function0;

public final class CenterLoadFunction implements Function0 {
    public final int caseId;
    public final ImDataCenter dataCenter;

    public CenterLoadFunction(ImDataCenter imDataCenter, int i) {
        this.caseId = i;
        this.dataCenter = imDataCenter;
    }

    @Override
    public final Object invoke() {
        ImDataCenter imDataCenter = this.dataCenter;
        // Id 0 runs lazyChatData; every other value runs postAllChatsNotify.
        switch (this.caseId) {
            case 0:
                return ImDataCenter.lazyChatData(imDataCenter);
            default:
                return ImDataCenter.postAllChatsNotify(imDataCenter);
        }
    }
}
