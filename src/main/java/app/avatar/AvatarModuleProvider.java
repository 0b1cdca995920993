/*
 * Registers a tab named "avatar" through AutoService, so a ServiceLoader lookup of
 * SelectTabProvider finds it; each page provider is a new SdkHelper.
 */
package app.avatar;

import app.upload.SdkHelper;

import com.google.auto.service.AutoService;

import select.api.SelectPageProvider;
import select.api.SelectTabProvider;

@AutoService(SelectTabProvider.class)
public final class AvatarModuleProvider implements SelectTabProvider {

    @Override
    public String getName() {
        return "avatar";
    }

    @Override
    public SelectPageProvider createPageProvider() {
        return new SdkHelper();
    }
}
