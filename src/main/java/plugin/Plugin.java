package plugin;

/**
 * A plugin type that app.chat3.MediaHelper takes on; nothing in the tree calls it through this
 * type, so it names no members.
 */
public interface Plugin {
}
