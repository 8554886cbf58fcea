package com.veldarel.pdfreaderpro.screenui.reader.bean

import com.bririzo.core.document.CPDFDocument

/**
 * pdf文档数据Bean
 */
class PdfDocumentInfo(
    var pageIndex: Int,
    val name: String?,
    val document: CPDFDocument
)
