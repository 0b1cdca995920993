/*
 * Registers as the SDKCache implementation, listing UploadRegion and FeedDetailComponent as its
 * option classes. Both factory methods return null whatever options or caches are passed, so
 * callers receive no cache or group object.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.tools.SDKCache;
import com.tencent.gaya.foundation.api.comps.tools.cache.Cache;
import com.tencent.gaya.foundation.api.comps.tools.cache.CacheGroup;
import com.tencent.gaya.framework.StatelessComponent;
import com.tencent.gaya.framework.annotation.SDKCompRefer;

@SDKCompRefer(interfaceCls = SDKCache.class, optionsClasses = {UploadRegion.class, FeedDetailComponent.class})
public class CacheComponent extends StatelessComponent implements SDKCache {

    @Override
    public Cache newCache(Cache.Options options) {
        return null;
    }

    @Override
    public CacheGroup addCache(CacheGroup.Options options, Cache... caches) {
        return null;
    }
}
