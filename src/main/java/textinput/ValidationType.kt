package textinput

/**
 * The check AppTextInputLayout.validate runs. The `type` attribute of AppTextInputLayout (see
 * ui_attrs.xml) is read as an ordinal, so the order here is the order of that attribute's values;
 * NONE comes first, so a field without the attribute is never checked.
 */
enum class ValidationType {
    NONE,
    EMPTY,
    EMAIL,
    EMAIL_NOT_REQUIRED,
    PASSWORD,
    REGEX
}
