/*
 * Exercises login and logout against the test server and the stored user in UserPrefs. A
 * successful login starts MainActivity, closes itself and saves the user and company ids. Logging
 * out from Settings clears the saved user id and returns to login with the phone still filled in.
 * The second test walks through the empty-field, wrong-password and unknown-account refusals.
 */
package com.torbetix.brickie.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Each call builds a new LoginActivity, fills both fields and clicks login, then returns at
     * once; callers must wait for the toast or the started activity themselves.
     */
    private static LoginActivity loginWith(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logsInToMainAndLogsOutToLogin() throws Exception {
        UserInfo.ResultBean user = signedIn();
        // The saved user is cleared first, so the ids checked below can only have been written by
        // this login.
        UserPrefs.clearUser();
        final LoginActivity login = loginWith(user.getLoginAccount(), "pw");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so getNextStartedActivity below still returns it.
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(user.getId(), UserPrefs.getUserId());
        // The saved company is the first entry of the user's company list.
        assertEquals(user.getUserCompanyList().get(0).getCompanyId(), UserPrefs.getCompanyId());

        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(user.getLoginAccount(), ((TextView) setting.findViewById(R.id.tv_phone)).getText().toString());
        setting.findViewById(R.id.btn_exit).performClick();
        assertTrue(setting.isFinishing());
        // Logging out leaves the user id as an empty string rather than removing the key.
        assertEquals("", UserPrefs.getUserId());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        // The phone is still prefilled after exit, so logout keeps the account but not the user
        // id.
        assertEquals(user.getLoginAccount(), ((EditText) again.findViewById(R.id.edt_phone)).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        String phone = signedIn().getLoginAccount();
        UserPrefs.clearUser();
        // The empty-field checks run in this order, each on its own new activity, and each ends in
        // its own toast.
        loginWith("", "pw");
        waitForToast("手机号码不能为空~~");
        loginWith(phone, "");
        waitForToast("密码不能空~~");
        LoginActivity login = loginWith(phone, "wrong");
        waitForToast("密码错误");
        LoginActivity unknown = loginWith(newPhone(), "pw");
        waitForToast("账号不存在");
        // Neither a wrong password nor an unknown account may start another screen or save a user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", UserPrefs.getUserId());
    }
}
