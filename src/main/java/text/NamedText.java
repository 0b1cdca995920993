/*
 * An event that carries one text string, fixed at construction.
 */
package text;

import event.BaseEvent;

public final class NamedText extends BaseEvent {
    public final String text;

    public NamedText(String str) {
        this.text = str;
    }
}
