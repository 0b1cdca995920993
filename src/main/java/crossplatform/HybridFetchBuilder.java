/*
 * Fills a FetchMessage builder from the captured file fields, substituting defaults for nulls and
 * turning the flags into numbers.
 */
package crossplatform;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HybridFetchBuilder extends Lambda implements Function1 {
    public final String filePath;
    public final String fileName;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final String message;

    public HybridFetchBuilder(String filePath, String fileName,
                              boolean flagOne, boolean flagTwo,
                              String message) {
        super(1);
        this.filePath = filePath;
        this.fileName = fileName;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.message = message;
    }

    @Override
    public final Object invoke(Object builder) {
        Messages.FetchMessage.Builder b = (Messages.FetchMessage.Builder) builder;
        // Every message from this builder carries status 404 and progress 1.0, whatever the
        // outcome.
        b.setStatusCode(404);
        b.setProgress(1.0F);
        // Protobuf setters throw on null strings, so null becomes "".
        b.setFilePath(filePath != null ? filePath : "");
        b.setFileName(fileName != null ? fileName : "");
        // Booleans are encoded as 1 for true and 0 for false.
        b.setFlagOne(this.flagOne ? 1 : 0);
        b.setFlagTwo(this.flagTwo ? 1 : 0);
        b.setMessage(message != null ? message : "");
        return Unit.INSTANCE;
    }
}
