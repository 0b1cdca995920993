package app.preload;

/**
 * A view that hosts one React Native bundle (ReactViewAbs is the one in the tree): the RN page,
 * its activity and the bundle bridge pass it around to attach it and to report its errors.
 */
public interface ReactViewHost {
}
