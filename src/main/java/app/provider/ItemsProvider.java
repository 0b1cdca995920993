/*
 * Source of a raw, untyped list of items, returned by a single getItems call.
 */
package app.provider;

import java.util.List;

public interface ItemsProvider {
    List getItems();
}
