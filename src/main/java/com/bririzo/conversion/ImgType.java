/*
 * Encodings that image conversion can write; CPDFConvertImgOptions falls back to PNG.
 */
package com.bririzo.conversion;

import kotlin.Metadata;

/**
 * 每页的导出格式
 */
@Metadata
public enum ImgType {
    JPEG,

    PNG
}
