package flags;

/** The app-wide data-free flag (written from app/zenvolio/DataFreeEventListener, its one reader). */
public final class GlobalFlags {
    public static Boolean enabled;
}
