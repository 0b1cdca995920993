package app.rn.runtime;

import app.zalsavan.PreRequestCacheRemover;

import kotlin.jvm.functions.Function0;

import prerequest.ResourceListener;

/**
 * Hands the RN host the listener a page's resources report to when they finish: it drops the
 * pre-requested responses kept for that resource and page.
 */
public final class SessionFactory implements Function0<ResourceListener> {
    public static final SessionFactory INSTANCE = new SessionFactory();

    @Override
    public ResourceListener invoke() {
        return new PreRequestCacheRemover();
    }
}
