/*
 * Immutable holder for one piece of input text.
 */
package app.chat.state;

public final class InputText {
    public final String text;

    public InputText(String text) {
        this.text = text;
    }

}
