package com.bririzo.conversion;

import kotlin.Metadata;

/**
 * 创建工作表的规则
 */
@Metadata
public enum WorkSheetOptions {
    /**
     * 将每页的表格转换为每张工作表的表格，并按照PDF表格的顺序创建工作表
     */
    ForEachTable,

    /**
     * PDF每页为一张工作表，即每页创建一个工作表。
     */
    ForEachPage,

    /**
     * 将文档所有页面上的所有表格创建到一个工作表中。
     */
    ForTheDocument
}
