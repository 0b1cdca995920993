package app.bridge6;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

// Shared adapter for lambdas that capture a single object; every method forwards to it.
// The tree makes it once: the key-value store's MMKV library loader (on a Context). Its other
// members (Room's and Compose's synthetic members, the uploader's progress, the Tiny SDK's package
// lookup, the chat's store-id range and the feed's refresh) are left out: nothing in the tree makes
// them, and they call members that no file or served library holds (RoomDatabase.b, Rgb.h,
// UploaderFlow.h, f6_2.a_2, FeedViewModel's refresh through the list binding's loadState field).
public final class SourceBridge
        implements
        MMKV.LibLoader {
    /**
     * Captured object. Each method casts it to its own type, so only the method matching the
     * captured lambda may be called.
     */
    public final Object source;

    public SourceBridge(Object source) { this.source = source; }

    @Override
    public final void loadLibrary(String libname) {
        Context context = (Context) this.source;
        ReLinker.loadLibrary(context, libname);
    }
}
