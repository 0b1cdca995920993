/*
 * Function1 block that fills a BundleEvent protobuf builder with one bundle operation's name,
 * type, outcome, message and duration, under a fixed event id and a sample rate of 0.0.
 */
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
	 * Arguments come in name, type, duration, success, message order, which differs from the field
	 * order above.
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
		Messages.BundleEvent.Builder builder = (Messages.BundleEvent.Builder) p;

		builder.setEventId(454);
		builder.setSampleRate(0.0F);
		builder.setEventName(eventName != null ? eventName : "");
		builder.setEventType(eventType != null ? eventType : "");
		// success is written as 1 or 0 and null text as an empty string. duration is primitive and
		// is copied unchanged.
		builder.setSuccess(success ? 1 : 0);
		builder.setMessage(message != null ? message : "");
		builder.setDuration(duration);

		return Unit.INSTANCE;
	}
}
