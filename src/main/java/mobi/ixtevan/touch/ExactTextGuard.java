/*
 * A TextWatcher that forces an EditText to hold exactly one expected string. Any edit that leaves
 * other text puts the expected string back and moves the cursor to the end.
 */
package mobi.ixtevan.touch;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class ExactTextGuard implements TextWatcher {
    private final EditText editText;
    private String expectedText;

    public ExactTextGuard(final EditText editText, String prefix) {
        this.editText = editText;
        this.expectedText = prefix;
    }

    public void setExpectedText(String expectedText) {
        this.expectedText = expectedText;
        // This check needs only a prefix match. If the field already starts with the new value,
        // for example "abc1" for "abc", it is left alone until the next edit.
        if (!editText.getText().toString().startsWith(expectedText)) {
            this.editText.setText(expectedText);
            Selection.setSelection(this.editText.getText(), this.editText.getText().length());
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // setText fires this watcher again if it is attached. The second pass finds the text equal
        // and stops, so the correction does not loop.
        if (!editable.toString().equals(expectedText)) {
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
