package viewstate;

/** A screen's view state, which each ViewEvent turns into the next one. */
public class ViewState {
    public static ViewState reduce(ViewState state, ViewEvent event) {
        return event instanceof ViewEvent.Reset ? new ViewState() : state;
    }
}
