package app.chat.display;

import h20.s0_2;

public final class DisposableCanceller implements xx.f {

    public final s0_2 subscription;

    public DisposableCanceller(s0_2 disposable) {
        this.subscription = disposable;
    }

    @Override
    public final void cancel() {
        this.subscription.dispose();
    }
}
