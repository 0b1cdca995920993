/*
 * Declares an event type with no fields, so only its type carries meaning.
 */
package app.poi2;

import event.BaseEvent;

public final class PoiState extends BaseEvent {
}
