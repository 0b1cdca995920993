/*
 * Value-holder event with no fields; only its type tells it apart.
 */
package chat.pluspanel;

import ui.lifecycle.ValueHolder;

public final class PlusPanelEvent extends ValueHolder<Object> {
}
