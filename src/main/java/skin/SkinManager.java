package skin;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's skin (day or night): the skin index in force, the listeners told when it changes, and
 * the windows (dialogs) that follow it. Skin 0 is day, 1 is night, as the configuration's night mode
 * says.
 */
public final class SkinManager {

    public static final int SKIN_DAY = 0;
    public static final int SKIN_NIGHT = 1;

    /** Told when the skin changes; views that implement it are told by applySkin too. */
    public interface SkinChangeListener {
        default void onSkinChange(SkinManager manager, int oldSkin, int newSkin) {
        }
    }

    /** The skin in force. */
    public static final class SkinConfig {
        int skin_index;

        public int getSkin_index() {
            return skin_index;
        }
    }

    private static volatile SkinManager instance;

    public final SkinConfig skinConfig = new SkinConfig();

    /** Windows that follow the skin, held weakly so that a dismissed one can go. */
    public final List<WeakReference<Object>> skinViews = new CopyOnWriteArrayList<>();

    private final List<SkinChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /** The manager, its skin brought up to the context's configuration. */
    public static SkinManager getInstance(Context context) {
        SkinManager manager = getInstance();
        manager.refresh(context);
        return manager;
    }

    public boolean isRegistered(Object window) {
        for (WeakReference<Object> ref : skinViews) {
            if (ref.get() == window) {
                return true;
            }
        }
        return false;
    }

    public void addListener(SkinChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes the skin from the context's night mode; when it differs from the one in force, the
     * listeners are told.
     */
    public void refresh(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int skin = night == Configuration.UI_MODE_NIGHT_YES ? SKIN_NIGHT : SKIN_DAY;
        int old = skinConfig.skin_index;
        if (old == skin) {
            return;
        }
        skinConfig.skin_index = skin;
        for (SkinChangeListener listener : listeners) {
            listener.onSkinChange(this, old, skin);
        }
    }

    /** Tells each view of the tree under root that follows the skin which skin is in force. */
    public void applySkin(int skinIndex, View root) {
        List<View> pending = new ArrayList<>();
        pending.add(root);
        while (!pending.isEmpty()) {
            View view = pending.remove(pending.size() - 1);
            if (view instanceof SkinChangeListener) {
                ((SkinChangeListener) view).onSkinChange(this, skinConfig.skin_index, skinIndex);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    pending.add(group.getChildAt(i));
                }
            }
        }
    }
}
