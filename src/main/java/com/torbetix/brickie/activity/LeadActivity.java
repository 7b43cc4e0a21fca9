/*
 * Entry screen. On the first launch it shows a two-page intro in a ViewPager, with the start
 * button visible only on the last page. After that it goes straight on. start() clears the
 * first-launch flag, then toNext opens LoginActivity when no user id is saved and MainActivity
 * otherwise. toNext finishes this screen, so Back does not return to it.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetix.brickie.R;
import com.torbetix.brickie.fragment.LeadFirstFragment;
import com.torbetix.brickie.fragment.LeadSecondFragment;
import com.torbetix.brickie.util.UserPrefs;

/**
 * 启动页：首次启动显示引导页，之后进入登录或主界面
 */

public class LeadActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_start)
    Button btn_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return comes before setContentView and ButterKnife.bind, so no layout or
        // bindings exist on this path.
        if (!UserPrefs.isFirst()) {
            toNext();
            return;
        }
        setContentView(R.layout.activity_lead);
        ButterKnife.bind(this);

        // The two pages are created once, and getItem returns these same instances.
        final Fragment[] fragments = {new LeadFirstFragment(), new LeadSecondFragment()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //最后一页显示进入按钮
                btn_start.setVisibility(position == fragments.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_start)
    public void start() {
        // Cleared before leaving so the intro appears only on the first launch.
        UserPrefs.setFirst(false);
        toNext();
    }

    /**
     * 已保存用户进入主界面，否则去登录
     */
    private void toNext() {
        // A null or empty saved user id sends the user to login.
        if (TextUtils.isEmpty(UserPrefs.getUserId())) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes this screen from the back stack in both branches.
        finish();
    }
}
