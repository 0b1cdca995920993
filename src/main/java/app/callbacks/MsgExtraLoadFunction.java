/*
 * Turns a pair of two numbers into a message-extra request through MsgServices, which is fetched
 * from the named Retrofit client. The message type and target id are fixed at construction.
 */
package app.callbacks;

import com.soltarex.chat.datacenter.network.MsgServices;

import java.util.HashMap;

import net.jalvovia.ServiceFactory;

import retrofit2.RetrofitHolder;

import function.Function1;

public final class MsgExtraLoadFunction implements Function1 {
    public final int msgType;

    public final String targetId;

    public MsgExtraLoadFunction(int i, String str) {
        this.msgType = i;
        this.targetId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // The pair's first and second must both be Numbers, and each is narrowed to int with
        // intValue.
        kotlin.Pair pair = (kotlin.Pair) obj;
        HashMap<String, ServiceFactory> hashMap = RetrofitHolder.clients;
        return ((MsgServices) RetrofitHolder.RetrofitClients.getServiceByName(MsgServices.class, "retrofit_for_other_domain")).loadMsgExtra(this.msgType, this.targetId, ((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue());
    }
}
