/*
 * Shows a bookkeeping screen with two tabs whose pages are TallyTypeFragment instances, one per
 * bill type, and opens the main drawer from the title bar. The tabs are added by hand and then
 * linked to the ViewPager with listeners in both directions, so swiping and tapping stay in step.
 */
package com.torbetix.brickie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.adapter.TabPagerAdapter;

/**
 * 记账
 */
public class TallyFragment extends BaseFragment {

    @BindView(R.id.iv_titlebar_left)
    ImageView iv_titlebar_left;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab order sets page order: index 0 pairs with billType 0 and index 1 with billType 1, and
     * this array must have the same length as tabFragments.
     */
    private String[] tabTitles = {"支出","收入"};
    private Fragment[] tabFragments = new Fragment[2];


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Tabs and pages are created only on first inflation; later calls return the cached view,
        // so no tabs are added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tally, container, false);
            ButterKnife.bind(this, rootView);

            iv_titlebar_left.setBackgroundResource(R.mipmap.menu);

            for (String tabTitle : tabTitles) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
            }

            setupViewPager();

        }
        return rootView;
    }

    private void setupViewPager() {

        // Each page reads its billType from its arguments: 0 for the first tab and 1 for the
        // second.
        tabFragments[0] = new TallyTypeFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("billType",0);
        tabFragments[0].setArguments(bundle1);

        tabFragments[1] = new TallyTypeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("billType",1);
        tabFragments[1].setArguments(bundle2);


        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),tabTitles,tabFragments);
        viewPager.setAdapter(pagerAdapter);

        // The two listeners keep tab and page in sync: a swipe selects the matching tab, and a tab
        // tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }


    /**
     * Requires the host to be MainActivity, whose drawer opens from the start edge.
     */
    @OnClick(R.id.iv_titlebar_left)
    public void open(){
        ((MainActivity)context).getDrawerLayout().openDrawer(GravityCompat.START,true);
    }

}
