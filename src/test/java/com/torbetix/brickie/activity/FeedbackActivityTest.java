/*
 * Tests the feedback form: a sent text and email are stored by the backend under the signed-in
 * user's id, and an empty text is refused at once without storing anything. Because the backend
 * gives no way to read feedback back, advises() reads its private list by reflection.
 */
package com.torbetix.brickie.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTest {

    /** The backend keeps feedback without a path to read it back. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> advises() throws Exception {
        // Depends on the backend's private field being named "advises"; renaming it throws
        // NoSuchFieldException.
        Field field = BackendServer.class.getDeclaredField("advises");
        field.setAccessible(true);
        return (List<JSONObject>) field.get(server);
    }

    @Test
    public void sentTextIsSaved() throws Exception {
        String userId = signedIn().getId();
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.edt_content)).setText("签到页面希望能显示地图");
        ((EditText) activity.findViewById(R.id.edt_email)).setText("wang@brickie.cn");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitForToast("反馈成功");
        assertTrue(activity.isFinishing());
        // Entries are read from the end, so the newest one is checked whatever earlier tests
        // stored.
        JSONObject saved = advises().get(advises().size() - 1);
        assertEquals(userId, saved.getString("userId"));
        assertEquals("签到页面希望能显示地图", saved.getString("content"));
        assertEquals("wang@brickie.cn", saved.getString("email"));
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        signedIn();
        // The count is taken first because the backend may already hold feedback from other tests.
        int before = advises().size();
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) activity.findViewById(R.id.edt_email)).setText("wang@brickie.cn");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Read directly with no wait, since the refusal toast is shown before any request.
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, advises().size());
    }
}
