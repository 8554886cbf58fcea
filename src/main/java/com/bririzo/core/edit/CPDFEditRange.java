package com.bririzo.core.edit;

/** A found text run of an edit page (filled in by the engine). */
public class CPDFEditRange {
}
