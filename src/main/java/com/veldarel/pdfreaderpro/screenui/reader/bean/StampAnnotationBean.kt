/*
 * Holds one stamp choice: either a resource name or a text stamp configuration, depending on which
 * constructor ran.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean

class StampAnnotationBean {
    var stampType: StampType
        private set
    var resName: String = ""
        private set
    var textStampConfig: TextStampConfig? = null
        private set

    constructor(type_: StampType, resName_: String) {
        this.stampType = type_
        this.resName = resName_
    }

    /**
     * resName keeps its empty default here.
     */
    constructor(type_: StampType, textStampConfig_: TextStampConfig) {
        this.stampType = type_
        this.textStampConfig = textStampConfig_
    }

    enum class StampType {
        Standard,
        Text,
        Image
    }

}
