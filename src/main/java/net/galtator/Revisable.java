package net.galtator;

public interface Revisable {

    /**
     * Implementations adjust their own state in place; by default nothing changes (ReviseHelper).
     */
    default void revise() {
        ReviseHelper.revise(this);
    }


    public final class ReviseHelper {


        public static void revise(Revisable entity) {

        }
    }
}
