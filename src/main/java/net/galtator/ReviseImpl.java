/*
 * revise delegates to ReviseHelper.revise, whose body is empty, so state stays unchanged.
 */
package net.galtator;

public final class ReviseImpl implements Revisable {

    @Override public void revise() {
        ReviseHelper.revise(this);
    }

}
