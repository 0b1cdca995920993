package app.announce;

/**
 * A row of the announcement list: an announcement, the loading footer or the error footer.
 */
public abstract class AnnounceListItem {
}
