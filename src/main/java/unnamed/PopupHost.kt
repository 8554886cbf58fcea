package unnamed

/** An annotation popup of the reader; attach gives it the reader's arguments (see PopupArgs). */
interface PopupHost {
    fun attach(args: PopupArgs): PopupHost?
}
