/*
 * Supplies a ViewPager2 with three ConvertFragment pages, each created with a different type
 * argument.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertFragment;

/**
 * @Description: 转换适配器
 **/
public final class ConvertCenterAdapter extends FragmentStateAdapter {

    public ConvertCenterAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Each page gets an argument one above its position: 0 gives 1, 1 gives 2, and every other
        // position, including 2, gives 3.
        return position != 0 ? position != 1 ? ConvertFragment.Companion.newInstance(3) : ConvertFragment.Companion.newInstance(2) : ConvertFragment.Companion.newInstance(1);
    }

    /**
     * This must match createFragment; raising the count alone would make the extra pages also use
     * argument 3.
     */
    @Override
    public int getItemCount() {
        return 3;
    }
}
