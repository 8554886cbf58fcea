package com.veldarel.pdfreaderpro.screenui.reader.bean

import com.briribex.kmpdfkit.document.KMPDFDocument

/**
 * pdf文档数据Bean
 */
class PdfDocumentInfo(
    var pageIndex: Int,
    val name: String?,
    val document: KMPDFDocument
)
