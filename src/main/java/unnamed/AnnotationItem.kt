package unnamed

import com.bririzo.core.annotation.CPDFAnnotation

/**
 * One row of the annotation list: an annotation (type ordinal, date as title, colour, opacity,
 * marked text or content as subtitle, page) or, with isHeader, a page's header holding its count.
 */
data class AnnotationItem(
    val type: Int,
    val title: String?,
    val color: Int,
    val alpha: Float,
    val subtitle: String?,
    val page: Int,
    var count: Int,
    val isHeader: Boolean,
    val annotation: CPDFAnnotation?
) {
    /** Ticked in the list's edit mode. */
    var selected: Boolean = false
}
