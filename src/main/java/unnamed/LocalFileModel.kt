package unnamed

/** The local file list model under the name its callers use. */
typealias LocalFileModel = com.veldarel.pdfreaderpro.screenui.document.model.LocalFileModel
