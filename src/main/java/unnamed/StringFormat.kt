package unnamed

/**
 * A [bq2] that encodes objects into strings.
 */
public interface StringFormat : bq2 {
    /**
     * Serializes the given [value] into an equivalent string representation using the given [serializer].
     */
    public fun <T> stringify(serializer: hq2<in T>, value: T): String

    /**
     * Deserializes the given [string] representation into an equivalent object using the given [deserializer].
     */
    public fun <T> parse(deserializer: ts0<T>, string: String): T
}
