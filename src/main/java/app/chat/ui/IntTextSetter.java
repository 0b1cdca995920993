/*
 * Sets a TextView's text to the decimal string of a fixed int, so 7 becomes "7", and returns Unit.
 */
package app.chat.ui;

import android.widget.TextView;

import function.Function1;

public final class IntTextSetter implements Function1 {

    public final int value;

    public IntTextSetter(int value) {
        this.value = value;
    }

    @Override
    public Object invoke(Object view) {
        TextView v = (TextView) view;
        v.setText(String.valueOf(value));
        return kotlin.Unit.INSTANCE;
    }
}
