package albumsource;

/**
 * The album repository's media source, made lazily for it (unnamed.LambdaFactory case 8).
 */
public final class AlbumSource {
}
