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

    /**
     * statusCode is always 404 and progress is always 1.0, whatever the inputs. Null strings
     * become "", and the booleans become 1 or 0.
     */
    @Override
    public final Object invoke(Object builder) {
        Messages.FetchMessage.Builder b = (Messages.FetchMessage.Builder) builder;
        b.statusCode = 404;
        b.A();
        b.progress = 1.0F;
        b.A();
        b.filePath = filePath != null ? filePath : "";
        b.A();
        b.fileName = fileName != null ? fileName : "";
        b.A();
        b.flagOne = this.flagOne ? 1 : 0;
        b.A();
        b.flagTwo = this.flagTwo ? 1 : 0;
        b.A();
        b.message = message != null ? message : "";
        b.A();
        return Unit.INSTANCE;
    }
}
