/*
 * Tests the settings screen. Each row opens an edit dialog, and the helpers type into it, confirm
 * it and drain the main looper. Nickname and password changes are then checked on screen, in
 * UserPrefs and on the server. The cache row reports the size of files under the app directory,
 * and clearing it deletes that directory.
 */
package com.torbetix.brickie.activity;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.util.FileUtils;
import com.torbetix.brickie.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the row's edit dialog, types the text and confirms. */
    private static void edit(SettingActivity activity, int row, String text) {
        // Clicking the row shows the dialog, which is then the latest one and holds the edt field.
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt)).setText(text);
        // Pressing the positive button queues work on the main looper, and idle runs it before the
        // caller checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the account back from the server, so the assertions cover what was saved and not only
     * what is shown.
     */
    private static UserInfo.ResultBean stored(String userId) throws Exception {
        return JSON.parseObject(call("/niwaj/account/detail?userId=" + userId, null), UserInfo.class).getResult();
    }

    @Test
    public void changesNicknameAndPassword() throws Exception {
        final UserInfo.ResultBean user = signedIn();
        final SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(user.getName(), text(activity, R.id.tv_name));
        assertEquals(user.getLoginAccount(), text(activity, R.id.tv_phone));

        // The new nickname must appear on screen, in UserPrefs and on the server.
        edit(activity, R.id.ll_name, "老王");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老王".equals(text(activity, R.id.tv_name));
            }
        });
        assertEquals("老王", UserPrefs.getUserName());
        assertEquals("老王", stored(user.getId()).getName());

        // The password change is checked by logging in with pw2 directly, where status 0 means the
        // login succeeded.
        edit(activity, R.id.ll_password, "pw2");
        waitForToast("修改密码成功");
        assertEquals(0, JSON.parseObject(call("/niwaj/account/login", "{\"userName\":\""
                + user.getLoginAccount() + "\",\"password\":\"pw2\"}"), UserInfo.class).getStatus());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        UserInfo.ResultBean user = signedIn();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // An empty nickname is refused with a toast, and the server keeps the old name.
        edit(activity, R.id.ll_name, "");
        assertEquals("请输入新昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(user.getName(), stored(user.getId()).getName());
    }

    @Test
    public void showsCacheSizeAndClearsIt() throws Exception {
        File dir = new File(FileUtils.getAppDirPath(), "crop");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "avatar.jpg"));
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which the screen shows as "1.50KB".
        out.write(new byte[1536]);
        out.close();
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("1.50KB", text(activity, R.id.tv_cache));

        activity.findViewById(R.id.ll_clear).performClick();
        // Advances the main looper's clock by two seconds, so delayed work posted by the clear
        // click also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // An empty cache reads "0.0Byte(s)".
        assertEquals("0.0Byte(s)", text(activity, R.id.tv_cache));
        // Clearing removes the whole app directory, not just the crop folder.
        assertFalse(new File(FileUtils.getAppDirPath()).exists());
    }
}
