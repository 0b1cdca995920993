/*
 * Registers a select tab named single through AutoService, so a ServiceLoader lookup of
 * SelectTabProvider finds it; each call creates a new SingleImagePageProvider.
 */
package singleimage;

import com.google.auto.service.AutoService;

import select.api.SelectPageProvider;
import select.api.SelectTabProvider;

@AutoService(SelectTabProvider.class)
public final class SingleImageProvider implements SelectTabProvider {
    @Override // select.api.SelectTabProvider
    public String getName() {
        return "single";
    }

    @Override // select.api.SelectTabProvider
    public SelectPageProvider createPageProvider() {
        return new SingleImagePageProvider();
    }
}
