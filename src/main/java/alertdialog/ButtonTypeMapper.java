package alertdialog;

public final class ButtonTypeMapper<T, R> implements io.reactivex.functions.Function {
    public final DialogButton type;

    @Override
    public final Object apply(Object unit) {
        return this.type;
    }

    public ButtonTypeMapper(DialogButton dialogButton) {
        this.type = dialogButton;
    }
}
