/*
 * Options for table-to-JSON conversion; it holds no settings of its own.
 */
package com.bririzo.conversion;

import kotlin.Metadata;

@Metadata
public final class CPDFConvertTableToJsonOptions extends CPDFConvertOptions {
}
