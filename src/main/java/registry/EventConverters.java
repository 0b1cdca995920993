package registry;

import converter.EventConverter;

/**
 * Holds the tracker's one shared EventConverter.
 */
public final class EventConverters {
    public static final EventConverter eventConverter = new EventConverter();
}
