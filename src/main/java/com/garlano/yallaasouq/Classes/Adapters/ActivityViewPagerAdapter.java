package com.garlano.yallaasouq.Classes.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlano.yallaasouq.Fragments.Tab_Fragment;

/**
 * The main screen's three tabs, in order Men, Women and Kids; page n shows Tab_Fragment for tab
 * id n + 1.
 */
public class ActivityViewPagerAdapter extends FragmentPagerAdapter
{
    private static final int TABS_COUNT = 3;

    public ActivityViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Tab ids start at 1: 1 Men, 2 Women, 3 Kids.
        return Tab_Fragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return TABS_COUNT;
    }
}
