/*
 * Supplies the sixteen benefit pages of the portrait upgrade pager. For each position,
 * instantiateItem inflates a page layout and fills its icon, title and description from a fixed
 * position-to-resource table. It then adds the page to the container and returns the same view as
 * the page key. isViewFromObject matches pages by identity and destroyItem removes that view
 * again, so the returned view is the one object the pager tracks per page. The title order matches
 * the index table in ProUpgradeActivity.onPageSelected.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.veldarel.pdfreaderpro.R;

public class UltraPagerAdapter extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the RelativeLayout returned by instantiateItem, so the cast holds for any
        // page this adapter created.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // Fixed at 16, one page for each position 0 through 15 listed in the switch below; adding
        // a page means raising this count and adding a case.
        return 16;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, so the page is attached to the container only by the addView
        // call below.
        RelativeLayout content = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_pager_content, null);
        ImageView iconImage = content.findViewById(R.id.iv_pager_content_icon);
        TextView contentText = content.findViewById(R.id.tv_pager_content_desc);
        TextView titleText = content.findViewById(R.id.tv_pager_content_title);

        // Disable force dark for the description text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceDarkAllowed exists from API 29 (Q) onward, hence the version guard; older
            // devices skip the call.
            contentText.setForceDarkAllowed(false);
        }

        Drawable contentImageDrawable;
        String contentTitle;
        String contentTextString;

        // Each position picks one icon and one title/content pair; for example, position 4 gives
        // the upgrade_share icon with benefit title5 and content5. Positions 1–3 use the lbl_home
        // strings and positions 4–15 the premium_view strings.
        switch (position) {
            case 1: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_convertto);
                contentTitle = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_title2);
                contentTextString = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_content2);
            }
            break;
            case 2: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_print);
                contentTitle = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_title3);
                contentTextString = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_content3);
            }
            break;
            case 3: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_5);
                contentTitle = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_title4);
                contentTextString = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_content4);
            }
            break;
            case 4: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_share);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title5);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content5);
            }
            break;
            case 5: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_split);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title6);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content6);
            }
            break;
            case 6: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_3);

                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title7);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content7);
            }
            break;
            case 7: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_edit);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title8);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content8);
            }
            break;
            case 8: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_deletepage);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title9);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content9);
            }
            break;
            case 9: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_rotate);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title10);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content10);
            }
            break;
            case 10: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_addPages);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title11);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content11);
            }
            break;
            case 11: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_7);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title12);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content12);
            }
            break;
            case 12: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_6);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title13);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content13);
            }
            break;
            case 13: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_compress);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title14);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content14);
            }
            break;
            case 14: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_thousands);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title15);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content15);
            }
            break;
            case 15: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_9);
                contentTitle = container.getContext().getString(R.string.premium_view_back_benefit_title16);
                contentTextString = container.getContext().getString(R.string.premium_view_back_benefit_content16);
            }
            break;
            // Position 0 is the first benefit. The default case below reuses its strings with a
            // different icon and is reached only for positions outside 0–15.
            case 0: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_no_ads);
                contentTitle = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_title);
                contentTextString = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_content);
            }
            break;
            default: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_no_ads);
                contentTitle = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_title);
                contentTextString = container.getContext().getString(R.string.lbl_home_ultra_back_benefit_content);
            }
            break;
        }

        // All three locals are assigned in every branch of the switch, so each view always
        // receives a value.
        iconImage.setImageDrawable(contentImageDrawable);
        titleText.setText(contentTitle);
        contentText.setText(contentTextString);

        // Adding the view and returning it as the key is what lets the identity comparison in
        // isViewFromObject match.
        container.addView(content);

        return content;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the exact view that instantiateItem returned for a page.
        return view == object;
    }
}
