/*
 * Drives the About screen under Robolectric: the agreement row must open the user agreement
 * screen, and the contact row must show a confirm dialog with the phone number. After confirming,
 * the tests check that the call intent starts when CALL_PHONE is granted and that the permission
 * is requested instead when it is not.
 */
package com.ralratra.ReadCloud;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralratra.ReadCloud.MyPackage.AboutActivity;
import com.ralratra.ReadCloud.MyPackage.UserXieYiActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

    // 点“联系我们”，确认拨打
    private AboutActivity confirmCall() {
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.rela_call_phone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("010-00000000", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted main-looper work so whatever the positive button schedules happens before
        // the caller inspects started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    @Test
    public void agreementOpensUserAgreement() {
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.rela_user_xieyi).performClick();
        UserXieYiActivity agreement = (UserXieYiActivity) openNext(about);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title_middle)).getText().toString());
        // Only the opening words of the agreement are checked, so later text can change freely.
        assertTrue(((TextView) agreement.findViewById(R.id.tv_user_xie_yi)).getText().toString().startsWith("欢迎使用书香京城"));
    }

    @Test
    public void confirmedCallDialsWithPermission() {
        // Granted before the dialog so the confirm path can start ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = shadowOf(confirmCall()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-00000000", call.getDataString());
    }

    @Test
    public void confirmedCallWithoutPermissionAsksForIt() {
        AboutActivity about = confirmCall();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(about).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission request and also queues the platform permission
        // activity; once that one is taken, an empty queue shows no call was dialled.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(about).getNextStartedActivity().getAction());
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
