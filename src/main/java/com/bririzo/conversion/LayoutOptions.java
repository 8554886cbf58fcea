package com.bririzo.conversion;

import kotlin.Metadata;

/**
 * 文档版面的保留方式
 */
@Metadata
public enum LayoutOptions {
    /**
     * 保留原文段落布局，文档文字内容自动换行。
     */
    RetainFlowingText,

    /**
     * 保留原文档的页面排版。
     */
    RetainPageLayout
}
