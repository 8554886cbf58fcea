package unnamed

/** A tab listener that overrides only what it needs. */
typealias TabSelectedAdapter = com.veldarel.pdfreaderpro.utils.NoOpTabSelectedListener
