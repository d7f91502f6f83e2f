/*
 * Row of one-digit number boxes inside a container inflated from a layout. setDigitCount builds
 * empty boxes and setDigits builds boxes filled from a string; both first clear the row, give box
 * i the id baseId + i, and add a narrow spacer after the second box. Typing moves focus forward,
 * while emptying a box or deleting in an empty one moves it back, with neighbours found by id
 * arithmetic. clearDigits, focusFirstDigit, getJsonArray and getText read the boxes through the
 * same ids, bounded by digitCount, so a row must be built before they are used.
 */
package mobi.ixtevan.touch.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import app.json.JsonIntArray;

import mobi.ixtevan.touch.R;

public class TouchDigitsEditText extends RelativeLayout {

    LinearLayout digitsContainer;

    /**
     * Number of boxes in the current row; the readers loop up to it, so it must match the row last
     * built.
     */
    int digitCount = 0;

    /**
     * Box ids start here. Watchers reach neighbours as id + 1 and id - 1, and findViewById returns
     * null past either end of the row.
     */
    private final int baseId = 546;
    private final float digitWeight = 1;
    private final float dividerWeight = .3f;

    /**
     * Set only by setDigitCount, to the last box it creates; setDigits leaves it unchanged.
     */
    public EditText lastEditText;

