/*
 * Drives the password-reset screen against the test server. Typing a phone starts an asynchronous
 * account check that enables the code button. The code the server last issued is typed back, and
 * confirming changes the password. The first test proves the change twice: once through a fresh
 * login screen, and once with a direct login call that uses the old password. The second test
 * shows two refusals: an unknown phone keeps the send button disabled, and a wrong code leaves the
 * screen open.
 */
package com.torbetix.brickie.activity;

import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPswActivityTest extends AppTest {

    /**
     * setText fires the field's text watchers, and that is what starts the account check that
     * checked waits for.
     */
    private static void type(ForgetPswActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the phone and waits for the account check to enable the code button. */
    private static Button checked(ForgetPswActivity activity, String phone) throws Exception {
        // Polls until the check re-enables the send button; clicking before the asynchronous check
        // finishes would hit a disabled button and do nothing.
        final Button send = (Button) activity.findViewById(R.id.btn_send);
        type(activity, R.id.edt_phone, phone);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isEnabled();
            }
        });
        return send;
    }

    @Test
    public void newPasswordThenLogsIn() throws Exception {
        String phone = signedIn().getLoginAccount();
        ForgetPswActivity activity = Robolectric.setupActivity(ForgetPswActivity.class);
        checked(activity, phone).performClick();
        waitForToast("短信发送成功");
        // The code is read back from the server for this phone, so no SMS is needed to finish the
        // flow.
        type(activity, R.id.edt_code, server.lastCode(phone));
        type(activity, R.id.edt_password, "newpw");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitForToast("修改密码成功");
        // Success closes the reset screen by itself.
        assertTrue(activity.isFinishing());

        // A fresh login screen must come up with the reset phone already filled in, and must
        // accept the new password.
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(phone, ((EditText) login.findViewById(R.id.edt_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.edt_password)).setText("newpw");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Calls the login endpoint directly with "pw", the password signedIn's account had before
        // the reset, to show the old password now fails.
        UserInfo oldPassword = JSON.parseObject(call("/niwaj/account/login",
                "{\"userName\":\"" + phone + "\",\"password\":\"pw\"}"), UserInfo.class);
        assertEquals("密码错误", oldPassword.getMessage());
    }

    @Test
    public void unknownAccountAndWrongCodeAreRefused() throws Exception {
        ForgetPswActivity activity = Robolectric.setupActivity(ForgetPswActivity.class);
        type(activity, R.id.edt_phone, newPhone());
        // A phone that has never registered gets this toast, and the send button stays disabled.
        waitForToast("该账号不存在");
        assertFalse(activity.findViewById(R.id.btn_send).isEnabled());

        String phone = signedIn().getLoginAccount();
        checked(activity, phone).performClick();
        waitForToast("短信发送成功");
        // The leading "x" makes the typed code differ from the issued one whatever its value.
        type(activity, R.id.edt_code, "x" + server.lastCode(phone));
        type(activity, R.id.edt_password, "newpw");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitForToast("验证码错误");
        // A refused code must not close the screen.
        assertFalse(activity.isFinishing());
    }
}
