/*
 * Sits in place of an image pipeline and answers every call with the wrapped delegate's result.
 * Several entry points are funnelled before reaching it. d, j and e go through g, g goes through
 * this class's own f, h goes through i, and u goes through v. As a result, all bitmap fetches end
 * in a single delegate f call, all encoded fetches end in delegate i, and all prefetches end in
 * delegate v. Cache, eviction and state queries forward directly with the same arguments.
 */
package delegate;

import android.net.Uri;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.imagepipeline.cache.i;
import com.facebook.imagepipeline.cache.q_2;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.react.bridge.ReactContext;

import java.util.HashSet;

import m4.d;

import n4.f;
import n4.h;

import p3.e;

import r4.c_2;

/** Image pipeline that hands every call to a wrapped pipeline. */
public final class ForwardingImagePipeline extends f {
    /**
     * Every forwarding method calls through this field, so it must be non-null for any call to
     * work.
     */
    public final f delegate;

    public ForwardingImagePipeline(f delegate, HashSet requestListeners, HashSet requestListeners2) {
        // The base receives only the two listener sets, with its other dependencies null; the
        // overridden methods below work solely through delegate.
        super(null, requestListeners, requestListeners2, null, null, null, null, null, null, null, null);
        this.delegate = delegate;
    }

    @Override
    public final e g(ImageRequest request, Object callerContext, ImageRequest.RequestLevel requestLevel) {
        // Routes through this class's f, which reaches the delegate with no request listener and
        // no id.
        return f(request, callerContext, requestLevel, null, null);
    }

    @Override
    public final e i(ImageRequest request, Object callerContext) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.i(request, callerContext);
    }

    @Override
    public final e<Void> u(ImageRequest request, Object callerContext) {
        // With no priority given, the prefetch uses MEDIUM.
        return v(request, callerContext, d.MEDIUM);
    }

    @Override
    public final e<Void> v(ImageRequest request, Object callerContext, d priority) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.v(request, callerContext, priority);
    }

    @Override
    public final e<j3.a_2<c_2>> d(ImageRequest request, Object callerContext) {
        // Plain fetch asks for the FULL_FETCH level.
        return g(request, callerContext, ImageRequest.RequestLevel.FULL_FETCH);
    }

    @Override
    public final e j(ImageRequest request, ReactContext context) {
        // Passes the ReactContext as caller context and limits the request to the bitmap memory
        // cache.
        return g(request, context, ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE);
    }

    @Override
    public final e<j3.a_2<c_2>> e(ImageRequest request, Object callerContext, ImageRequest.RequestLevel requestLevel) {
        return g(request, callerContext, requestLevel);
    }

    @Override
    public final e<j3.a_2<PooledByteBuffer>> h(ImageRequest request, Object callerContext) {
        // The encoded-bytes fetch shares i's path to the delegate.
        return i(request, callerContext);
    }

    @Override
    public final e<j3.a_2<c_2>> f(ImageRequest request, Object callerContext, ImageRequest.RequestLevel requestLevel,
            s4.e requestListener, String id) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        // Listener and id pass through unchanged; both are null when the call came from g.
        return pipeline.f(request, callerContext, requestLevel, requestListener, id);
    }

    @Override
    public final String k() {
        // This and the remaining methods forward straight to the delegate with the same arguments.
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.k();
    }

    @Override
    public final q_2<b3.c_2, c_2> l() {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.l();
    }

    @Override
    public final i m() {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.m();
    }

    @Override
    public final h n() {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.n();
    }

    @Override
    public final s4.e o(ImageRequest request, s4.e requestListener) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.o(request, requestListener);
    }

    @Override
    public final boolean q(ImageRequest request) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.q(request);
    }

    @Override
    public final boolean p(Uri uri) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.p(uri);
    }

    @Override
    public final boolean s(Uri uri, ImageRequest.CacheChoice cacheChoice) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.s(uri, cacheChoice);
    }

    @Override
    public final boolean t(ImageRequest request) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.t(request);
    }

    @Override
    public final boolean r(Uri uri) {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.r(uri);
    }

    @Override
    public final void a() {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        pipeline.a();
    }

    @Override
    public final void b() {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        pipeline.b();
    }

    @Override
    public final void c() {
        f pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        pipeline.c();
    }
}
