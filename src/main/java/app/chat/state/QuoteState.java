/*
 * Quote state for the chat input; Quoted is its one shared instance.
 */
package app.chat.state;

public abstract class QuoteState {

    public static final class Quoted extends QuoteState {
        public static final Quoted INSTANCE = new Quoted();
    }
}
