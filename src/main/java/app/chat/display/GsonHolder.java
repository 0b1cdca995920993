package app.chat.display;

import account.privacy.DependencyProvider;

import com.google.gson.Gson;

import fz.k;

public final class GsonHolder {

    public static final k gson$delegate;

    static {
        DependencyProvider provider = new DependencyProvider(13);
        gson$delegate = new k<>(provider);
    }

    /**
     * Every call reads through the same static gson$delegate.
     */
    public static Gson getGson() {
        return (Gson) gson$delegate.getValue();
    }
}
