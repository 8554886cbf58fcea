package com.veldarel.pdfreaderpro.utils

/** Callers reach DocumentIntentUtils under this name too. */
typealias IntentHelper = DocumentIntentUtils
