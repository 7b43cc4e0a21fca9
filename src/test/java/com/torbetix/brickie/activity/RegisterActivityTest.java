/*
 * Tests sign-up. A new phone enables the SMS button once it has been checked, and the server's
 * issued code is typed back. Registering then logs in, opens MainActivity and saves the phone and
 * a user id. A malformed phone is refused before any request is sent.
 */
package com.torbetix.brickie.activity;

import android.widget.Button;
import android.widget.EditText;

import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    @Test
    public void signUpLogsInAndOpensMain() throws Exception {
        final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        final String phone = newPhone();
        final Button send = (Button) activity.findViewById(R.id.btn_send);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        // The phone check is asynchronous, so the send button must be enabled before it is
        // clicked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isEnabled();
            }
        });
        send.performClick();
        waitForToast("短信发送成功");
        ((EditText) activity.findViewById(R.id.edt_code)).setText(server.lastCode(phone));
        ((EditText) activity.findViewById(R.id.edt_password)).setText("secret");
        // Registering must end by starting MainActivity, so the test waits for a started intent
        // rather than a toast.
        activity.findViewById(R.id.btn_reg).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, UserPrefs.getPhone());
        // A non-empty user id shows the registration also logged the user in.
        assertFalse(UserPrefs.getUserId().isEmpty());
    }

    @Test
    public void badPhoneIsRefused() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("12345");
        // The five-digit number fails the format check at once, so the toast can be read without
        // waiting.
        activity.findViewById(R.id.btn_reg).performClick();
        assertEquals("手机号码不正确~~", ShadowToast.getTextOfLatestToast());
        // The same bad phone also leaves the send-code button disabled.
        assertFalse(activity.findViewById(R.id.btn_send).isEnabled());
    }
}
