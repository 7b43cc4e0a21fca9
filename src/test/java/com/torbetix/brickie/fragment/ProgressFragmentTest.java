/*
 * Tests for the progress tab. openProgress creates a two-stage project with dates relative to
 * today and opens the tab, storing main and progress for the helpers, so it must run first in each
 * test. The "更多" popup is used to post a log with a photo through AddLogActivity, to open
 * acceptance creation and to complete the current stage. The backend is queried afterwards to
 * confirm the stored log, stage status and rate. The second test checks the refusals for an empty
 * log and for finishing a stage that is not current.
 */
package com.torbetix.brickie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.AcceptCreateActivity;
import com.torbetix.brickie.activity.AddLogActivity;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ProgressFragmentTest extends AppTest {
    /**
     * Set by openProgress and read by pager(), title(), menu() and logs().
     */
    private MainActivity main;
    private ProgressFragment progress;

    /** A project with the stages 开工 and 水电 (as AddPlanActivity creates it), open on the Progress page. */
    private String openProgress() throws Exception {
        signedIn();
        // Stage 开工 runs from today to +5 days and 水电 from +6 to +20 days, so only 开工 is current
        // when the tab opens. No users are attached.
        String id = JSON.parseObject(call("/api/project/create?userId=" + UserPrefs.getUserId(), "{\"companyId\":\""
                + UserPrefs.getCompanyId() + "\",\"name\":\"Lakeside\",\"startDate\":\"" + LocalDate.now()
                + "\",\"endDate\":\"" + LocalDate.now().plusDays(20) + "\",\"itemList\":[{\"name\":\"开工\",\"startDate\":\""
                + LocalDate.now() + "\",\"endDate\":\"" + LocalDate.now().plusDays(5) + "\"},{\"name\":\"水电\",\"startDate\":\""
                + LocalDate.now().plusDays(6) + "\",\"endDate\":\"" + LocalDate.now().plusDays(20) + "\"}]}"))
                .getJSONObject("result").getString("id");
        // The activity starts after the project exists, so its first load includes the project.
        main = Robolectric.setupActivity(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg)).check(R.id.rb_progress);
        progress = MenuFragmentTest.fragment(main, ProgressFragment.class);
        // Waits until the pager has an adapter and the title shows the first stage, meaning the
        // stages have loaded.
        waitFor(() -> pager().getAdapter() != null && "开工".equals(title()));
        return id;
    }

    private ViewPager pager() {
        return (ViewPager) progress.getView().findViewById(R.id.viewPager);
    }

    private String title() {
        return ((TextView) progress.getView().findViewById(R.id.tv_titlebar)).getText().toString();
    }

    /** Opens the "更多" menu and picks one of its entries. */
    private void menu(int entry) {
        progress.getView().findViewById(R.id.tv_titlebar_right).performClick();
        // The popup is found as the application's latest popup window, and the entry is clicked
        // inside its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** Texts of the rows' R.id.tv_content in the log list. */
    private String logs() {
        // Only laid-out rows are read, and rows without tv_content are skipped, so an empty list
        // yields "".
        RecyclerView rc = (RecyclerView) progress.getView().findViewById(R.id.rc);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rc.getChildCount(); i++) {
            TextView tv = (TextView) rc.getChildAt(i).findViewById(R.id.tv_content);
            if (tv != null) s.append(tv.getText()).append(';');
        }
        return s.toString();
    }

    @Test
    public void newLogWithPhotoIsListedThenAcceptanceOpensAndStageFinishes() throws Exception {
        String projectId = openProgress();
        // One pager page per stage.
        assertEquals(2, pager().getAdapter().getCount());

        menu(R.id.ll_issue);
        Intent toAdd = shadowOf(main).getNextStartedActivity();
        assertEquals(AddLogActivity.class.getName(), toAdd.getComponent().getClassName());
        final AddLogActivity add = Robolectric.buildActivity(AddLogActivity.class, toAdd).setup().get();
        final RecyclerView photos = (RecyclerView) add.findViewById(R.id.rc_photo);
        photos.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker must be started with PhotoPicker's own request code, or its result would not
        // be routed back.
        assertEquals(PhotoPicker.REQUEST_CODE, pick.requestCode);
        File png = new File(add.getCacheDir(), "site.png");
        // The stream is closed before the path is handed to the picker result, so the file is
        // complete when read.
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        // A second adapter item appears once the picked photo is added.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        ((EditText) add.findViewById(R.id.edt)).setText("水管已到场");
        add.findViewById(R.id.btn_confirm).performClick();
        // After the success toast, the progress fragment's list must reload and show the new log.
        waitForToast("发布成功");
        waitFor(() -> logs().equals("水管已到场;"));
        RecyclerView rc = (RecyclerView) progress.getView().findViewById(R.id.rc);
        // A visible iv in the first row shows that the log's photo is displayed.
        assertEquals(View.VISIBLE, rc.getChildAt(0).findViewById(R.id.iv).getVisibility());
        // The current stage id comes from the profile. The log list is read as page 0 of size 20,
        // and its first log must carry one photo.
        String itemId = JSON.parseObject(call("/app/project/profile/" + projectId, null))
                .getJSONObject("result").getString("currentItemId");
        JSONObject log = JSON.parseObject(call("/app/project/log/list/" + itemId + "/0/20", null))
                .getJSONObject("result").getJSONArray("content").getJSONObject(0);
        assertEquals(1, log.getJSONArray("photoList").size());

        menu(R.id.ll_accept);
        // no acceptance yet: the create screen (the latest started screen; the answer comes from the backend)
        waitFor(() -> AcceptCreateActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        Intent toAccept = shadowOf(main).getNextStartedActivity();
        // The acceptance screen receives the current stage id under "id".
        assertEquals(itemId, toAccept.getStringExtra("id"));

        menu(R.id.ll_complete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After completion the pager moves to 水电, whose log list is empty.
        waitFor(() -> "水电".equals(title()) && logs().isEmpty());
        JSONObject project = JSON.parseObject(call("/app/project/profile/" + projectId, null)).getJSONObject("result");
        assertEquals(2, project.getJSONArray("itemList").getJSONObject(0).getIntValue("status"));
        // One of two stages finished gives a rate of "50".
        assertEquals("50", project.getString("rate"));
    }

    @Test
    public void emptyLogAndFinishingAStageNotInProgressAreRefused() throws Exception {
        openProgress();
        // Page 1 is 水电, which starts in six days, so it is not in progress.
        pager().setCurrentItem(1);
        assertEquals("水电", title());
        menu(R.id.ll_complete);
        waitForToast("只有正在进行的施工计划才可执行完成操作哦~~");

        menu(R.id.ll_issue);
        AddLogActivity add = Robolectric.buildActivity(AddLogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btn_confirm).performClick();
        // The empty-text check runs at once on click, so the latest toast is read without waiting,
        // and the screen stays open.
        assertEquals("请填写今日的情况", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
