/*
 * Grants one permission in the shadow application before building the screen, so that granted and
 * not-granted groups can be compared. Tapping the granted group's button should start the system's
 * app-details settings for this package.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Permission settings (/weldemex/permission_set): each group shows whether it is granted; a granted
 * group's button leads to the app's system settings page, where it can be revoked.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class PermissionsSettingActivityTest {

    @Test
    public void grantedGroupsShowOpenAndLeadToTheSystemSettings() {
        Application app = ApplicationProvider.getApplicationContext();
        // Only the camera is granted; the microphone stays denied, which gives the other state.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionsSettingActivity activity = Robolectric.buildActivity(PermissionsSettingActivity.class).setup().get();

        TextView camera = activity.findViewById(R.id.tv_camera_btn);
        // A granted group reads 已开启, a denied one reads 去设置.
        assertEquals("已开启", camera.getText().toString());
        assertEquals("去设置", ((TextView) activity.findViewById(R.id.tv_mic_btn)).getText().toString());

        camera.performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // data is this app's package URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }
}
