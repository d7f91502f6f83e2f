/*
 * Combines a title label, a text field and a password-visibility checkbox into one LinearLayout,
 * configured from XML styled attributes and checked against a ValidationType rule. Construction
 * inflates the child views, reads the attributes, then applies enabled state, an input filter, an
 * icon, the input type, a length cap and a focus listener to the field. When the field loses
 * focus, validate picks a check by type and sets or clears the field's error message. A layout
 * that is not VISIBLE passes every check. Callers read and write the field through setText,
 * getText and setTitleAndHint.
 */
package mobi.ixtevan.touch.soldeLia.ui.input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.attr.AttrIds
import textinput.CharacterFilter
import textinput.IconPosition
import textinput.ValidationType
import java.util.regex.Pattern

/**
 * JvmOverloads also generates the two-argument constructor, which uses the default style attribute
 * shown.
 */
class AppTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 2130968639
) : LinearLayout(context, attrs, defStyleAttr) {

    val title: TextView
    val editText: EditText
    val passwordIndictor: CheckBox

    /**
     * Each of these holds a value read from the styled attributes in init and is always assigned
     * there.
     */
    private var titleText: CharSequence? = null
    private var hintText: CharSequence? = null
    private var maxLength: Int? = null
    private var regex: CharSequence? = null
    private var showTitle: Boolean? = null
    private var showPasswordIndicator: Boolean? = null
    private var enabled: Boolean? = null
    private var type: ValidationType? = null
    private var iconPosition: IconPosition? = null
    private var iconResId: Int? = null

    /**
     * Kotlin runs init blocks in order, so the children exist before the next block looks them up
     * with findViewById.
     */
    init {
        inflate(context, 2131558505, this)
    }

    init {
        // R.id.title, R.id.editText, R.id.passwordIndictor
        title = this@AppTextInputLayout.findViewById(2131363095)
        editText = this@AppTextInputLayout.findViewById(2131362202)
        passwordIndictor = this@AppTextInputLayout.findViewById(2131362676)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            AttrIds.appTextInputLayout,
            defStyleAttr,
            2131951631
        )

        titleText = typedArray.getString(11)
        hintText = typedArray.getString(13)
        maxLength = typedArray.getInt(7, 100)
        regex = typedArray.getString(8)
        showTitle = typedArray.getBoolean(10, true)
        showPasswordIndicator =
            typedArray.getBoolean(9, true)
        enabled = typedArray.getBoolean(6, true)
        // The stored integer is used as an index into the enum constants, so 0 picks the first
        // declared constant.
        type = ValidationType.values()[typedArray.getInt(12, 0)]
        iconPosition = IconPosition.values()[typedArray.getInt(5, 0)]
        iconResId = typedArray.getResourceId(4, 0)
        val inputType = typedArray.getInt(3, InputType.TYPE_CLASS_TEXT)

        editText.isEnabled = enabled == true
        // With the icon on the right the field takes no focus, so the user cannot type into it
        // directly.
        editText.isFocusable = iconPosition != IconPosition.RIGHT
        editText.isFocusableInTouchMode = iconPosition != IconPosition.RIGHT

        // Index 0 puts CharacterFilter ahead of any filters already on the field, and TextView
        // applies filters in array order.
        val filters = editText.filters.toMutableList()
        filters.add(0, CharacterFilter())
        editText.filters = filters.toTypedArray()

        // getResourceId returns the default 0 when no icon is set, so no drawable is attached
        // then.
        if (iconResId != 0) {
            when (iconPosition) {
                IconPosition.TOP -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconResId!!, 0, 0)
                IconPosition.BOTTOM -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, iconResId!!)
                IconPosition.RIGHT -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResId!!, 0)
                IconPosition.LEFT -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId!!, 0, 0, 0)
                else -> editText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId!!, 0, 0, 0)
            }
        }

        editText.inputType = inputType

        // This is the only place that makes the indicator visible; nothing here hides it again.
        if (type == ValidationType.PASSWORD && showPasswordIndicator == true) {
            passwordIndictor.visibility = View.VISIBLE
        }

        passwordIndictor.setButtonDrawable(2131231342)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Cuts the text back to the configured maximum length
            override fun afterTextChanged(s: Editable?) {
                // A missing Editable counts as length 0 and a null limit as 0.
                val length = s?.length ?: 0
                if (length > (maxLength ?: 0)) {
                    s?.subSequence(0, maxLength ?: 0).also {
                        // Example: with maxLength 100, pasting 105 characters leaves the first 100
                        // with the cursor at 100. setText fires this listener again, but the
                        // length then equals the limit, so it stops.
                        editText.setText(it)
                        editText.setSelection(maxLength ?: 0)
                    }
                }
            }
        })

        editText.id = (id + id)

        // Losing focus is what triggers validation while the user edits.
        editText.setOnFocusChangeListener { view, hasFocus ->
            onEditTextFocusChange(this@AppTextInputLayout, context, view, hasFocus)
        }

        if (showTitle == false) {
            title.visibility = View.GONE
        }

        // All attribute reads finish above; the calls below use the fields, not the TypedArray.
        typedArray.recycle()

        titleText?.let {
            setTitleText(it)
        }

        hintText?.let {
            setHintText(it)
        }
    }

    private fun onEditTextFocusChange(layout: AppTextInputLayout, context: Context, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            layout.editText.setBackgroundResource(2131230898)
            layout.title.setTextColor(context.getColor(2131100391))
        } else {
            layout.validate()
            layout.editText.setBackgroundResource(2131230898)
            layout.title.setTextColor(context.getColor(2131100391))
        }
    }

    /**
     * The pattern is compiled on each call, and empty text never matches.
     */
    private fun matchesRegex(text: String, regex: String) = Pattern.compile(regex).let {
        !TextUtils.isEmpty(text) && it.matcher(text).matches()
    }

    /**
     * Needs at least 8 characters plus a digit, an uppercase letter, a lowercase letter and a
     * character that is neither letter nor digit. Example: "Abcdef1!" passes; "Abcdefg1" fails for
     * lack of a symbol.
     */
    private fun isStrongPassword(password: String): Boolean {
        if (password.length < 8) {
            return false
        }
        if (password.any { it.isDigit() }) {
            if (password.any { it.isLetter() && it.isUpperCase() }) {
                if (password.filter { it.isLetter() }.any { it.isLowerCase() }) {
                    if (password.any { !it.isLetterOrDigit() }) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun isValidEmail(text: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    /**
     * Types not listed, including a null type, give an empty message.
     */
    private fun getErrorMessage(): String {
        return when (type) {
            ValidationType.EMPTY -> {
                // R.string.required_field
                context.getString(2131886717)
            }
            ValidationType.EMAIL, ValidationType.EMAIL_NOT_REQUIRED -> {
                // R.string.invalid_email
                context.getString(2131886440)
            }
            ValidationType.PASSWORD -> {
                context.getString(2131886872)
            }
            ValidationType.REGEX -> {
                context.getString(2131886869)
            }
            else -> ""
        }
    }

    /**
     * Returns the layout so calls can be chained; the field keeps the text for later reads.
     */
    private fun setTitleText(text: CharSequence) = this.apply {
        this.titleText = text
        this.title.text = text
    }

    private fun setHintText(text: CharSequence) = this.apply {
        this.hintText = text
        this.editText.hint = text
    }

    fun validate(): Boolean {
        val isValid = when (type) {
            // In every branch && binds tighter than ||, so a layout that is not VISIBLE is valid
            // whatever the text.
            ValidationType.EMPTY -> editText.text.isNotEmpty() || visibility != VISIBLE
            ValidationType.EMAIL -> isValidEmail(editText.text) && editText.text.isNotEmpty() || visibility != VISIBLE
            // Example: empty text passes here, while "a@" fails the email pattern and gets the
            // email message.
            ValidationType.EMAIL_NOT_REQUIRED -> isValidEmail(editText.text) || editText.text.isEmpty() || visibility != VISIBLE
            ValidationType.PASSWORD -> isStrongPassword(editText.text.toString()) && editText.text.isNotEmpty() || visibility != VISIBLE
            ValidationType.REGEX -> matchesRegex(editText.text.toString(), regex.toString()) && editText.text.isNotEmpty() || visibility != VISIBLE
            else -> true
        }

        // A null error clears any message left by an earlier failed check.
        if (isValid) {
            editText.error = null
        } else {
            editText.error = getErrorMessage()
        }

        return isValid
    }

    fun setText(value: String) = editText.setText(value)

    fun getText() = editText.text.toString()

    /**
     * The same string becomes both hint and title; the stored titleText and hintText fields are
     * left unchanged.
     */
    fun setTitleAndHint(hint: String) {
        editText.hint = hint
        title.text = hint
    }
}
