package com.veldarel.pdfreaderpro.utils

/** The storage paths under the name their callers use. */
typealias PathManager = StoragePaths
