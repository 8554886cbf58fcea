/*
 * Options for text-to-JSON conversion; it holds no settings of its own.
 */
package com.bririzo.conversion;

import kotlin.Metadata;

@Metadata
public final class CPDFConvertTextToJsonOptions extends CPDFConvertOptions {
}
