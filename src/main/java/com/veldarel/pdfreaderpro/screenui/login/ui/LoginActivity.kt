package com.veldarel.pdfreaderpro.screenui.login.ui

import com.veldarel.pdfreaderpro.base.BaseActivity

/**
 * The sign-in screen. The first commit lacks it; BaseActivity and the screens that start it name
 * only the type so far. Its content belongs to the account job.
 */
class LoginActivity : BaseActivity()
