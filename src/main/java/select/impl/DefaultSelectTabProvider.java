/*
 * Registers, through the AutoService annotation for ServiceLoader, a SelectTabProvider named
 * default that builds a new DefaultSelectPageProvider on each call.
 */
package select.impl;

import com.google.auto.service.AutoService;

import select.api.SelectPageProvider;
import select.api.SelectTabProvider;

@AutoService(SelectTabProvider.class)
public final class DefaultSelectTabProvider implements SelectTabProvider {

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public SelectPageProvider createPageProvider() {
        return new DefaultSelectPageProvider();
    }
}
