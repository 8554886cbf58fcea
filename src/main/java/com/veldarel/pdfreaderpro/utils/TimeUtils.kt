package com.veldarel.pdfreaderpro.utils

/** The time helper under the name this package's callers use. */
typealias TimeUtils = unnamed.TimeUtils
