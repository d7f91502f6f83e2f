/*
 * A TextWatcher that keeps a fixed prefix at the start of an EditText. Text typed after the prefix
 * is kept. An edit that breaks the prefix resets the field to just the prefix, with the cursor at
 * the end.
 */
package mobi.ixtevan.touch;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class PrefixTextGuard implements TextWatcher {
    private final EditText editText;
    private String expectedText;

    public PrefixTextGuard(final EditText editText, String prefix) {
        this.editText = editText;
        this.expectedText = prefix;
    }

    public void setExpectedText(String prefix) {
        this.expectedText = prefix;
        // For example, with prefix "+20", the text "+201" is kept, while "201" becomes "+20".
        if (!editText.getText().toString().startsWith(expectedText)) {
            this.editText.setText(expectedText);
            Selection.setSelection(this.editText.getText(), this.editText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The reset text matches the prefix, so the nested call that setText may cause makes no
        // further change.
        if (!editable.toString().startsWith(expectedText)) {
            this.editText.setText(expectedText);
            Selection.setSelection(this.editText.getText(), this.editText.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(
            final CharSequence s,
            final int start,
            final int count,
            final int after
    ) {
    }

    @Override
    public void onTextChanged(
            final CharSequence s,
            final int start,
            final int before,
            final int count
    ) {
    }
}
