/*
 * Selects which content a spreadsheet conversion keeps; CPDFConvertExcelOptions defaults to
 * AllContent.
 */
package com.bririzo.conversion;

import kotlin.Metadata;

@Metadata
public enum ContentOptions {
    /**
     * 仅文字内容，无表格内容
     */
    OnlyText,
    /**
     * 仅表格内容，无文字内容
     */
    OnlyTable,
    /**
     * 包含文字和表格内容
     */
    AllContent
}
