/*
 * Describes a text stamp's position, colour, content, date string, shape and time type. It
 * converts the colour and shape into the SDK's text stamp ids.
 */
package com.veldarel.pdfreaderpro.screenui.reader.bean

import com.briribex.kmpdfkit.annotation.KMPDFStampAnnotation

class TextStampConfig(
    val x: Int,
    val y: Int,
    val color: Int,
    val content: String,
    val dateStr: String,
    val shape: Shape,
    val timeType: TimeType
) {
    var isFlagged = false

    /**
     * The constructor argument isn't declared as a property, so these numbers can't be read back
     * from the enum values.
     */
    enum class TimeType(i: Int) {
        NULL(0), DATE(1), TIME(2), TIME_AND_DATE(3);

        companion object
    }

    enum class Shape {
        NULL, RECT, LEFT_RECT, RIGHT_RECT;

        companion object
    }

    // maps the stamp colour to the SDK's text stamp colour id
    fun getColorId(): Int {
        // Colours other than the three listed fall through to the red id.
        return when (color) {
            StandardStampConfig.black -> KMPDFStampAnnotation.TextStampColor.TEXTSTAMP_WHITE.id
            StandardStampConfig.navy -> KMPDFStampAnnotation.TextStampColor.TEXTSTAMP_BLUE.id
            StandardStampConfig.darkGreen -> KMPDFStampAnnotation.TextStampColor.TEXTSTAMP_GREEN.id
            else -> KMPDFStampAnnotation.TextStampColor.TEXTSTAMP_RED.id
        }
    }

    val shapeId: Int
        get() =  when (shape) {
            Shape.RECT ->  KMPDFStampAnnotation.TextStampShape.TEXTSTAMP_RECT.id
            Shape.LEFT_RECT ->  KMPDFStampAnnotation.TextStampShape.TEXTSTAMP_LEFT_TRIANGLE.id
            Shape.RIGHT_RECT ->  KMPDFStampAnnotation.TextStampShape.TEXTSTAMP_RIGHT_TRIANGLE.id
            else ->KMPDFStampAnnotation.TextStampShape.TEXTSTAMP_NONE.id
        }

    companion object

}
