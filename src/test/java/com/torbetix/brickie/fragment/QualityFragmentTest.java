/*
 * Tests for binding site cameras on the quality tab. openQuality creates a project, switches
 * MainActivity to the tab and stores main, quality and projectId for bind() and cameras(). bind()
 * fills the title-bar dialog and confirms it; each outcome is seen as a toast and checked against
 * the backend's camera list. A bound camera must appear in the list and open EZPlayActivity.
 */
package com.torbetix.brickie.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.EZPlayActivity;
import com.torbetix.brickie.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QualityFragmentTest extends AppTest {
    private MainActivity main;
    private QualityFragment quality;
    private String projectId;

    /** A project (as AddPlanActivity creates it), open on the Quality page. */
    private void openQuality() throws Exception {
        // The project has no manager or owner phone.
        projectId = MenuFragmentTest.createProject(signedIn(), "Lakeside", null, null);
        main = Robolectric.setupActivity(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg)).check(R.id.rb_quality);
        quality = MenuFragmentTest.fragment(main, QualityFragment.class);
        // The title shows the project name once the fragment has loaded the project.
        waitFor(() -> "Lakeside".equals(((TextView) quality.getView().findViewById(R.id.tv_titlebar)).getText().toString()));
    }

    /** "绑定摄像头": fills the dialog and confirms. */
    private void bind(String title, String serial, String code) {
        quality.getView().findViewById(R.id.tv_titlebar_right).performClick();
        // The latest dialog is taken as the bind dialog just opened by the title-bar click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edt_deviceSerial)).setText(serial);
        ((EditText) dialog.findViewById(R.id.edt_verifyCode)).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private JSONArray cameras() throws Exception {
        // The backend's cameras for this project, the stored truth after each bind.
        return JSON.parseObject(call("/app/camera/numbers?projectId=" + projectId, null)).getJSONArray("result");
    }

    @Test
    public void addedCameraIsListedAndPlays() throws Exception {
        openQuality();
        bind("大门", "C12345678", "ABCDEF");
        waitForToast("绑定成功");
        final RecyclerView rc = (RecyclerView) quality.getView().findViewById(R.id.rc);
        waitFor(() -> {
            View row = rc.getLayoutManager().findViewByPosition(0);
            // row 0 is the empty view until the list comes
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.tv_name);
            return name != null && "大门".equals(name.getText().toString());
        });
        // The backend keeps the serial exactly as typed.
        assertEquals("C12345678", cameras().getJSONObject(0).getString("deviceSerial"));

        // Clicking row 0 starts EZPlayActivity, which is built from the captured intent.
        rc.getLayoutManager().findViewByPosition(0).performClick();
        Intent toPlay = shadowOf(main).getNextStartedActivity();
        assertEquals(EZPlayActivity.class.getName(), toPlay.getComponent().getClassName());
        EZPlayActivity play = Robolectric.buildActivity(EZPlayActivity.class, toPlay).setup().get();
        assertEquals("大门", ((TextView) play.findViewById(R.id.tv_titlebar)).getText().toString());
        // The status line is "正在播放" followed by the camera title.
        assertEquals("正在播放大门", ((TextView) play.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void incompleteUnknownOrWronglyCodedCamerasAreNotBound() throws Exception {
        openQuality();
        // Empty fields fail locally. "c-1" is an unknown device, and "123" is a wrong code for a
        // known serial. The same serial with an empty code then binds.
        bind("大门", "", "");
        waitForToast("信息填写不完整");
        bind("大门", "c-1", "");
        waitForToast("设备不存在");
        bind("大门", "C12345678", "123");
        waitForToast("设备验证码错误");
        bind("大门", "C12345678", "");
        waitForToast("绑定成功");
        // A second bind of the same serial under another title is refused, so the backend keeps
        // one camera.
        bind("后门", "C12345678", "");
        waitForToast("该摄像头已绑定到这个项目");
        assertEquals(1, cameras().size());
    }
}
