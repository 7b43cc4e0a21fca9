/*
 * Tests the daily sign-in. Home's sign button opens SignActivity with the current project's id.
 * located grants coarse location and waits for an address. Signing once succeeds and closes the
 * screen, after which Home shows the signed background and the server reports signed. A second
 * sign-in for the same project is refused. With AMap.devicePosition set to null no address
 * appears, and signing shows a location-failure dialog.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.torbetix.brickie.fragment.MenuFragmentTest.createProject;
import static com.torbetix.brickie.fragment.MenuFragmentTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignActivityTest extends AppTest {

    /** Opens Sign for a project with the location permission granted, and waits for the located address. */
    private static SignActivity located(Intent intent) throws Exception {
        // The permission is granted before setup, so the activity can start locating as it is
        // created.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        // An address is shown only once a location has been resolved, so a non-empty text marks
        // the fix.
        waitFor(() -> ((TextView) sign.findViewById(R.id.tv_address)).getText().length() > 0);
        return sign;
    }

    @Test
    public void signsInOnSiteAndHomeShowsSigned() throws Exception {
        UserInfo.ResultBean me = signedIn();
        String projectId = createProject(me, "东湖花园", newPhone(), newPhone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View home = fragment(main, HomeFragment.class).getView();
        // The title shows the project name only after Home has loaded it, so the sign button is
        // not used before then.
        waitFor(() -> "东湖花园".equals(((TextView) home.findViewById(R.id.tv_titlebar)).getText().toString()));
        home.findViewById(R.id.tv_sign).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the id returned by createProject under "projectId".
        assertEquals(projectId, intent.getStringExtra("projectId"));

        SignActivity sign = located(intent);
        coveredBy(controller, sign);
        assertEquals(PixelFormat.OPAQUE, sign.getWindow().getDecorView().getBackground().getOpacity());
        // The address shows the city followed by latitude and longitude to four decimals.
        assertEquals("成都市(30.6570,104.0660)", ((TextView) sign.findViewById(R.id.tv_address)).getText().toString());
        sign.findViewById(R.id.btn_sign).performClick();
        waitForToast("签到成功");
        assertTrue(sign.isFinishing());
        // Resuming Main lets Home redraw the sign button with the signed background.
        controller.resume();
        assertEquals(R.mipmap.btn_sign_ch, shadowOf(home.findViewById(R.id.tv_sign).getBackground()).getCreatedFromResId());
        // The server's sign-in record for this project and user must also read signed.
        assertTrue(JSON.parseObject(call("/app/project/signin/" + projectId + "?userId=" + me.getId(), null))
                .getJSONObject("result").getBooleanValue("signed"));
    }

    @Test
    public void secondSignAndNoFixAreRefused() throws Exception {
        Intent intent = new Intent().putExtra("projectId", createProject(signedIn(), "东湖花园", newPhone(), newPhone()));
        located(intent).findViewById(R.id.btn_sign).performClick();
        waitForToast("签到成功");
        SignActivity again = located(intent);
        again.findViewById(R.id.btn_sign).performClick();
        // The second sign-in is refused and leaves the screen open.
        waitForToast("今天已经签到过了");
        assertFalse(again.isFinishing());

        // devicePosition is static and shared by every test, so it is saved here and restored in
        // finally even if an assertion fails.
        LatLng here = AMap.devicePosition;
        AMap.devicePosition = null;
        try {
            SignActivity lost = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
            // With no position there is no address to wait for, so draining the looper is enough.
            shadowOf(Looper.getMainLooper()).idle();
            lost.findViewById(R.id.btn_sign).performClick();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("定位失败，请开启网络定位",
                    ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
            assertEquals("", ((TextView) lost.findViewById(R.id.tv_address)).getText().toString());
        } finally {
            AMap.devicePosition = here;
        }
    }
}
