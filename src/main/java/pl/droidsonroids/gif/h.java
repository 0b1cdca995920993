/*
 * Describes a source of GIF data. Each subclass's a() opens a fresh file descriptor and wraps it
 * in a new GifInfoHandle: one opens an asset by name through AssetManager.openFd, the other a
 * resource id through Resources.openRawResourceFd. An IOException from opening propagates to the
 * caller.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;

public abstract class h
{
    public abstract GifInfoHandle a() throws IOException;

    public static final class a_2 extends h
    {
        public final AssetManager a;
        public final String b;

        public a_2(final AssetManager assets, final String assetName) {
            this.a = assets;
            this.b = assetName;
        }

        @Override
        public final GifInfoHandle a() throws IOException {
            return new GifInfoHandle(this.a.openFd(this.b));
        }
    }

    public static final class b_2 extends h
    {
        public final Resources a;
        public final int b;

        public b_2(final Resources resources, final int resId) {
            this.a = resources;
            this.b = resId;
        }
        @Override
        public final GifInfoHandle a() throws IOException {
            final AssetFileDescriptor openRawResourceFd = this.a.openRawResourceFd(this.b);
            return new GifInfoHandle(openRawResourceFd);
        }
    }
}
