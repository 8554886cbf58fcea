/*
 * JSON primitive whose content is the body's toString, together with an isString flag. Equality
 * and hashCode use both, so the string "1" and the number 1 differ. For strings, toString passes
 * the content to pv2.c inside a builder; otherwise it returns the content unchanged.
 */
package unnamed

import kotlinx.serialization.json.JsonPrimitive

@Suppress("DEPRECATION_ERROR")
internal class JsonLiteral(body: Any, public val isString: Boolean): JsonPrimitive() {
    public override val content: String = body.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as JsonLiteral

        if (isString != other.isString) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String =
        if (isString) buildString { pv2.c(this, content) } else content
}
