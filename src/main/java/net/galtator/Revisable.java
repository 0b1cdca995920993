package net.galtator;

public interface Revisable {

    /**
     * Implementations adjust their own state in place.
     */
    void revise();


    public final class ReviseHelper {


        public static void revise(Revisable entity) {

        }
    }
}
