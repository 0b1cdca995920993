/*
 * One-argument function that writes its string into a TrackMessage builder's content, storing null
 * as an empty string, and returns Unit.
 */
package app.track;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pagetrack.PageTrackModel;

public final class TrackMessageSetter extends Lambda implements Function1 {
    public final String value;

    public TrackMessageSetter(String str) {
        super(1);
        this.value = str;
    }

    @Override
    public final Object invoke(Object builder) {
        PageTrackModel.TrackMessage.Builder messageBuilder = (PageTrackModel.TrackMessage.Builder) builder;

        // Set message field in builder
        String str = this.value;
        // The call throws NullPointerException when the builder is null, before any field is
        // written.
        messageBuilder.getClass();
        if (str == null) {
            // Default/empty string for null input
            str = "";
        }
        // The field is written directly rather than through a setter, so onChanged must follow to
        // report the change to the builder.
        messageBuilder.content = str;
        messageBuilder.onChanged();

        return Unit.INSTANCE;
    }
}
