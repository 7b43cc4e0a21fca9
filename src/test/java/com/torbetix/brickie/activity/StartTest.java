/*
 * Tests the launch screen. When UserPrefs marks a first start, LeadActivity shows two guide pages,
 * and the start button on the last page opens login. A later launch goes straight to login, or to
 * Main when a user is saved.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be read
     * only once.
     */
    private Intent nextFrom(LeadActivity lead) {
        return shadowOf(lead).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsBothLeadPagesThenLogin() {
        // The first-start flag is forced on, so the guide pages are shown whatever an earlier test
        // left in the prefs.
        UserPrefs.setFirst(true);
        LeadActivity lead = Robolectric.setupActivity(LeadActivity.class);
        ViewPager pager = (ViewPager) lead.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The second page's fragment is at index 1 and shows the lead_page_second image.
        pager.setCurrentItem(1);
        ImageView second = (ImageView) lead.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.iv);
        assertEquals(R.mipmap.lead_page_second, shadowOf(second.getDrawable()).getCreatedFromResId());
        View start = lead.findViewById(R.id.btn_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(LoginActivity.class.getName(), nextFrom(lead).getComponent().getClassName());
        assertTrue(lead.isFinishing());

        // A second launch skips the pages and opens login directly, so the start click cleared the
        // first-start flag.
        LeadActivity again = Robolectric.setupActivity(LeadActivity.class);
        assertEquals(LoginActivity.class.getName(), nextFrom(again).getComponent().getClassName());
    }

    @Test
    public void laterStartWithSavedUserGoesToMain() throws Exception {
        // With the flag off and a signed-in user saved, launching opens Main instead of login.
        UserPrefs.setFirst(false);
        signedIn();
        LeadActivity lead = Robolectric.setupActivity(LeadActivity.class);
        assertEquals(MainActivity.class.getName(), nextFrom(lead).getComponent().getClassName());
    }
}
