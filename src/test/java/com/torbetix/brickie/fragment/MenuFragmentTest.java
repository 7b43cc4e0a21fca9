/*
 * Tests for the project menu, run under Robolectric against the backend that AppTest's call()
 * reaches. Each test creates projects through the same REST calls AddPlanActivity makes and then
 * starts MainActivity. It reads the menu's RecyclerView and checks that projects are grouped by
 * pinyin initial and filtered by company and role. It also checks that the side index scrolls the
 * list and that picking a row retitles the Home and Quality fragments. The other fragment tests
 * reuse the static helpers createProject, fragment and rows.
 */
package com.torbetix.brickie.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MenuFragmentTest extends AppTest {

    /**
     * Creates a project at the backend as AddPlanActivity does: generated stages, a manager and an owner
     * (a null phone leaves that one out).
     */
    public static String createProject(UserInfo.ResultBean user, String name, String managerPhone, String ownerPhone)
            throws Exception {
        // The backend generates the stage list for fixed dates, and its "result" array is sent
        // back unchanged as itemList.
        JSONArray items = JSON.parseObject(call("/api/project/item/generate",
                "{\"startDate\":\"2024-03-04\",\"endDate\":\"2024-04-26\",\"holidayConstruct\":false}")).getJSONArray("result");
        JSONArray users = new JSONArray();
        // roleId "2" marks the manager entry; the second test expects UserPrefs.getRoleId() to
        // report "2" after signing in with this phone.
        users.add(new JSONObject().fluentPut("roleId", "2").fluentPut("name", "王经理").fluentPut("mobile", managerPhone));
        users.add(new JSONObject().fluentPut("roleId", "5").fluentPut("name", "李业主").fluentPut("mobile", ownerPhone));
        // The project goes to the user's first company, so a user with an empty company list makes
        // get(0) throw.
        JSONObject body = new JSONObject().fluentPut("companyId", user.getUserCompanyList().get(0).getCompanyId())
                .fluentPut("name", name).fluentPut("startDate", "2024-03-04").fluentPut("endDate", "2024-04-26")
                .fluentPut("amount", 150000f).fluentPut("acreage", 98f).fluentPut("holidayConstruct", false)
                .fluentPut("constructAddress", "成都市人民南路1号").fluentPut("houseType", "三居室")
                .fluentPut("userList", users).fluentPut("itemList", items);
        // Returns the new project's id from result.id; other tests use it to query or change the
        // project.
        return JSON.parseObject(call("/api/project/create?userId=" + user.getId(), body.toJSONString()))
                .getJSONObject("result").getString("id");
    }

    /**
     * Searches only the activity's top-level support fragments and returns the first one of the
     * given type. It fails with the type's name rather than returning null, so a missing tab shows
     * up as a clear test failure.
     */
    public static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }

    /** The menu's visible rows as "letter name" (no letter where the header is hidden), once it holds this many. */
    public static List<String> rows(RecyclerView rc, int count) throws Exception {
        // The wait needs both the expected item count and a first child that already has tv_name,
        // so an unbound or placeholder row is never read. Only children currently laid out are
        // collected, so seven projects can yield just five rows.
        waitFor(() -> rc.getAdapter().getItemCount() == count && rc.getChildCount() > 0
                && rc.getChildAt(0).findViewById(R.id.tv_name) != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rc.getChildCount(); i++) {
            View row = rc.getChildAt(i);
            TextView letter = (TextView) row.findViewById(R.id.tv_letter);
            // The letter is visible only on the first row of each group, e.g. "A 阿里公寓" is followed
            // by plain "安居苑".
            rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.tv_name)).getText());
        }
        return rows;
    }

    /** Touches the side index at the n-th of its 27 letters (A..Z, #). */
    private static void touchIndex(View sideBar, int n) {
        // y is the centre of band n of 27 equal bands, height * (n + 0.5) / 27. For n = 26 ('#')
        // that is 26.5/27 of the height; x = 10 stays inside the bar. DOWN and UP go to the same
        // point.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, sideBar.getHeight() * (n + 0.5f) / 27, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, sideBar.getHeight() * (n + 0.5f) / 27, 0));
    }

    @Test
    public void listsCompanyProjectsByLetterAndPicksOne() throws Exception {
        // The list below must hold exactly seven rows, so 城南别墅 must not appear for the user signed
        // in next.
        createProject(signedIn(), "城南别墅", newPhone(), newPhone());  // another company's
        UserInfo.ResultBean me = signedIn();
        for (String name : new String[]{"北京路装修", "2号楼", "海棠湾", "阿里公寓", "枫林苑", "东湖花园", "安居苑"}) {
            createProject(me, name, newPhone(), newPhone());
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rc = (RecyclerView) fragment(main, MenuFragment.class).getView().findViewById(R.id.rc);
        // Names sort by pinyin initial, and the digit-led "2号楼" falls under '#' at the end. Only
        // the first five rows fit on screen.
        assertEquals(Arrays.asList("A 阿里公寓", "安居苑", "B 北京路装修", "D 东湖花园", "F 枫林苑"), rows(rc, 7));
        View sideBar = main.findViewById(R.id.sideBar);
        // Index 26 is '#'. The list scrolls to its end, so the last five rows show, ending with "#
        // 2号楼".
        touchIndex(sideBar, 26);
        assertEquals(Arrays.asList("B 北京路装修", "D 东湖花园", "F 枫林苑", "H 海棠湾", "# 2号楼"), rows(rc, 7));
        // Index 0 ('A') scrolls back to the top.
        touchIndex(sideBar, 0);
        assertEquals("A 阿里公寓", rows(rc, 7).get(0));

        // With the list at the top, child 3 is 东湖花园 (after 阿里公寓, 安居苑 and 北京路装修). The pick must
        // retitle both fragments.
        rc.getChildAt(3).performClick();
        assertEquals("东湖花园", ((TextView) fragment(main, HomeFragment.class).getView()
                .findViewById(R.id.tv_titlebar)).getText().toString());
        assertEquals("东湖花园", ((TextView) fragment(main, QualityFragment.class).getView()
                .findViewById(R.id.tv_titlebar)).getText().toString());
    }

    @Test
    public void othersThanAdminSeeOnlyTheirOwnProjects() throws Exception {
        UserInfo.ResultBean admin = signedIn();
        String manager = newPhone();
        // Only 甲方小区 names the new manager phone, so only that project is linked to the manager.
        createProject(admin, "甲方小区", manager, newPhone());
        createProject(admin, "乙方小区", newPhone(), newPhone());
        signedInAs(manager, "123456");
        assertEquals("2", UserPrefs.getRoleId());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rc = (RecyclerView) fragment(main, MenuFragment.class).getView().findViewById(R.id.rc);
        // The manager sees just their own project; J is the pinyin initial of 甲.
        assertEquals(Arrays.asList("J 甲方小区"), rows(rc, 1));
    }
}
