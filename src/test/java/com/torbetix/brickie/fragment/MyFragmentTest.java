/*
 * Tests for the "my" tab and EvaluateActivity. A project whose status is set through the backend
 * makes MainActivity prompt for an evaluation. The profile fields are compared with the backend's
 * account detail. The evaluation form must refuse a missing rating and accept a complete one. The
 * avatar flow goes through PhotoPicker and UCrop results and must survive an activity recreation
 * before the upload lands in UserPrefs and the backend. Native graphics mode lets Bitmap.compress
 * write real PNG files for the pick and crop steps.
 */
package com.torbetix.brickie.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.EvaluateActivity;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.util.UserPrefs;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFragmentTest extends AppTest {

    /**
     * Switches to the tab with its radio button and returns MyFragment's root view. The lookup
     * throws if the fragment has not been added.
     */
    private static View openMe(MainActivity main) {
        main.findViewById(R.id.rb_my).performClick();
        return MenuFragmentTest.fragment(main, MyFragment.class).getView();
    }

    /**
     * Reads the backend's account detail "result" object for a user, used as the expected values
     * on screen.
     */
    private static JSONObject account(String userId) throws Exception {
        return JSON.parseObject(call("/niwaj/account/detail?userId=" + userId, null)).getJSONObject("result");
    }

    /**
     * Creates missing parent directories first, because the crop output path may point into a
     * directory that does not exist yet. Then it writes a 60x40 PNG, and try-with-resources closes
     * the stream.
     */
    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void profileEvaluationAndAvatar() throws Exception {
        final UserInfo.ResultBean user = signedIn();
        // The signed-in user's own phone is the manager and there is no owner, so this user
        // belongs to the project.
        String projectId = MenuFragmentTest.createProject(user, "Villa", UserPrefs.getPhone(), null);
        // The status is changed before the activity starts, so the prompt is already due on
        // launch.
        call("/app/project/status/" + projectId + "/2", null);
        // buildActivity keeps the controller, which the avatar step needs for recreate().
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        final View me = openMe(main);

        // the prompt for the finished project opens EvaluateActivity
        waitFor(() -> prompt() != null);
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek waits without consuming the intent, and the next line takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent evaluate = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("Villa", evaluate.getStringExtra("name"));
        JSONObject company = account(user.getId()).getJSONArray("userCompanyList").getJSONObject(0);
        assertEquals(user.getLoginAccount(), text(me, R.id.tv_name));
        // effDays is shown as sent, while expDate gets the "到期日期：" prefix.
        assertEquals(company.getString("effDays"), text(me, R.id.tv_num));
        assertEquals("到期日期：" + company.getString("expDate"), text(me, R.id.tv_time));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_time).getVisibility());

        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class, evaluate).setup().get();
        // The title bar is reached through the root view because it lies outside the content the
        // activity's own lookup is aimed at.
        assertEquals("Villa", text(screen.findViewById(R.id.btn_submit).getRootView(), R.id.tv_titlebar));
        // Submitting with no rating only toasts and leaves the screen open; the complete submit
        // after it must finish the activity.
        screen.findViewById(R.id.btn_submit).performClick();
        waitForToast("请先评分~~");
        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) screen.findViewById(R.id.edt_content)).setText("工期准时");
        screen.findViewById(R.id.btn_submit).performClick();
        waitForToast("评价成功");
        assertTrue(screen.isFinishing());
        // An empty notScoreProjectList confirms that the backend stored the evaluation.
        assertTrue(account(user.getId()).getJSONArray("notScoreProjectList").isEmpty());

        // avatar: picked, cropped (the crop tool's output written here), compressed, uploaded
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writeImage(picked);
        me.findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Feeds the picker's result back as a one-element path list; the fragment must answer by
        // starting UCrop with that file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(picked.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes the image at UCrop's output URI, since no real crop activity runs.
        writeImage(new File(output.getPath()));
        controller.recreate(); // e.g. turned while cropping: the result reaches a new fragment
        // The result is delivered with the crop's own request code to the recreated activity,
        // whose new fragment must pick it up and upload.
        shadowOf(controller.get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The upload is asynchronous, so the test waits until UserPrefs holds a non-empty avatar
        // URL.
        waitFor(() -> !UserPrefs.getAvatarUrl().isEmpty());
        String key = account(user.getId()).getString("avatarUrl");
        assertEquals(UserPrefs.getAvatarUrl(), key);
        // The stored key must resolve to a non-empty download from the backend.
        assertTrue(call("/niwaj/fileController/downloadFile?fileOssKey=" + key, null).length() > 0);
    }

    /**
     * Returns the first showing dialog whose message is the evaluation prompt, or null while none
     * is shown. The match is cast to AlertDialog.
     */
    private static AlertDialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && "项目已完成，去评价吧！".equals(message.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void ownerSeesNoDaysLeft() throws Exception {
        String owner = newPhone();
        // The owner phone is the only user given, with no manager.
        MenuFragmentTest.createProject(signedIn(), "Villa", null, owner);
        signedInAs(owner, "123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final View me = openMe(main);
        // The expiry row is hidden for the owner. Since loading is asynchronous, the test waits
        // instead of asserting at once.
        waitFor(() -> me.findViewById(R.id.ll_time).getVisibility() == View.GONE);
        // The owner's name from createProject is shown here, where the first test saw the login
        // account.
        assertEquals("李业主", text(me, R.id.tv_name));
    }
}
