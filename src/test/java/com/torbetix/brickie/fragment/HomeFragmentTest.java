/*
 * Tests the Home tab of Main for the picked project. Setup calls the server directly to advance
 * the first stage and post a log. The test then checks every detail field, the pause and resume
 * toggle, a toggle that fails and goes back, and the call prompts. The second test covers a user
 * with no project and a project owner who may neither pause nor sign.
 */
package com.torbetix.brickie.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torbetix.brickie.fragment.MenuFragmentTest.createProject;
import static com.torbetix.brickie.fragment.MenuFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    /**
     * Fetches the project's profile "result" straight from the server, to check state apart from
     * the screen.
     */
    private static JSONObject profile(String projectId) throws Exception {
        return JSON.parseObject(call("/app/project/profile/" + projectId, null)).getJSONObject("result");
    }

    /** Opens Main and waits until Home shows the picked project's manager. */
    private static View openHome(MainActivity main) throws Exception {
        View home = fragment(main, HomeFragment.class).getView();
        // The manager's name appears only once the project has loaded, so it marks Home as ready.
        waitFor(() -> "王经理".equals(text(home, R.id.tv_manager)));
        return home;
    }

    @Test
    public void showsTheProjectPausesResumesAndCallsTheManager() throws Exception {
        UserInfo.ResultBean me = signedIn();
        String manager = newPhone(), owner = newPhone();
        String projectId = createProject(me, "东湖花园", manager, owner);
        // Sets the first plan stage to status 2 through the API, then posts a log entry against
        // the profile's current item.
        String firstStage = profile(projectId).getJSONArray("itemList").getJSONObject(0).getString("itemId");
        call("/app/project/updateProjectItemStatus/" + firstStage + "/2", null);
        call("/app/project/log/create", "{\"planItemId\":\"" + profile(projectId).getString("currentItemId")
                + "\",\"creator\":\"" + me.getId() + "\",\"content\":\"水电开槽完成\"}");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View home = openHome(main);
        assertEquals("东湖花园", text(home, R.id.tv_titlebar));
        assertEquals("李业主", text(home, R.id.tv_user));
        assertEquals("成都市人民南路1号", text(home, R.id.tv_address));
        assertEquals("14", text(home, R.id.tv_rate));
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.rc_plan)).getAdapter().getItemCount());
        // The newest log entry is shown in the first row of the log list.
        assertEquals("水电开槽完成", text(((RecyclerView) home.findViewById(R.id.rc)).getChildAt(0), R.id.tv));
        // The btn_sign background shows the user has not signed in today.
        assertEquals(R.mipmap.btn_sign, shadowOf(home.findViewById(R.id.tv_sign).getBackground()).getCreatedFromResId());

        // Each click on the status row toggles the project: it is stored as 3 while paused and as
        // 1 after resuming.
        home.findViewById(R.id.rl_status).performClick();
        waitForToast("项目已暂停");
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_status_left).getVisibility());
        assertEquals(3, profile(projectId).getIntValue("status"));
        home.findViewById(R.id.rl_status).performClick();
        waitForToast("项目已恢复到进行中状态");
        assertEquals(1, profile(projectId).getIntValue("status"));
        // Port 1 on localhost accepts no connection. The click shows the paused marker at once,
        // then hides it again when the request fails.
        AppConfig.HOST = "http://127.0.0.1:1"; // nothing answers: the switch goes back
        home.findViewById(R.id.rl_status).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_status_left).getVisibility());
        waitFor(() -> home.findViewById(R.id.tv_status_left).getVisibility() == View.GONE);
        // Restores the real host, so the calls below reach the test server.
        AppConfig.HOST = server.url();

        // With CALL_PHONE granted, confirming the prompt starts an ACTION_CALL intent for the
        // manager's number.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.iv_call_manager).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("即将拨打手机号：" + manager,
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + manager, dial.getData().toString());
        home.findViewById(R.id.iv_call_user).performClick();
        // The owner's call icon prompts with the owner's number.
        assertEquals("即将拨打手机号：" + owner, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ownerCannotPauseOrSignAndNoProjectRefusesCalls() throws Exception {
        signedIn();
        MainActivity empty = Robolectric.setupActivity(MainActivity.class);
        // Rows in the menu list mean loading has finished, so the call click is not tested too
        // early.
        waitFor(() -> ((RecyclerView) fragment(empty, MenuFragment.class).getView().findViewById(R.id.rc)).getChildCount() > 0);
        View nothing = fragment(empty, HomeFragment.class).getView();
        // With no project, the call icon only shows a toast and starts nothing.
        nothing.findViewById(R.id.iv_call_manager).performClick();
        assertEquals("还没有项目哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        String owner = newPhone();
        String projectId = createProject(signedIn(), "东湖花园", newPhone(), owner);
        // The owner logs in with the default password 123456.
        signedInAs(owner, "123456");
        View home = openHome(Robolectric.setupActivity(MainActivity.class));
        // An owner sees no sign button and no visible title-bar right button.
        assertEquals(View.GONE, home.findViewById(R.id.tv_sign).getVisibility());
        assertFalse(home.findViewById(R.id.iv_titlebar_right).getVisibility() == View.VISIBLE);
        // The owner's click on the status row leaves both the marker and the server status
        // unchanged.
        home.findViewById(R.id.rl_status).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.tv_status_left).getVisibility());
        assertEquals(1, profile(projectId).getIntValue("status"));
    }
}
