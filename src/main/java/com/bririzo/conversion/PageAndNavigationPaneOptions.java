package com.bririzo.conversion;

import kotlin.Metadata;

/**
 * 每页显示模式以及导航栏选项
 */
@Metadata
public enum PageAndNavigationPaneOptions {
    /**
     * PDF文档每页转换为一个网页，无目录。
     */
    SinglePage,

    /**
     * PDF文档每一页转换为一个网页，按PDF文档书签生成目录。
     */
    SinglePageNavigationByBookmarks,

    /**
     * 全部PDF文档转换为一个网页，按照PDF页面顺序连续显示PDF内容。
     */
    MultiplePages,

    /**
     * 全部PDF文档转换为一个网页，按照PDF页面顺序连续显示PDF内容并且含目录，按PDF文档书签生成目录。
     */
    MultiplePagesSplitByBookmarks
}
