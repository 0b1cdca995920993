package sharepanel;

/**
 * The share panel's state, made lazily for a share dialog (unnamed.LambdaFactory's default case).
 */
public final class SharePanelState {
}
