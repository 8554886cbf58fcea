/*
 * Empty common supertype that the format-specific options classes here extend.
 */
package com.bririzo.conversion;

import kotlin.Metadata;

@Metadata
public class CPDFConvertOptions {
}
