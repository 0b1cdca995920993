/*
 * Named factory for the page provider behind one selection tab.
 */
package select.api;

public interface SelectTabProvider {

    SelectPageProvider createPageProvider();

    String getName();
}
