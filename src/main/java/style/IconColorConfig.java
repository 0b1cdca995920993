package style;

/**
 * An icon's colour settings, filled by a config block (unnamed.ActionDispatcher kind 8 sets the
 * colour parsed from a "#RRGGBB" string).
 */
public class IconColorConfig {
    public int color;
}
