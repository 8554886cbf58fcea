package unnamed

/** A tab listener that overrides only what it needs. */
typealias SimpleTabSelectedListener = com.veldarel.pdfreaderpro.utils.NoOpTabSelectedListener
