package com.veldarel.pdfreaderpro.utils

/** The toast helper under the name its callers use. */
typealias ToastUtil = unnamed.ToastUtils
