/*
 * Serializes one JsonPayload to a Writer using the maps, fallback and null flag of the given
 * JsonConfig. Each call builds a fresh JsonValueWriter, encodes the payload, checks that the
 * writer is still open, and flushes the output without closing the Writer.
 */
package json.encoder;

import platform.info.JsonPayload;

import java.io.IOException;
import java.io.Writer;

public final class JsonEncoder {
    public final JsonConfig encoder;

    public JsonEncoder(JsonConfig jsonConfig) {
        this.encoder = jsonConfig;
    }

    public final void encode(Writer writer, JsonPayload payload) throws IOException {
        JsonConfig jsonConfig = this.encoder;
        JsonValueWriter valueWriter = new JsonValueWriter(writer, jsonConfig.objectEncoders, jsonConfig.valueEncoders, jsonConfig.fallbackEncoder, jsonConfig.ignoreNullValues);
        valueWriter.encodeValue(payload);
        valueWriter.ensureActive();
        valueWriter.jsonWriter.flush();
    }
}
