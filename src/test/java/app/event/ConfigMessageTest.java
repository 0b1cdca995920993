/*
 * Builds a `ConfigMessage` with a nested `ConvRequest`, serializes it, parses it back with the
 * default instance's parser, and checks that every field set survives.
 */
package app.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A long-link message with a nested message decodes back to what was sent. */
public class ConfigMessageTest {

    @Test
    public void aNestedPayloadSurvivesTheWire() throws Exception {
        ConvRequest request = new ConvRequest();
        request.convId_ = "c1";
        request.type_ = 2;
        ConfigMessage sent = new ConfigMessage();
        sent.name = "room";
        sent.payload = request;
        sent.timestamp = 300L;

        // A round trip through the wire bytes, using the parser the default instance supplies.
        ConfigMessage got = ConfigMessage.DEFAULT_INSTANCE.getParserForType().parseFrom(sent.toByteArray());

        assertEquals("room", got.name);
        assertEquals(300L, got.timestamp);
        assertEquals("c1", got.payload.convId_);
        assertEquals(2, got.payload.type_);
    }
}
