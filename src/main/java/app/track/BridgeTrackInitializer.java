package app.track;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.proto.Messages;
import kotlin.Unit;

/**
 * Initializes bridge tracking fields for protobuf Builder.
 */
public final class BridgeTrackInitializer extends Lambda implements Function1 {

	public final String containerName;
	public final boolean horizonBridge;
	public final String bundleType;
	public final String errorMessage;
	public final boolean success;

	public BridgeTrackInitializer(String containerName, boolean horizonBridge,
								  String bundleType, String errorMessage, boolean success) {
		super(1);
		this.containerName = containerName;
		this.horizonBridge = horizonBridge;
		this.bundleType = bundleType;
		this.errorMessage = errorMessage;
		this.success = success;
	}

	@Override
	public final Object invoke(Object p) {
		// Only an FendeNexEvent.Builder is accepted; any other argument throws ClassCastException.
		Messages.FendeNexEvent.Builder builder = (Messages.FendeNexEvent.Builder) p;

		// Fixed event id with sample rate 1.0 for every bridge event.
		builder.eventId = 163;
		// Every direct field write is followed by onChanged(); keep that pairing for new fields.
		builder.onChanged();
		builder.sampleRate = 1.0F;
		builder.onChanged();
		builder.jsRuntime = "rn";
		builder.onChanged();
		builder.eventName = "rn";
		builder.onChanged();

		// Null strings become "" and booleans become 1 or 0.
		builder.containerName = containerName != null ? containerName : "";
		builder.onChanged();
		builder.horizonBridge = horizonBridge ? 1 : 0;
		builder.onChanged();
		builder.bundleType = bundleType != null ? bundleType : "";
		builder.onChanged();
		builder.errorMessage = errorMessage != null ? errorMessage : "";
		builder.onChanged();
		builder.success = success ? 1 : 0;
		builder.onChanged();

		return Unit.INSTANCE;
	}
}
