/*
 * Shows a RecyclerView of promotional banner images, one per AdDetail in details, each picking its
 * picture by the device's country and by night or light theme. onBindViewHolder loads the chosen
 * image with Coil and sets a click handler. When tapped, that handler logs the banner's events to
 * FirebaseEventUtils, then either opens the banner's link or, for upgrade banners, runs
 * jumpToUpgrade in a coroutine. jumpToUpgrade sends users without member info to login, and others
 * who have not paid for the all-access pack to the upgrade screen.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.veldarel.pdfreaderpro.databinding.AdapterCustomBannerBinding
import com.veldarel.pdfreaderpro.net.data.AdDetail
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import coil.Coil
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import unnamed.ThemeUtils
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Locale

class CustomBannerAdapter(val context: Context) :
    RecyclerView.Adapter<CustomBannerAdapter.ViewHolder>() {

    /**
     * Read on every bind, but assigning a new list here does not notify the adapter, so the caller
     * must trigger the refresh.
     */
    var details: List<AdDetail> = ArrayList()

    /**
     * Suspends while reading member info. With no member info it opens LoginActivity. Otherwise it
     * opens the upgrade screen for this banner's product and offer only when the all-access pack
     * is unpaid, and does nothing for paid users.
     */
    private suspend fun jumpToUpgrade(context: Context, detail: AdDetail) {
        val userInfo: MemberInfo? = UserDaoRepository().getMemberInfo()
        if (userInfo == null) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        if (!SpUtils.getInstance().isAllAccessPackPaid()) {
            UpgradeDifferentActivity.start(context) {
                putBoolean("extra_show_free_plan", true)
                putStringArray("extra_product_ids", arrayOf(detail.productId))
                putString("extra_product_offer_id", detail.offerId)
                putSerializable(
                    "extra_upgrade_anal", UpgradeAnalData(
                        UpgradeFromType.normal, "BlackFriday"
                    )
                )
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the end of details binds nothing.
        val detail = details.getOrNull(position) ?: return
        val isNightMode = ThemeUtils.isNightMode(context)

        if (isNightMode) {
            // The country picks the picture set: "CN" uses zh_rCN, "TW" uses zh_rTW, and any other
            // country, such as "US", uses en. If that set is null, the row gets no image or click
            // handler.
            val picDetail = when (Locale.getDefault().country) {
                "CN" -> detail.picList.zh_rCN
                "TW" -> detail.picList.zh_rTW
                else -> detail.picList.en
            }
            picDetail ?: return

            holder.imageView.run {
                // Coil loads the night variant asynchronously straight into this image view.
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(picDetail.urlNight)
                        .target(this).build()
                )
                clickWithTrigger {
                    // Banners whose picture disables clicks still get the handler, but every tap
                    // stops here.
                    if (picDetail.disableClick()) {
                        return@clickWithTrigger
                    }

                    // Any null event field is sent as an empty string, and logging happens before
                    // navigation.
                    detail.events?.run {
                        FirebaseEventUtils.getInstance().logEvent(
                            this.action ?: "", this.category ?: "", this.label
                                ?: "", this.eventName ?: ""
                        )
                    }

                    if (detail.funType == AdDetail.FunType.upgradeVip) {
                        // jumpToUpgrade suspends, so it must run in a coroutine rather than on the
                        // click callback directly.
                        GlobalScope.async {
                            jumpToUpgrade(this@CustomBannerAdapter.context, detail)
                        }
                    } else {
                        IntentHelper.openUrl(this@CustomBannerAdapter.context, picDetail.urlLink)
                    }
                }
            }
        } else if (!isNightMode) {
            // Same country-to-picture rule as the night branch, but this branch loads the light
            // image.
            val picDetail = when (Locale.getDefault().country) {
                "CN" -> detail.picList.zh_rCN
                "TW" -> detail.picList.zh_rTW
                else -> detail.picList.en
            }
            picDetail ?: return

            holder.imageView.run {
                // Loads the light variant of the picture chosen above.
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(picDetail.urlLight)
                        .target(this).build()
                )

                clickWithTrigger {
                    if (picDetail.disableClick()) {
                        return@clickWithTrigger
                    }

                    detail.events?.run {
                        // Unlike the night branch, the same four values go through
                        // logEventFromArray as one array, in the order action, category, label,
                        // event name.
                        FirebaseEventUtils.getInstance().logEventFromArray(
                            arrayOf(
                                this.action ?: "", this.category ?: "", this.label
                                    ?: "", this.eventName ?: ""
                            )
                        )
                    }

                    if (detail.funType == AdDetail.FunType.upgradeVip) {
                        GlobalScope.async {
                            jumpToUpgrade(this@CustomBannerAdapter.context, detail)
                        }
                    } else {
                        // Non-upgrade banners open the picture's own link rather than a URL stored
                        // on the detail.
                        IntentHelper.openUrl(this@CustomBannerAdapter.context, picDetail.urlLink)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // One row per detail, including details whose picture later turns out to be null.
        return details.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return ViewHolder(
            AdapterCustomBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    inner class ViewHolder(private val binding: AdapterCustomBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the binding's image view for onBindViewHolder, which sets its image and its click
         * handler.
         */
        val imageView: AppCompatImageView = binding.imageView
    }
}
