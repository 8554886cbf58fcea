package com.veldarel.pdfreaderpro.utils

import com.zhihu.matisse.engine.ImageEngine

/** The gallery picker's image engine, written from its caller (the scan screen's gallery button). */
class ImageLoaderEngine : ImageEngine
