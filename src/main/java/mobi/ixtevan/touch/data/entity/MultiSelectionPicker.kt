/*
 * Models one option of a multi-select list together with its checked state. Two options are equal
 * only when both name and isSelected match.
 */
package mobi.ixtevan.touch.data.entity

class MultiSelectionPicker(
    var name: String,
    var isSelected: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiSelectionPicker) return false

        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * For name "a" selected, the hash is 31 × 97 + 1 = 3008. Both fields are var, so toggling an
     * option already stored in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MultiSelectionPicker(name=$name, isSelected=$isSelected)"
    }
}
