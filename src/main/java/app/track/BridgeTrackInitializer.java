/*
 * Function1 block that fills a FendeNexEvent protobuf builder with one bridge-call outcome. It
 * writes a fixed event id, sample rate 1.0 and "rn" as runtime and event name. It then writes the
 * captured container and bundle type and the error text, with null as an empty string, and the two
 * flags as 1 or 0.
 */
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
	/**
	 * The booleans are kept primitive here and are written to the builder as 1 or 0.
	 */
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

		builder.setEventId(163);
		builder.setSampleRate(1.0F);
		// Runtime and event name both get the literal "rn", and no captured value changes them.
		builder.setJsRuntime("rn");
		builder.setEventName("rn");

		builder.setContainerName(containerName != null ? containerName : "");
		builder.setHorizonBridge(horizonBridge ? 1 : 0);
		builder.setBundleType(bundleType != null ? bundleType : "");
		builder.setErrorMessage(errorMessage != null ? errorMessage : "");
		builder.setSuccess(success ? 1 : 0);

		return Unit.INSTANCE;
	}
}
