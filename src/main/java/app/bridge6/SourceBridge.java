package app.bridge6;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.lorvodex.utils.XYUtilsCenter;
import com.tencent.mmkv.MMKV;

/**
 * The shrinker's lambda group over one captured object. The tree makes it once: the key-value
 * store's MMKV library loader (on a Context). Its other members (Room's and Compose's synthetic
 * members, the uploader's progress, the Tiny SDK's package lookup, the chat's store-id range and the
 * feed's refresh) are left out: nothing in the tree makes them, and most call members that no file
 * or served library holds.
 */
public final class SourceBridge implements MMKV.LibLoader {
    /**
     * Captured object. Each method casts it to its own type, so only the method matching the
     * captured lambda may be called.
     */
    public final Object source;

    public SourceBridge(Object source) { this.source = source; }

    @Override
    public final void loadLibrary(String libname) {
        Context context = (Context) this.source;
        Context appContext = XYUtilsCenter.appContext;
        ReLinker.loadLibrary(context, libname);
    }
}
