package app.chat.display;

import app.bridge6.ViewActionBridge;

import h20.d0;

public final class CoroutineScopeProvider implements app.chat.display.ScopeProvider {

    public final d0 scope;

    public CoroutineScopeProvider(d0 coroutineScope) {
        this.scope = coroutineScope;
    }

    @Override
    public final sx.e requestScope() {
        ViewActionBridge viewActionBridge = new ViewActionBridge(this.scope);
        return new dy.a_2(viewActionBridge);
    }
}
