/*
 * Hosts a drawer menu and five content pages switched by a bottom RadioGroup. onCreate adds the
 * menu page and all five content pages in one transaction and hides all but the first; later
 * switches only hide one page and show another, so each page instance lasts as long as the
 * activity. currentIndex tracks the visible page by its index in the fragments array. While
 * started, the activity listens on EventBus for LogEvent and then checks the progress button,
 * which goes through the same switch path as a tap.
 */
package com.torbetix.brickie.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.event.LogEvent;
import com.torbetix.brickie.fragment.HomeFragment;
import com.torbetix.brickie.fragment.MenuFragment;
import com.torbetix.brickie.fragment.MyFragment;
import com.torbetix.brickie.fragment.ProgressFragment;
import com.torbetix.brickie.fragment.QualityFragment;
import com.torbetix.brickie.fragment.TallyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：左侧项目菜单，底部五个页面
 */

public class MainActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rg)
    RadioGroup rg;

    /**
     * Order 0 to 4 matches the radio button ids in the listener below; currentIndex starts at 0,
     * the page left visible in onCreate.
     */
    private Fragment[] fragments;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;
        //主界面不滑动返回，左侧滑出菜单
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        fragments = new Fragment[]{new HomeFragment(), new ProgressFragment(), new QualityFragment(),
                new TallyFragment(), new MyFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_menu, new MenuFragment());
        // All five pages share one container; each page after index 0 is hidden at once so only
        // the home page shows at first.
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_content, fragments[i]);
            if (i != 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();

        // Maps each checked button id to a page index from 0 to 4; an id not listed leaves the
        // current page in place.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        showFragment(0);
                        break;
                    case R.id.rb_progress:
                        showFragment(1);
                        break;
                    case R.id.rb_quality:
                        showFragment(2);
                        break;
                    case R.id.rb_tally:
                        showFragment(3);
                        break;
                    case R.id.rb_my:
                        showFragment(4);
                        break;
                }
            }
        });
    }

    private void showFragment(int index) {
        // Skips the transaction when the requested page is already shown.
        if (index == currentIndex) return;
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentIndex])
                .show(fragments[index])
                .commit();
        // Set after commit so the next switch hides this page.
        currentIndex = index;
    }

    //首页点击施工阶段，切换到进度页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toProgress(LogEvent event) {
        // Checking the button fires the listener above, which calls showFragment(1); the event's
        // contents are not read. ThreadMode.MAIN makes this run on the UI thread whichever thread
        // posted the event.
        rg.check(R.id.rb_progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart paired with unregistration in onStop means events posted while
        // the activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the bound drawer, which is null before onCreate binds the views.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }
}
