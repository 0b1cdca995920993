package com.lorvodex.tiny.walify.internal.layout.rn;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lorvodex.tiny.internal.BaseCaptchaLayoutAdapter;

public abstract class ReactNativeCaptchaLayout extends BaseCaptchaLayoutAdapter {
    @Keep
    public ReactNativeCaptchaLayout(@NonNull Application application) {
        super(application);
    }
}
