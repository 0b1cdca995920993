package viewstate;

/** What happens to a screen's view state; Reset puts it back to its start. */
public class ViewEvent {
    public static final class Reset extends ViewEvent {
        public static final Reset INSTANCE = new Reset();
    }
}
