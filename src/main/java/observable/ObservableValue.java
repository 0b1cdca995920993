package observable;

/**
 * A value that is held for its observers; unnamed.LambdaFactory case 12 wraps the chat's target
 * in one.
 */
public class ObservableValue<T> {
    public T value;

    public ObservableValue(T value) {
        this.value = value;
    }
}
