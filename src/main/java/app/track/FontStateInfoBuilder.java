/*
 * A one-argument lambda that fills a FontStateInfo builder with event code 212, full sample rate,
 * the bundle and page names, a 0/1 font-ready flag and the font state string, then returns Unit.
 */
package app.track;

import app.proto.Messages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FontStateInfoBuilder extends Lambda implements Function1 {
    public final String bundleName;
    public final String pageName;
    public final boolean isFontReady;
    public final String fontState;

    /**
     * Parameter order puts fontState before isFontReady, unlike the field order, so positional
     * callers must follow this signature.
     */
    public FontStateInfoBuilder(String bundleName, String pageName, String fontState, boolean isFontReady){
        super(1);
        this.bundleName = bundleName;
        this.pageName = pageName;
        this.isFontReady = isFontReady;
        this.fontState = fontState;
    }

    @Override
    public Object invoke(Object o) {
        Messages.FontStateInfo.Builder invoke = (Messages.FontStateInfo.Builder) o;
        invoke.setEventCode(212);
        invoke.setSampleRate(1.0f);
        String bundle = this.bundleName;
        if (bundle == null) {
            bundle = "";
        }
        invoke.setBundleName(bundle);
        String page = this.pageName;
        if (page == null) {
            page = "";
        }
        invoke.setPageName(page);
        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        invoke.setFontReady(this.isFontReady ? 1 : 0);
        String state = this.fontState;
        if (state == null) {
            state = "";
        }
        invoke.setFontState(state);
        return Unit.INSTANCE;
    }
}
