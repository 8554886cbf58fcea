package com.veldarel.pdfreaderpro.screenui.user

import com.veldarel.pdfreaderpro.net.data.user.LoginDevice

/** Element type of the empty device list UserRepository falls back to (missing; written from its caller). */
typealias NonDeviceData = LoginDevice
