/*
 * 40 sits within ReaderConstants' 24..96 range; @JvmField makes it a plain static field for Java.
 */
package unnamed

/** The text reader's default text size (missing; written from ReaderSettings' use). */
object ReaderDefaults {
    @JvmField
    val defaultTextSize = 40
}
