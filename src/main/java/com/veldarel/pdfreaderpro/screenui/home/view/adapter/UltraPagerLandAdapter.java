/*
 * Supplies the sixteen pages of the landscape upgrade pager, each showing only an icon.
 * instantiateItem inflates the landscape page layout and sets the icon for the position, in the
 * same order UltraPagerAdapter uses. It then adds the view to the container and returns it, and
 * destroyItem and isViewFromObject treat that view as the page key. The benefit text for the
 * selected page is written by ProUpgradeActivity into its own views instead.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.veldarel.pdfreaderpro.R;

public class UltraPagerLandAdapter extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // Kept equal to the portrait adapter's count, so a page index saved in one orientation
        // names the same benefit in the other.
        return 16;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RelativeLayout content = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_pager_content_land, null);
        ImageView iconImage = content.findViewById(R.id.iv_pager_content_icon);

        // Starts as null; positions outside 0–15 hit the empty default, and setImageDrawable(null)
        // then leaves the icon blank.
        Drawable contentImageDrawable = null;

        // Icons follow the portrait adapter's order; for example, position 6 gives
        // back_benefit_tools_3.
        switch (position) {
            case 1: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_convertto);
            }
            break;
            case 2: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_print);
            }
            break;
            case 3: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_5);
            }
            break;
            case 4: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_share);
            }
            break;
            case 5: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_split);
            }
            break;
            case 6: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_3);
            }
            break;
            case 7: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_edit);
            }
            break;
            case 8: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_deletepage);
            }
            break;
            case 9: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_rotate);
            }
            break;
            case 10: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_addPages);
            }
            break;
            case 11: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_7);
            }
            break;
            case 12: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_6);
            }
            break;
            case 13: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_compress);
            }
            break;
            case 14: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_thousands);
            }
            break;
            case 15: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.back_benefit_tools_9);
            }
            break;
            case 0: {
                contentImageDrawable = container.getContext().getDrawable(R.drawable.upgrade_no_ads);
            }
            break;
            default:
                break;
        }

        iconImage.setImageDrawable(contentImageDrawable);

        // The same view is returned as the page key, which isViewFromObject compares by identity.
        container.addView(content);

        return content;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
