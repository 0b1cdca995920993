package app.track;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.proto.Messages;
import kotlin.Unit;

/**
 * Initializes track event fields for protobuf Builder.
 */
public final class TrackEventInitializer extends Lambda implements Function1 {

	public final String eventName;
	public final String eventType;
	public final boolean success;
	public final String message;
	public final long duration;

	/**
	 * Parameter order is duration, success, message, unlike the field order; match it at call
	 * sites.
	 */
	public TrackEventInitializer(String eventName, String eventType,
								 long duration, boolean success, String message) {
		super(1);
		this.eventName = eventName;
		this.eventType = eventType;
		this.success = success;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public final Object invoke(Object p) {
		// Only an RnBundleEvent.Builder is accepted; anything else throws ClassCastException.
		Messages.RnBundleEvent.Builder builder = (Messages.RnBundleEvent.Builder) p;

		builder.eventId = 454;
		builder.onChanged();
		// Sample rate is 0.0 here, unlike the 1.0 set by the bridge and navigation initializers.
		builder.sampleRate = 0.0F;
		builder.onChanged();
		builder.eventName = eventName != null ? eventName : "";
		builder.onChanged();
		builder.eventType = eventType != null ? eventType : "";
		builder.onChanged();
		builder.success = success ? 1 : 0;
		builder.onChanged();
		builder.message = message != null ? message : "";
		builder.onChanged();
		builder.duration = duration;
		builder.onChanged();

		return Unit.INSTANCE;
	}
}
