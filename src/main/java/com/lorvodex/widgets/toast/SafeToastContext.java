/*
 * Wraps a context so its window service becomes a proxy that forwards each call to the real
 * WindowManager, logging and swallowing only a BadTokenException from addView.
 */
package com.lorvodex.widgets.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.WindowManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * The context that a system toast shows through: its window manager drops the BadTokenException
 * that adding a toast window throws once the token has gone (the toast is then not shown).
 */
public final class SafeToastContext extends ContextWrapper {

    public SafeToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // The application context is wrapped too, so callers that switch to it still get the
        // proxied window manager.
        return new SafeToastContext(getBaseContext().getApplicationContext());
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        // Other services pass through unwrapped.
        if (!Context.WINDOW_SERVICE.equals(name) || !(service instanceof WindowManager)) {
            return service;
        }
        WindowManager base = (WindowManager) service;
        return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> {
                    try {
                        // Method.invoke wraps what the real window manager throws in
                        // InvocationTargetException, so its cause is the actual error.
                        return method.invoke(base, args);
                    } catch (InvocationTargetException e) {
                        if ("addView".equals(method.getName()) && e.getCause() instanceof WindowManager.BadTokenException) {
                            Log.e("SafeToastContext", "toast window not added: " + e.getCause().getMessage());
                            // addView returns void, so null is a valid result.
                            return null;
                        }
                        // Rethrowing the cause keeps the original exception type for callers.
                        throw e.getCause();
                    }
                });
    }
}
