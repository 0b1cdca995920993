package materialselect;

/**
 * The material selector's store of what is selected, made lazily for a selector item
 * (unnamed.LambdaFactory case 6).
 */
public final class SelectionStore {
}
