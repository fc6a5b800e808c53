/*
 * Hands a view pager the fragment at each page position from a fixed list supplied by the caller.
 * getCount returns the tab count passed in rather than the list size, so that count must not
 * exceed the list length or getItem throws for the last pages.
 */
package com.telvidor.aqu.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telvidor.aqu.framents.SwipeTabFragment;

import java.util.ArrayList;

public class SwipeTabAdapter extends FragmentStatePagerAdapter{

    int mNumofTabs;
    ArrayList<SwipeTabFragment> swipeTabFragments;

    public SwipeTabAdapter(FragmentManager fm, int mNumofTabs, ArrayList<SwipeTabFragment> swipeTabFragments)
    {
        super(fm);
        this.mNumofTabs = mNumofTabs;
        this.swipeTabFragments = swipeTabFragments;
    }

    @Override
    public Fragment getItem(int position) {

        return this.swipeTabFragments.get(position);
    }

    @Override
    public int getCount() {
        return mNumofTabs;
    }
}
