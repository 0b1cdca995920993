/*
 * Like ButtonTypeMapper, maps any input, which it ignores, to the one DialogButton fixed at
 * construction.
 */
package alertdialog;

public final class ButtonTypeMapperAlt<T, R> implements xx.o<T, R> {
    public final DialogButton type;

    @Override
    public final Object apply_2(Object unit) {
        return this.type;
    }

    public ButtonTypeMapperAlt(DialogButton dialogButton) {
        this.type = dialogButton;
    }
}
