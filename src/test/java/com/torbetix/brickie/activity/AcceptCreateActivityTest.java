/*
 * Robolectric tests that walk an acceptance through its life: it is created for a project's
 * current stage, its details are shown, one image is signed by hand and the signature is posted.
 * Each step is checked against the backend's acceptance detail. openCreate builds the project and
 * stores its current item id in itemId, and accept() reads that id, so openCreate must run first
 * in every test. Activities are chained by building each next screen from the intent the previous
 * one started.
 */
package com.torbetix.brickie.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Accept;
import com.torbetix.brickie.fragment.MenuFragmentTest;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AcceptCreateActivityTest extends AppTest {
    /**
     * Stage id of the project that openCreate made; it stays null until openCreate runs, and
     * accept() queries with it.
     */
    private String itemId;

    /** A project whose first stage is 开工, and the create screen opened on it as ProgressFragment's "验收" does. */
    private AcceptCreateActivity openCreate() throws Exception {
        String projectId = MenuFragmentTest.createProject(signedIn(), "Lakeside", null, null);
        // The profile's currentItemId is the stage the create screen works on, and it is the same
        // id the acceptance detail is later looked up by.
        itemId = JSON.parseObject(call("/app/project/profile/" + projectId, null)).getJSONObject("result").getString("currentItemId");
        final AcceptCreateActivity create = Robolectric.buildActivity(AcceptCreateActivity.class,
                new Intent().putExtra("id", itemId).putExtra("name", "开工")).setup().get();
        // the member list shows its empty view until the company's members come
        waitFor(() -> row(create, R.id.rc_member, 0) != null && row(create, R.id.rc_member, 0).findViewById(R.id.tv_name) != null);
        return create;
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Counts adapter items, not laid-out views, so a trailing add-photo tile is included.
     */
    private static int rows(Activity activity, int id) {
        return list(activity, id).getAdapter().getItemCount();
    }

    /**
     * findViewByPosition gives null for a row not yet laid out, which is why openCreate's wait
     * checks for null before looking inside the row.
     */
    private static View row(Activity activity, int list, int position) {
        return list(activity, list).getLayoutManager().findViewByPosition(position);
    }

    /** Picks one small PNG through the photopicker stand-in's answer and waits for its upload. */
    private static void pickPhoto(final Activity activity) throws Exception {
        // The last row is the add-photo tile; clicking its image starts the picker for a result.
        View footer = row(activity, R.id.rc_photo, rows(activity, R.id.rc_photo) - 1);
        footer.findViewById(R.id.iv).performClick();
        File png = new File(activity.getCacheDir(), "accept.png");
        FileOutputStream out = new FileOutputStream(png);
        // A 40x30 bitmap written as PNG; the quality argument of 100 has no effect on PNG output.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        // Answers the pending startActivityForResult with RESULT_OK and the one file path under
        // the picker's selected-photos key.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // Two rows means the single picked photo plus the add tile; before the upload ends only
        // the tile is there.
        waitFor(() -> rows(activity, R.id.rc_photo) == 2);
    }

    /**
     * Returns the whole response, so callers can read either result or message.
     */
    private JSONObject accept() throws Exception {
        return JSON.parseObject(call("/app/acceptance/detail/" + itemId, null));
    }

    @Test
    public void createThenSignAnImageByHand() throws Exception {
        AcceptCreateActivity create = openCreate();
        assertEquals("当前施工计划：开工", ((TextView) create.findViewById(R.id.tv_project)).getText().toString());
        View me = row(create, R.id.rc_member, 0);
        assertEquals("管理员：", text(me, R.id.tv_role));
        assertEquals(UserPrefs.getPhone(), text(me, R.id.tv_name));
        pickPhoto(create);
        // Selecting photo 0 and then the member marks that image as one to sign; the check icon
        // appears only after both clicks.
        row(create, R.id.rc_photo, 0).performClick();
        me.performClick();
        waitFor(() -> row(create, R.id.rc_photo, 0).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(create, R.id.rc_member, 0).findViewById(R.id.iv).getVisibility());
        // The title bar's right button submits, and the screen finishes on success.
        create.findViewById(R.id.tv_titlebar_right).performClick();
        waitForToast("创建验收成功");
        assertTrue(create.isFinishing());
        JSONObject image = accept().getJSONObject("result").getJSONArray("images").getJSONObject(0);
        // needSign is true because the image was selected before submitting.
        assertTrue(image.getBooleanValue("needSign"));

        JSONObject shown = accept();
        shown.getJSONObject("result").getJSONArray("images").add(0, JSON.parseObject("{\"imageUrl\":\"plain\",\"needSign\":false}"));
        AcceptDetailsActivity details = Robolectric.buildActivity(AcceptDetailsActivity.class, new Intent()
                .putExtra("id", itemId).putExtra("name", "开工").putExtra("key", shown.toJSONString())).setup().get();
        assertEquals(3, rows(details, R.id.rc_photo));
        // On the details screen the member check icon is hidden, while on the create screen it
        // showed.
        assertEquals(View.GONE, row(details, R.id.rc_member, 0).findViewById(R.id.iv).getVisibility());
        details.findViewById(R.id.btn_sign).performClick();
        Intent toWrite = shadowOf(details).getNextStartedActivity();
        assertEquals(HandWriteActivity.class.getName(), toWrite.getComponent().getClassName());
        assertEquals(image.getString("imageUrl"), ((Accept.ResultBean.ImagesBean) toWrite.getSerializableExtra("key")).getImageUrl());

        HandWriteActivity write = Robolectric.buildActivity(HandWriteActivity.class, toWrite).setup().get();
        View pad = ((ViewGroup) write.findViewById(R.id.ll_content)).getChildAt(0);
        // A down at (30,40) and an up at (90,60) make one stroke, enough for the signature bytes
        // checked below to be non-empty.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 60, 0));
        write.findViewById(R.id.iv_titlebar_right).performClick();
        Intent toPost = shadowOf(write).getNextStartedActivity();
        assertEquals(SignPostActivity.class.getName(), toPost.getComponent().getClassName());
        assertTrue(toPost.getByteArrayExtra("sign").length > 0);

        SignPostActivity post = Robolectric.buildActivity(SignPostActivity.class, toPost).setup().get();
        post.findViewById(R.id.tv_titlebar_right).performClick();
        waitForToast("签名成功");
        // After posting, the first user's finished flag is true.
        assertTrue(accept().getJSONObject("result").getJSONArray("users").getJSONObject(0).getBooleanValue("finished"));
    }

    @Test
    public void createWithoutPhotosOrMembersIsRefused() throws Exception {
        AcceptCreateActivity create = openCreate();
        create.findViewById(R.id.tv_titlebar_right).performClick();
        waitForToast("图片数量不能为0");
        pickPhoto(create);
        create.findViewById(R.id.tv_titlebar_right).performClick();
        waitForToast("请选择验收人员");
        assertEquals("该施工阶段还没有验收", accept().getString("message"));
    }
}
