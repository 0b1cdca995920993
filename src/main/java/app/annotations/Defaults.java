/*
 * A marker interface with no members; EMPTY is a shared instance carrying nothing.
 */
package app.annotations;

public interface Defaults {
   Defaults EMPTY = new Defaults() {};
}
