/*
 * Declares a final subclass of b5.d that adds no members of its own.
 */
package app.apm2;

public final class CampusRecyclerAdapter extends b5.d {
}
