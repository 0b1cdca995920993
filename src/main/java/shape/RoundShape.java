package shape;

/** A rounded shape whose corner radius (px) a caller sets before it is drawn. */
public class RoundShape {
    public float cornerRadius;
}
