/*
 * Turns each edit of the amount field into AmountInputDialog.amount and the confirm button's
 * state; values above maxAmount are cut to their first four digits and written back into the
 * field.
 */
package app.campus.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import widgets.toast.ToastDispatcher;

public final class AmountTextWatcher implements TextWatcher {
    
    public final AmountInputDialog dialog;

    public AmountTextWatcher(AmountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable str) {
        String text = str==null?"":str.toString();
        if (text.length() > 0) {
            
            try {
                // Only the first five digits are parsed
                int parsedValue = Integer.parseInt( ( text.length()>4?text.substring(0,5):text) );
                dialog.amount=parsedValue;
                // Example: "12345" parses to 12345, which is over 9999, so a toast is shown and
                // the text becomes "1234".
                if (parsedValue > dialog.maxAmount) {
                    ToastDispatcher.showMessage("金额太高啦");
                   
                    
                        
                    String truncatedText = text.substring(0 , 4);
                    int truncatedValue = Integer.parseInt(truncatedText);
                    dialog.amount=truncatedValue;
                       
                        TextView textView = dialog.etFeeAmount == null ? null : dialog.etFeeAmount;
                        // setText runs this watcher again on the four-digit text, which parses to
                        // at most 9999 and so is not cut a second time; the cursor is then moved
                        // to the end.
                        textView.setText(truncatedText);
                        
                        EditText editText = dialog.etFeeAmount != null ? dialog.etFeeAmount : null;
                        editText.setSelection(truncatedText.length());
                        
                    
                }
                // Both bounds are inclusive: 1 and 9999 enable confirm, while 0 keeps it disabled.
                if (dialog.amount <= dialog.maxAmount && dialog.amount >= dialog.minAmount) {
                    AmountInputDialog.updateConfirmButton(dialog, true);
                } else {
                    AmountInputDialog.updateConfirmButton(dialog, false);
                }
            } catch (NumberFormatException e) {
                // Text that fails to parse, such as pasted non-digit characters, resets amount to
                // 0 and disables confirm.
                dialog.amount = 0;
                AmountInputDialog.updateConfirmButton(dialog, false);
            }
        } else {
            dialog.amount = 0;
            AmountInputDialog.updateConfirmButton(dialog, false);
        }
    }
}
