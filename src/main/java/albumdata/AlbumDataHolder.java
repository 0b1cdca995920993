package albumdata;

/**
 * Holds the album's loaded data; unnamed.LambdaFactory case 7 hands it out.
 */
public class AlbumDataHolder {
    public Object data;
}
