/*
 * Tests project creation from the home screen. AddProjectActivity's text fields, house-type and
 * date dialogs and two contact picks are filled, then AddPlanActivity's generated stages are
 * edited and the project is submitted. The result is checked in the menu list and in the stored
 * profile. Helpers idle the main looper after each click so queued work runs before the next one.
 * Contact picks are answered by a provider under the contacts authority that serves
 * MemberActivityTest.Contacts.PEOPLE, so PEOPLE must be set before that provider is set up.
 */
package com.torbetix.brickie.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.fragment.HomeFragment;
import com.torbetix.brickie.fragment.MenuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.torbetix.brickie.fragment.MenuFragmentTest.fragment;
import static com.torbetix.brickie.fragment.MenuFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddProjectActivityTest extends AppTest {

    /** A click, then the main looper runs (ButterKnife takes a second click only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void set(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The contact id becomes the last segment of the contacts content URI, and the registered
     * provider answers with the PEOPLE row of that id.
     */
    private static void pickContact(AddProjectActivity add, int button, String id) {
        click(add.findViewById(button));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
    }

    /**
     * DatePickerDialog months count from zero, so (2024, 3, 26) is April 26, which the next screen
     * receives as end_time "2024-04-26".
     */
    private static void pickDate(AddProjectActivity add, int field, int year, int month, int day) {
        click(add.findViewById(field));
        // The latest dialog is the picker just opened by the click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Confirms whichever AlertDialog was shown last, then lets the main looper run its result.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createsAProjectWithPickedContactsAndEditedStages() throws Exception {
        UserInfo.ResultBean me = signedIn();
        String manager = newPhone(), owner = newPhone();
        MemberActivityTest.Contacts.PEOPLE = new String[][]{{"7", "赵经理", manager.substring(0, 3) + " " + manager.substring(3)},
                {"8", "钱业主", owner}};
        Robolectric.setupContentProvider(MemberActivityTest.Contacts.class, ContactsContract.AUTHORITY);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The home fragment's title-bar right button starts AddProjectActivity, and that started
        // intent builds the screen under test.
        fragment(main, HomeFragment.class).getView().findViewById(R.id.iv_titlebar_right).performClick();
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        coveredBy(controller, add);

        set(add, R.id.edt_name, "锦江府");
        set(add, R.id.edt_address, "成都市锦江区1号");
        set(add, R.id.edt_money, "120000");
        set(add, R.id.edt_area, "88");
        click(add.findViewById(R.id.tv_house_type));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        pickDate(add, R.id.tv_start_time, 2024, 2, 4);
        pickDate(add, R.id.tv_end_time, 2024, 3, 26);
        pickContact(add, R.id.ll_add_manager, "7");
        pickContact(add, R.id.ll_add_user1, "8");
        assertEquals("赵经理", ((EditText) add.findViewById(R.id.edt_name_manager)).getText().toString());
        assertEquals(manager, ((EditText) add.findViewById(R.id.edt_phone_manager)).getText().toString());
        set(add, R.id.edt_name_design, "孙设计");
        set(add, R.id.edt_phone_design, newPhone());
        set(add, R.id.edt_name_supervisor, "周监理");
        set(add, R.id.edt_phone_supervisor, newPhone());
        click(add.findViewById(R.id.tv_titlebar_right));
        // Submitting does not save yet: it starts AddPlanActivity with the entered values as
        // extras.
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals("三居室", next.getStringExtra("house_type"));
        assertEquals("2024-04-26", next.getStringExtra("end_time"));

        AddPlanActivity plan = Robolectric.buildActivity(AddPlanActivity.class, next).setup().get();
        RecyclerView stages = (RecyclerView) plan.findViewById(R.id.rc);
        // The plan screen generates 7 stages from the dates passed in.
        assertEquals(7, rowsOf(stages));
        stages.getChildAt(0).findViewById(R.id.ll_edit).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_title)).setText("开工交底");
        ((EditText) edit.findViewById(R.id.edt_name)).setText("吴工");
        ((EditText) edit.findViewById(R.id.edt_phone)).setText("13800000000");
        ok();
        // The row is rebound only after the dialog's confirm has run, so the test waits for the
        // new name text.
        waitFor(() -> "姓名：吴工".equals(((TextView) stages.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        click(plan.findViewById(R.id.tv_titlebar_right));
        ok();  // 其余阶段未填负责人, 仍提交
        waitForToast("创建项目成功");
        assertTrue(plan.isFinishing() && add.isFinishing());
        // Resumes the main screen before its menu list is read.
        controller.resume();

        RecyclerView menu = (RecyclerView) fragment(main, MenuFragment.class).getView().findViewById(R.id.rc);
        assertEquals(Arrays.asList("J 锦江府"), rows(menu, 1));
        // The new project is the first in the list of the user's first company, and its id leads
        // to the stored profile.
        String projectId = JSON.parseObject(call("/niwaj/project/list/" + me.getUserCompanyList().get(0).getCompanyId(), null))
                .getJSONArray("result").getJSONObject(0).getString("id");
        JSONObject stored = JSON.parseObject(call("/app/project/profile/" + projectId, null)).getJSONObject("result");
        assertEquals("成都市锦江区1号", stored.getString("constructAddress"));
        assertEquals("赵经理", stored.getJSONArray("userList").getJSONObject(0).getString("userName"));
        assertEquals(manager, stored.getJSONArray("userList").getJSONObject(0).getString("mobile"));
        // In the stored userList the picked manager is at index 0 and the picked owner at index 3.
        assertEquals(owner, stored.getJSONArray("userList").getJSONObject(3).getString("mobile"));
        JSONObject first = stored.getJSONArray("itemList").getJSONObject(0);
        assertEquals("开工交底 吴工 13800000000", first.getString("itemName") + " " + first.getString("head") + " " + first.getString("headMobile"));
    }

    /** The number of stages, once the generated ones are listed. */
    private static int rowsOf(RecyclerView rc) throws Exception {
        // Waits until the first stage row is bound with its edit button, since the stages appear
        // after setup.
        waitFor(() -> rc.getChildCount() > 0 && rc.getChildAt(0).findViewById(R.id.ll_edit) != null);
        return rc.getAdapter().getItemCount();
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        signedIn();
        AddProjectActivity add = Robolectric.setupActivity(AddProjectActivity.class);
        click(add.findViewById(R.id.tv_titlebar_right));
        assertEquals("项目名称不能为空~~", ShadowToast.getTextOfLatestToast());
        set(add, R.id.edt_name, "锦江府");
        click(add.findViewById(R.id.tv_titlebar_right));
        assertEquals("项目地址不能为空~~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());

        // AddPlanActivity is built straight from an intent that carries only the two dates.
        Intent intent = new Intent().putExtra("start_time", "2024-03-04").putExtra("end_time", "2024-04-26");
        AddPlanActivity plan = Robolectric.buildActivity(AddPlanActivity.class, intent).setup().get();
        RecyclerView stages = (RecyclerView) plan.findViewById(R.id.rc);
        rowsOf(stages);
        stages.getChildAt(0).findViewById(R.id.ll_edit).performClick();
        ok();  // 负责人未填
        assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());
        // A refused stage edit leaves the row's name label empty.
        assertEquals("姓名：", ((TextView) stages.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
