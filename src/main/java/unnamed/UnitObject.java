package unnamed;

/**
 * The type with only one value: the Unit object.
 */
public final class UnitObject {
    /**
     * The only instance, so it can be compared by identity.
     */
    public static final UnitObject INSTANCE = new UnitObject();

    private UnitObject() {}

    @Override
    public String toString() {
        // Prints the same as Kotlin's own Unit.
        return "kotlin.Unit";
    }
}
