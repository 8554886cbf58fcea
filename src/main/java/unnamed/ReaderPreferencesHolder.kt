package unnamed

/** The reader preferences under the name their callers use. */
typealias ReaderPreferencesHolder = com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
