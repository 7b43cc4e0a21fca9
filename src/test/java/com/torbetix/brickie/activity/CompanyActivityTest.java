/*
 * Tests the company profile screen and its map address picker. The admin edits the fields, picks
 * an address through GetAddressActivity for a result and saves, and the saved company is read back
 * from the backend. A second test drives the picker's suggestions with no location permission. A
 * third checks email validation and that a non-admin member gets a read-only form. company() and
 * open() both rely on UserPrefs having been filled by signing in first.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.fragment.MenuFragmentTest;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyActivityTest extends AppTest {

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    private static JSONObject company() throws Exception {
        // Reads the company named by the id kept in UserPrefs, not by anything on the screen.
        return JSON.parseObject(call("/niwaj/company/detail/" + UserPrefs.getCompanyId(), null)).getJSONObject("result");
    }

    /** Opens the company screen once it shows the company's telephone. */
    private static CompanyActivity open() throws Exception {
        final CompanyActivity activity = Robolectric.setupActivity(CompanyActivity.class);
        // The phone field matching the user's phone shows the form has loaded, so later setText
        // calls are not overwritten by that load.
        waitFor(() -> UserPrefs.getPhone().equals(field(activity, R.id.edt_phone).getText().toString()));
        return activity;
    }

    @Test
    public void adminEditsWithMapAddressAndSaves() throws Exception {
        signedIn();
        CompanyActivity activity = open();
        field(activity, R.id.edt_company).setText("砖匠装饰有限公司");
        field(activity, R.id.edt_short_name).setText("砖匠");
        field(activity, R.id.edt_name).setText("王经理");
        field(activity, R.id.edt_email).setText("boss@brickie.example");

        // With coarse location granted the map gets a fix, shown as an address starting "成都市(".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.iv_to_map).performClick();
        ShadowActivity.IntentForResult toMap = shadowOf(activity).getNextStartedActivityForResult();
        final GetAddressActivity map = Robolectric.buildActivity(GetAddressActivity.class, toMap.intent).setup().get();
        final TextView address = (TextView) map.findViewById(R.id.tv_address);
        waitFor(() -> address.getText().toString().startsWith("成都市("));
        ((EditText) map.findViewById(R.id.autoCompleteTextView)).setText("春熙路");
        map.findViewById(R.id.btn_search).performClick();
        // A search turns the query into the city-qualified address, e.g. "春熙路" becomes "成都市春熙路".
        waitFor(() -> "成都市春熙路".equals(address.getText().toString()));
        map.findViewById(R.id.tv_titlebar_right).performClick();
        assertTrue(map.isFinishing());
        shadowOf(activity).receiveResult(toMap.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("成都市春熙路", field(activity, R.id.edt_address).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame

        activity.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen only after the backend accepts, so the test waits for that
        // before reading it back.
        waitFor(activity::isFinishing);
        JSONObject saved = company();
        assertEquals("砖匠装饰有限公司", saved.getString("name"));
        assertEquals("成都市春熙路", saved.getString("address"));
        assertEquals("王经理", saved.getString("contact"));
        assertEquals("boss@brickie.example", saved.getString("email"));
        // The short name is also copied into UserPrefs.
        assertEquals("砖匠", UserPrefs.getShortName());
    }

    @Test
    public void addressPickedFromFilteredSuggestionsAndSearchedBeforeAnyLocationFix() throws Exception {
        GetAddressActivity map = Robolectric.setupActivity(GetAddressActivity.class); // no location permission
        final AutoCompleteTextView field = (AutoCompleteTextView) map.findViewById(R.id.autoCompleteTextView);
        final TextView address = (TextView) map.findViewById(R.id.tv_address);
        field.setText("春熙");
        // "春熙" yields 3 suggestions, and filtering on "春熙街" narrows them to 1.
        waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() == 3);
        ((Filterable) field.getAdapter()).getFilter().filter("春熙街"); // as typing on filters the rows shown
        waitFor(() -> field.getAdapter().getCount() == 1);
        // A bare ListView carries the adapter, so the listener gets a parent whose row 0 is the
        // one filtered suggestion, as a shown drop-down would give.
        ListView dropDown = new ListView(map);
        dropDown.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // Picking a suggestion shows it with a province prefix; searching then replaces it with
        // the city form.
        assertEquals("四川春熙街", address.getText().toString());
        map.findViewById(R.id.btn_search).performClick();
        waitFor(() -> "成都市春熙街".equals(address.getText().toString()));
    }

    @Test
    public void emailWithoutAtIsRefusedAndOnlyAdminMayEdit() throws Exception {
        UserInfo.ResultBean admin = signedIn();
        CompanyActivity activity = open();
        field(activity, R.id.edt_company).setText("砖匠装饰有限公司");
        field(activity, R.id.edt_short_name).setText("砖匠");
        field(activity, R.id.edt_address).setText("成都市春熙路");
        field(activity, R.id.edt_name).setText("王经理");
        field(activity, R.id.edt_email).setText("boss.brickie.example");
        activity.findViewById(R.id.btn_save).performClick();
        waitForToast("邮箱地址格式不正确~~");
        assertFalse(activity.isFinishing());
        // The stored name is still empty, so nothing was saved.
        assertEquals("", company().getString("name"));

        String manager = newPhone();
        // Creating a project with this phone as its manager makes that user a member, who then
        // signs in.
        MenuFragmentTest.createProject(admin, "Villa", manager, null);
        signedInAs(manager, "123456");
        CompanyActivity readOnly = Robolectric.setupActivity(CompanyActivity.class);
        assertFalse(field(readOnly, R.id.edt_company).isEnabled());
        assertFalse(field(readOnly, R.id.edt_email).isEnabled());
        // For a non-admin every checked field is disabled and the save button is gone.
        assertEquals(android.view.View.GONE, readOnly.findViewById(R.id.btn_save).getVisibility());
    }
}
