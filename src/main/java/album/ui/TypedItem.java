/*
 * Exposes one type string, the same getType signature that ViewHolderFactory declares.
 */
package album.ui;

public interface TypedItem {
    String getType();
}
