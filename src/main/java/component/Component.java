package component;

/**
 * A named part that can be switched on and reset (app.chat3.MediaHelper is one, unnamed and off).
 */
public interface Component {
    String getName();

    boolean isEnabled();

    void reset();
}
