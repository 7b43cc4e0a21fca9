/*
 * Tests the company member list. Contacts serves a small address book from its static PEOPLE table
 * through the real ContentResolver path. One test adds a contact as a member, calls them through a
 * real touch, sends an invite SMS and removes them, then checks the server's stored list. The
 * other shows that the admin row cannot be deleted, and that a non-admin sees neither the add
 * button nor the delete prompt.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.fragment.MenuFragmentTest;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: text is measured as on a device, so a row's call button has its real width. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberActivityTest extends AppTest {

    /**
     * The phone's address book, PEOPLE = {id, name, number}, as the contacts provider answers
     * CommonUtils.loadContacts (all contacts) and a picked contact (contacts/id).
     */
    public static class Contacts extends ContentProvider {
        /**
         * Shared by every instance and read on each query, so it must be set before the provider
         * is registered; a null table makes query throw.
         */
        public static String[][] PEOPLE;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any path beginning "/data/phones" is answered as a phone-number query; every other
            // path is answered as a contacts listing.
            boolean phones = uri.getPath().startsWith("/data/phones");
            // A path with more than one segment, such as "contacts/2", picks the contact whose id
            // is the last segment; a one-segment path lists everyone.
            String picked = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{Phone.CONTACT_ID, Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            // Contact rows are {id, name}. Phone rows are {id, number}, and they match only when
            // the selection is exactly "contact_id = <id>"; with "contact_id = 2" only Alice's
            // 13800138002 comes back, and any other selection form returns nothing.
            for (String[] person : PEOPLE) {
                if (!phones && (picked == null || picked.equals(person[0]))) cursor.addRow(new Object[]{person[0], person[1]});
                else if (phones && (Phone.CONTACT_ID + " = " + person[0]).equals(selection)) cursor.addRow(new Object[]{person[0], person[2]});
            }
            return cursor;
        }

        /**
         * Only queries are served; the remaining provider calls return null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Expects the newest dialog to be a support AlertDialog whose message text matches exactly,
     * then presses its positive button.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A finger's tap on the middle of a view, through the screen's touch dispatch. */
    private static void tap(Activity activity, View view) {
        // The view's window position plus half its size gives the centre, so the touch lands where
        // a finger would.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP go through the activity's dispatch 50 ms apart, so any parent that
        // intercepts touches sees them, unlike performClick.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work the UP event posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForRows(final RecyclerView rc, final int rows) throws Exception {
        // Waits until exactly the expected number of rows are laid out and position 0 is bound
        // with view type 0; an unbound position 0 makes the poll throw.
        waitFor(() -> rc.getChildCount() == rows && rc.findViewHolderForAdapterPosition(0).getItemViewType() == 0);
    }

    @Test
    public void addFromContactsCallInviteAndRemove() throws Exception {
        signedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        // The first number contains spaces, and the list below shows it as 13800138001 without
        // them.
        Contacts.PEOPLE = new String[][]{{"1", "张三", "138 0013 8001"}, {"2", "Alice", "13800138002"},
                {"3", "李四", "13800138003"}};
        // Registered under the contacts authority, so the app's contact queries reach
        // Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The controller is kept so the list can later be paused and resumed to reload.
        ActivityController<MemberActivity> controller = Robolectric.buildActivity(MemberActivity.class).setup();
        MemberActivity members = controller.get();
        RecyclerView rc = (RecyclerView) members.findViewById(R.id.rc);
        waitForRows(rc, 1);
        assertEquals("#", cell(rc, 0, R.id.tv_letter));

        members.findViewById(R.id.iv_titlebar_right).performClick();
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        RecyclerView contacts = (RecyclerView) add.findViewById(R.id.rc);
        // The three contacts come back sorted by letter: Alice under "A", then 李四, then 张三.
        waitForRows(contacts, 3);
        assertEquals("A", cell(contacts, 0, R.id.tv_letter));
        assertEquals("李四", cell(contacts, 1, R.id.tv_name));
        assertEquals("张三", cell(contacts, 2, R.id.tv_name));
        assertEquals("13800138001", cell(contacts, 2, R.id.tv_phone));
        // Clicking the third row, 张三, asks to add that contact.
        contacts.findViewHolderForAdapterPosition(2).itemView.performClick();
        confirm("确定添加张三为成员吗？");
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // Pausing and resuming reloads the member list, which now has two rows.
        controller.pause().resume();
        waitForRows(rc, 2);
        // The new member sorts first under "Z" with role 项目经理, ahead of the admin row.
        assertEquals("Z", cell(rc, 0, R.id.tv_letter));
        assertEquals("张三", cell(rc, 0, R.id.tv_name));
        assertEquals("项目经理", cell(rc, 0, R.id.tv_role));
        assertEquals("管理员", cell(rc, 1, R.id.tv_role));

        // A real tap, rather than performClick, checks that the call icon next to the side index
        // still receives touches at its measured width.
        tap(members, rc.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_call)); // beside the side index
        confirm("即将拨打手机号：13800138001");
        // Lets the confirmed call start its activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(members).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138001", call.getDataString());

        members.findViewById(R.id.ll_message).performClick();
        Intent sms = shadowOf(members).getNextStartedActivity();
        // The invite opens an SMS compose screen with no recipient and a body that mentions the
        // default password 123456.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("默认密码是123456"));

        // Long-pressing the new member asks to delete it.
        rc.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm("确定删除该成员吗？");
        waitForToast("删除成功");
        waitForRows(rc, 1);
        // The server's list must keep only the member shown as 管理员, stored with roleId "1".
        JSONArray stored = JSON.parseObject(call("/niwaj/company/member/list/" + UserPrefs.getCompanyId(), null))
                .getJSONArray("result");
        assertEquals(1, stored.size());
        assertEquals("1", stored.getJSONObject(0).getString("roleId"));
    }

    @Test
    public void adminCannotBeRemovedAndOthersCannotManage() throws Exception {
        String manager = newPhone();
        // Creating a project with this manager phone adds the manager as a second member.
        MenuFragmentTest.createProject(signedIn(), "Villa", manager, null);
        MemberActivity members = Robolectric.setupActivity(MemberActivity.class);
        RecyclerView rc = (RecyclerView) members.findViewById(R.id.rc);
        waitForRows(rc, 2);
        assertEquals("管理员", cell(rc, 1, R.id.tv_role));
        // Long-pressing the admin row still shows the prompt, but the server refuses the delete
        // and both rows remain.
        rc.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        confirm("确定删除该成员吗？");
        waitForToast("不能删除管理员");
        assertEquals(2, rc.getAdapter().getItemCount());

        // The manager logs in with 123456, the default password named in the invite text.
        signedInAs(manager, "123456");
        MemberActivity asManager = Robolectric.setupActivity(MemberActivity.class);
        RecyclerView list = (RecyclerView) asManager.findViewById(R.id.rc);
        waitForRows(list, 2);
        assertEquals(View.GONE, asManager.findViewById(R.id.iv_titlebar_right).getVisibility());
        // Counting dialogs before and after shows that the long press opens none and returns
        // false.
        int shown = ShadowDialog.getShownDialogs().size();
        assertEquals(false, list.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
