/*
 * TextWatcher that RemarkNameDialog attaches to its name field. beforeTextChanged and
 * onTextChanged do nothing, and afterTextChanged acts only on a non-null editable, storing no
 * state and touching no view.
 */
package app.typetoken;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReasonCheckWatcher implements TextWatcher {

    public ReasonCheckWatcher() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            String obj = editable.toString();
            Character.codePointCount(editable, 0, editable.length());
            if ((obj.length() <= 0) || !StringsKt.isBlank(obj)) {
                Intrinsics.areEqual(obj, "\n");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
