package locking;

/**
 * A holder that can be locked and unlocked around a use (app.util5.CommonHelper implements it with
 * no state to guard).
 */
public interface Lockable {

    void lock();

    void unlock();
}
