package com.e.alrino.user.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alrino.user.utils.PrefsHelper;
import com.e.alrino.user.R;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    @Test
    public void forcedUpdateDialogShowsTheReleaseAndItsButtonClearsThePrefs() {
        PrefsHelper.setSessionId("S1");
        UpdateResponse release = new UpdateResponse();
        release.version = "2.1.0";
        release.target_size = "1572864";
        release.updateLog = "修复问题";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UpdateUtils.showUpdateDialog(activity, release);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：2.1.0\n最新版本：1.5MB\n更新内容：\n修复问题",
                ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        assertEquals("", PrefsHelper.getSessionId());
    }

    @Test
    public void formatSizeRoundsMegabytesUpToTwoDecimals() {
        assertEquals("0.0MB", UpdateUtils.formatSize(0));
        assertEquals("1.0MB", UpdateUtils.formatSize(1048576));
        assertEquals("1.01MB", UpdateUtils.formatSize(1048577));
        assertEquals("1.5MB", UpdateUtils.formatSize(1572864));
    }
}
