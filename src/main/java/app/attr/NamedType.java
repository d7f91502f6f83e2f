/*
 * Pairs a name with a Class. matchesName ignores case and returns false for null.
 */
package app.attr;

public class NamedType {
    private final String name;
    private final Class<?> type;

    public NamedType (String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public boolean matchesName (String name) {
        return (name != null) && this.name.equalsIgnoreCase(name);
    }

    public Class<?> getType () {
        return type;
    }
}
