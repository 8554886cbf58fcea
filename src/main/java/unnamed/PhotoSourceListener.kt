/*
 * Called once per choice with one of the source codes listed above.
 */
package unnamed

/** Told which picture source was chosen: -1 camera view, 4096 gallery, 4112 take a picture. */
interface PhotoSourceListener {
    fun onTakeOrPickPhoto(source: Int)
}
