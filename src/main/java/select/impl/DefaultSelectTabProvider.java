package select.impl;

import com.google.auto.service.AutoService;
import com.xiaomi.push.e6_2;

import select.api.SelectPageProvider;
import select.api.SelectTabProvider;

/**
 * AutoService writes the service entry, so ServiceLoader can find this provider without a direct
 * reference.
 */
@AutoService(SelectTabProvider.class)
public final class DefaultSelectTabProvider implements SelectTabProvider {

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public SelectPageProvider createPageProvider() {
        // Every call returns a new page provider. Nothing is cached or shared between tabs.
        return new e6_2();
    }
}
