package calls;

/** The calls that a call factory makes itself; EventListenerMulticast refuses to start them. */
public final class CallFactory {
    public interface FactoryCall extends okhttp3.Call {
    }
}
