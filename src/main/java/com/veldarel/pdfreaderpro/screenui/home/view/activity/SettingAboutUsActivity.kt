/*
 * Builds the about screen: the action bar title, four link rows, a promo line with one clickable
 * word followed by the PDF SDK version, and a formatted version label. onCreate runs initView
 * once, which runs the three setup methods and then enables link movement on appName so the span
 * from setupPromoText can be tapped. Each link row finds its action from the string stored in its
 * tag, which setupMenuItems both writes and reads.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bririzo.core.document.CPDFSdk
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivitySettingAboutUsBinding
import com.veldarel.pdfreaderpro.databinding.LayoutSettingMenuItemBinding
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity

class SettingAboutUsActivity :
    BaseBindingActivity<ActivitySettingAboutUsBinding>(ActivitySettingAboutUsBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        supportActionBar?.setTitle(R.string.en_1028_Q30)

        setupMenuItems()
        setupPromoText()
        setupVersionText()
        // Without LinkMovementMethod the ClickableSpan in appName never receives taps.
        binding.appName.setMovementMethod(LinkMovementMethod())

        binding.ivLogo.clickWithTrigger {
            // the click is consumed without any further action
        }
        binding.appVersion.setOnClickListener{
            onViewClick(it)
        }
    }

    private fun onViewClick(view: View) {
        // no action for the version text
    }

    private fun setupMenuItems() {
        val items = arrayOf(
            arrayOf(getString(R.string.en_1028_Q17), ""),
            arrayOf(getString(R.string.en_1028_Q13), getString(R.string.en_1028_Q18)),
            arrayOf(getString(R.string.en_1028_Q14), getString(R.string.en_1028_Q10)),
            arrayOf(getString(R.string.en_1028_Q11), getString(R.string.en_1028_Q12)),
            arrayOf(getString(R.string.en_1028_Q15), getString(R.string.en_1028_Q16))
        )
        val linksLayout = binding.layoutLink
        // Clearing first keeps a repeated call from stacking a second set of rows.
        if (linksLayout.childCount > 0) {
            linksLayout.removeAllViews()
        }
        // On Android 10 and later this keeps the system's automatic dark rendering from
        // recolouring the link container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            linksLayout.isForceDarkAllowed = false
        }
        // the first entry is not shown as a menu item
        for (i in 1..4) {
            // Indices 1 to 4 are the last four of the five entries; index 0 of an entry fills the
            // subtitle and index 1 fills the title.
            val item = items[i]
            val menuItemBinding = LayoutSettingMenuItemBinding.inflate(layoutInflater)
            // The cast requires the subtitle to sit directly in a ConstraintLayout; the margin is
            // changed on the params object the view holds, so it applies when the row is laid out.
            val subTitleLayoutParams =
                menuItemBinding.tvSubtitle.layoutParams as ConstraintLayout.LayoutParams
            subTitleLayoutParams.marginStart =
                resources.getDimension(R.dimen.en_settings_about_links_margin).toInt()
            menuItemBinding.tvSubtitle.text = item[0]
            menuItemBinding.tvTitle.text = item[1]
            menuItemBinding.ivIcon.visibility = View.GONE
            menuItemBinding.root.clickAlphaWithTrigger {
                // The tag is assigned after this listener is registered but read only at click
                // time; a row without a String tag ignores the tap.
                val tag = (this.tag as? String) ?: return@clickAlphaWithTrigger
                // The tag is compared against freshly resolved strings, so the row built from
                // entry 2 carries that entry's subtitle string and reaches the support-contact
                // branch.
                when (tag) {
                    getString(R.string.en_1028_Q13) -> {
                        IntentHelper.openUrl(this@SettingAboutUsActivity, "https://www.brightleaf.example?utm_source=AndroidApp&utm_campaign=HomeLink&utm_medium=PdfHome")
                    }
                    getString(R.string.en_1028_Q14) -> {
                        IntentHelper.contactSupport(this@SettingAboutUsActivity)
                    }
                    getString(R.string.en_1028_Q11) -> {
                        IntentHelper.openUrl(this@SettingAboutUsActivity, "https://www.facebook.com/BrightleafApp")
                    }
                    getString(R.string.en_1028_Q15) -> {
                        IntentHelper.openUrl(this@SettingAboutUsActivity, "https://twitter.com/BrightleafApp")
                    }
                }
            }
            menuItemBinding.root.tag = item[0]
            linksLayout.addView(menuItemBinding.root)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setupPromoText() {
        val spanText = SpannableStringBuilder()
        val title = getString(R.string.en_1028_Q2)
        //findStartIndex
        val startFlag = title.indexOf("BririZo")
        spanText.append(getString(R.string.en_1028_Q2))
        val span = object : ClickableSpan() {
            override fun onClick(p0: View) {
                IntentHelper.openUrl(this@SettingAboutUsActivity, "https://www.compdf.com?utm_source=androidapp&utm_medium=pdfandroid&utm_campaign=bririzo-promp")
            }

            // Replaces the default link colour chosen by super with a resource colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color =
                    ContextCompat.getColor(this@SettingAboutUsActivity, R.color.co_8DA7F4_DEF731)
            }
        }
        // Only that word is clickable.
        spanText.setSpan(span, startFlag, startFlag + "BririZo".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The SDK version goes after the span with one space between, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the span from growing over it.
        spanText.append(" "+CPDFSdk.getSDKVersion())
        binding.appName.setText(SpannedString(spanText))
    }

    private fun setupVersionText() {
        // The resource is a format pattern whose first placeholder receives the fixed build label.
        binding.websiteLink.text = String.format(getString(R.string.en_1028_Q5), "google_3.0.3")
    }
}
