package app.functions;

import app.chat.listener.ChatBlankPoiBinder;
import app.chat2.ChatView;
import chat.binder.ChatItemBinderConfig;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The type fixed at construction picks the branch: 0 takes two lists and 1 takes an error code and
 * message, both returning kotlin.Unit.INSTANCE; any other value builds a ChatBlankPoiBinder.
 */
public final class UploadCompletionFunction implements Function2, function.Function2 {
    public final int type;

    public UploadCompletionFunction(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.type) {
            case 0:
                List successList = (List) first;
                List failList = (List) second;
                return kotlin.Unit.INSTANCE;
            case 1:
                String errCode = (String) first;
                String errMsg = (String) second;
                return kotlin.Unit.INSTANCE;
            default:
                ChatItemBinderConfig binderConfig = (ChatItemBinderConfig) first;
                ChatView chatView = (ChatView) second;
                return new ChatBlankPoiBinder(binderConfig, chatView);
        }
    }
}
