/*
 * Handles a successful recommend load. It caches the response and its request id on the binder,
 * then, if a holder is bound, shows the list only when it is non-empty and renders it.
 */
package app.chat.ui;

import app.chat.display.ImLog;
import app.upload.SdkHelper;

import com.soltarex.chat.databinding.ItemRecommendSectionBinding;
import com.soltarex.chat.datacenter.network.ChatRecommendBean;
import com.soltarex.chat.messagepage.view.RecommendSectionBinder;

import function.Function1;

public final class RecommendDataCallback implements Function1 {

    public final RecommendSectionBinder binder;
    public final long requestId;

    public RecommendDataCallback(RecommendSectionBinder binder, long requestId) {
        this.binder = binder;
        this.requestId = requestId;
    }

    @Override
    public Object invoke(Object response) {
        ChatRecommendBean it1 = (ChatRecommendBean) response;
        ImLog.info("RecommendSectionBinder", "load recommend data success size: " + it1.getChatRecommendList().size());
        // The cache is written even with no bound holder, and loadingTimeStamp is left unchanged.
        binder.cachedRecommend = it1;
        binder.loadedTimeStamp = requestId;
        if (binder.currentHolder != null) {
            ItemRecommendSectionBinding binding = binder.currentHolder.binding;
            // An empty list hides recommendList; size 0 gives false.
            boolean isVisible = !it1.getChatRecommendList().isEmpty();
            SdkHelper.setVisibleWithCallback(binding.recommendList, isVisible, null);
            binder.showRecommend(it1);
        }
        return fz.m.a;
    }
}
