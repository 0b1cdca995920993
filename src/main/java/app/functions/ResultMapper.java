/*
 * Adapts a Function1 to the Mapper interface, with kind choosing how the function's result is
 * treated. Kinds 0, 1 and 2 and the default cast it to String, Pair2, HashMap or MappedResult.
 * Kinds 3 to 5 hand the function and the input to the chat, group-chat or polyline mapping
 * helpers.
 */
package app.functions;

import com.soltarex.chat.conversation.GroupChatActivity;
import com.soltarex.chat.datacenter.chat.ChatRepository;
import com.soltarex.chat.datacenter.groupchat.GroupChatRepository;
import com.lorvodex.redmap.basepoimap.polyline.model.PolylineDataInfo;

import java.util.HashMap;

import function.Function1;

import mapping.Mapper;

import result.MappedResult;

import runtime.Pair2;

public final class ResultMapper implements Mapper {
    public final int kind;
    public final Function1 function;

    public ResultMapper(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override // mapping.Mapper
    public final Object apply(Object obj) {
        int i = this.kind;
        Function1 function1 = this.function;
        switch (i) {
            case 0:
                // These casts make a result of the wrong type fail here with a ClassCastException
                // instead of later in the caller.
                return (String) function1.invoke(obj);
            case 1: {
                int stable = GroupChatActivity.stable;
                return (Pair2) function1.invoke(obj);
            }
            case 2:
                return (HashMap) function1.invoke(obj);
            case 3:
                return ChatRepository.mapChatResult(function1, obj);
            case 4:
                return GroupChatRepository.mapGroupChatResult(function1, obj);
            case 5:
                return PolylineDataInfo.mapPolylineResult(function1, obj);
            default:
                return (MappedResult) function1.invoke(obj);
        }
    }
}
