package alertdialog;

public final class ButtonTypeMapperAlt<T, R> implements io.reactivex.functions.Function {
    public final DialogButton type;

    @Override
    public final Object apply(Object unit) {
        return this.type;
    }

    public ButtonTypeMapperAlt(DialogButton dialogButton) {
        this.type = dialogButton;
    }
}
