package app.album.select;

/**
 * Running this has no effect, and it holds no state.
 */
public final class EmptyRunnable implements xx.a_2 {

    @Override
    public final void run() {
    }
}