    public TouchDigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        inflate(context, R.layout.view_touch_digit_edit_text, this);
        digitsContainer = (LinearLayout) findViewById(R.id.digits_container);
    }

    public void clearDigits() {
        // Each emptied box fires its watcher, which moves focus to the previous box, so with four
        // boxes focus ends on box 2.
        for (int i = 0; i < digitCount; i++) {
            EditText editText = (EditText)findViewById(baseId + i);
            editText.setText("");
        }
    }

    public void setDigitCount(int digitCount) {

        digitsContainer.removeAllViews();
        // Each box weighs 1 and the spacer 0.3, so four boxes give a sum of 4.3: a box takes about
        // 23% of the width and the spacer about 7%. With fewer than two boxes no spacer is added,
        // but its 0.3 stays in the sum.
        digitsContainer.setWeightSum(digitCount + dividerWeight);

        this.digitCount = digitCount;

        for(int i = 0; i < digitCount; i++){

            final EditText digit = new EditText(getContext());
            lastEditText = digit;

            digit.setId(i + baseId);
            digit.setPadding(0, 0, 0, 0);
            try {
                // Reflection sets TextView's private cursor drawable resource to 0; if the field
                // can't be found or set, the box is left as it was.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(digit, 0);
            } catch (Exception ignored) { }

            digit.setInputType(InputType.TYPE_CLASS_NUMBER);
            digit.setBackground(getResources().getDrawable(R.drawable.touch_digit_edit_text_background, getContext().getTheme()));
            digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.touch_digit_edit_text_size));
            digit.setTextColor(getResources().getColor(R.color.first_theme_color_2));

            digit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EditText nextEditText = null;
                    // Non-empty text points at the next box, which is null for the last; empty
                    // text points at the previous box, which is null for the first.
                    if(s.length() >= 1){
                        nextEditText = (EditText)findViewById(digit.getId() + 1);
                    }else if(s.length() == 0){
                        nextEditText = (EditText)findViewById(digit.getId() - 1);
                    }
                    // Two characters mean a digit was typed into a full box: the first stays and
                    // the second moves on. With boxes 0-3 and 7 typed after a 5 in box 1, box 1 is
                    // reset to 5 and its watcher focuses box 2; then box 2 gets 7 and its watcher
                    // focuses box 3.
                    if(nextEditText != null && s.length() == 2){
                        digit.setText(String.valueOf(s.charAt(0)));
                        nextEditText.setText(String.valueOf(s.charAt(1)));
                    }else if(nextEditText != null) {
                        nextEditText.requestFocus();
                        nextEditText.setSelection(nextEditText.getText().length());
                    } else if(s.length() > 1){
                        digit.setText(String.valueOf(s.charAt(0)));
                        digit.setSelection(digit.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            digit.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete in an empty box focuses the previous box and consumes the key. In the
                    // first box, or when text is present, returning false lets the normal delete
                    // run. The key action is not checked, so both press and release reach this
                    // test.
                    if(keyCode == KeyEvent.KEYCODE_DEL && digit.getText().length() == 0){
                        EditText editText = (EditText)findViewById(digit.getId() - 1);
                        if(editText != null){
                            editText.requestFocus();
                            editText.setSelection(editText.getText().length());
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
            digit.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, digitWeight);
            digitParams.gravity = Gravity.CENTER;
            digitsContainer.addView(digit, digitParams);

            // The spacer goes after the second box, splitting the row into the first two boxes and
            // the rest.
            if(i == 1){
                View divider = new View(getContext());
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, dividerWeight);
                digitsContainer.addView(divider, dividerParams);
            }
        }
    }

    public void setDigits(String text){

        // text must be non-null, and each character, digit or not, becomes one box.
        char[] characters = text.toCharArray();

        digitsContainer.removeAllViews();
        digitsContainer.setWeightSum(characters.length + dividerWeight);

        this.digitCount = characters.length;

        for(int i = 0; i < characters.length; i++){

            final EditText digit = new EditText(getContext());

            // The text is set before the watcher is attached, so filling boxes here triggers no
            // focus moves.
            digit.setText(characters[i]+"");
            digit.setId(i + baseId);
            digit.setPadding(0, 0, 0, 0);
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(digit, 0);
            } catch (Exception ignored) { }

            digit.setInputType(InputType.TYPE_CLASS_NUMBER);
            digit.setBackground(getResources().getDrawable(R.drawable.touch_digit_edit_text_background, getContext().getTheme()));
            digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.touch_digit_edit_text_size));
            digit.setTextColor(getResources().getColor(R.color.first_theme_color_2));

            digit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    EditText nextEditText = null;
                    if(s.length() >= 1){
                        nextEditText = (EditText)findViewById(digit.getId() + 1);
                    }else if(s.length() == 0){
                        nextEditText = (EditText)findViewById(digit.getId() - 1);
                    }
                    if(nextEditText != null && s.length() == 2){
                        digit.setText(String.valueOf(s.charAt(0)));
                        nextEditText.setText(String.valueOf(s.charAt(1)));
                    }else if(nextEditText != null) {
                        nextEditText.requestFocus();
                        nextEditText.setSelection(nextEditText.getText().length());
                    } else if(s.length() > 1){
                        digit.setText(String.valueOf(s.charAt(0)));
                        digit.setSelection(digit.getText().length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            digit.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_DEL && digit.getText().length() == 0){
                        EditText editText = (EditText)findViewById(digit.getId() - 1);
                        if(editText != null){
                            editText.requestFocus();
                            editText.setSelection(editText.getText().length());
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
            digit.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, digitWeight);
            digitParams.gravity = Gravity.CENTER;
            digitsContainer.addView(digit, digitParams);

            if(i == 1){
                View divider = new View(getContext());
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, dividerWeight);
                digitsContainer.addView(divider, dividerParams);
            }
        }
    }

    public void focusFirstDigit(){
        // Needs at least one built box, since the first box is looked up by id with no null check.
        findViewById(baseId).requestFocus();
    }

    public JsonIntArray getJsonArray() {
        JsonIntArray array = new JsonIntArray();

        for (int i = 0; i < digitCount; i++) {
            EditText editText = (EditText)findViewById(baseId + i);
            String text = editText.getText().toString();
            // Empty boxes become -1 so that positions are kept: boxes 1, empty, 3 give [1, -1, 3].
            // A pasted "12" in one box parses as 12, and a non-digit, possible through setDigits,
            // makes Integer.parseInt throw NumberFormatException.
            if(text.equals("")) {
                array.put(-1);
            } else {
                array.put(Integer.parseInt(text));
            }
        }

        return array;
    }

    public String getText() {
        String text = "";

        for (int i = 0; i < digitCount; i++) {
            EditText editText = (EditText)findViewById(baseId + i);
            // Plain concatenation, so boxes 1, empty, 3 give "13": unlike getJsonArray, empty
            // boxes leave no trace.
            text += editText.getText().toString();
        }

        return text;
    }

}
