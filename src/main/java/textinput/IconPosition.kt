package textinput

/**
 * Where AppTextInputLayout puts its field's icon. The `iconPosition` attribute (see ui_attrs.xml)
 * is read as an ordinal, so the order here is the order of that attribute's values.
 */
enum class IconPosition {
    TOP,
    BOTTOM,
    RIGHT,
    LEFT
}
