/*
 * Tests the profile pages: MyPersonInfo for gender, avatar and log-out, PersinNameActivty for the
 * nickname and PersonSignAcitivity for the signature. openProfile logs in, opens MyPersonInfo and
 * waits until the phone field shows 13800000000, which marks the user reply as loaded. Each save
 * is checked on screen by a toast or view, and on the server by the record that user reads through
 * user/get with the current logFlag. pickPicture grants read permission, answers the avatar
 * click's pick request with an 8x8 JPEG and returns it as the activity result.
 */
package com.ralratra.ReadCloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralratra.ReadCloud.MyPackage.MyPersonInfo;
import com.ralratra.ReadCloud.MyPackage.PersinNameActivty;
import com.ralratra.ReadCloud.MyPackage.PersonSignAcitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

    private MyPersonInfo openProfile() {
        login();
        MyPersonInfo activity = open(MyPersonInfo.class);
        TextView phone = (TextView) activity.findViewById(R.id.my_set_phone);
        waitUntil(() -> phone.getText().toString().equals("13800000000"));
        return activity;
    }

    private String user() {
        return call("user/get", "logFlag", MyApp.loginUserBean.getData().getLogFlag());
    }

    /**
     * Both edit pages use the same input id, xhb_input_nicheng, so one helper can type and save on
     * either page.
     */
    private static void save(Activity activity, String text, int button) {
        ((EditText) activity.findViewById(R.id.xhb_input_nicheng)).setText(text);
        activity.findViewById(button).performClick();
    }

    @Test
    public void genderPickedInPopupIsSaved() {
        MyPersonInfo activity = openProfile();
        activity.findViewById(R.id.rela_my_nav).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.select_men).performClick();
        // The label changes at once on click, while the popup closes later, so the test waits for
        // the close before reading gender 1 from the server.
        assertEquals("女", ((TextView) activity.findViewById(R.id.my_set_nav)).getText().toString());
        waitUntil(() -> !popup.isShowing());
        assertTrue(user().contains("\"gender\":1"));
    }

    @Test
    public void nicknameIsSaved() {
        login();
        PersinNameActivty activity = open(PersinNameActivty.class);
        // The nickname contains an inner space, and the server must store it exactly as typed.
        save(activity, "书虫 小王", R.id.save_namne);
        assertEquals("修改成功", waitToast());
        assertTrue(activity.isFinishing());
        assertTrue(user().contains("\"nickname\":\"书虫 小王\""));
    }

    @Test
    public void emptyNicknameIsRefused() {
        login();
        PersinNameActivty activity = open(PersinNameActivty.class);
        // Spaces alone are refused like empty text; the toast is read at once, without waitUntil.
        save(activity, "  ", R.id.save_namne);
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signatureIsSaved() {
        login();
        PersonSignAcitivity activity = open(PersonSignAcitivity.class);
        save(activity, "爱读书", R.id.save_sign);
        assertEquals("修改成功", waitToast());
        assertTrue(user().contains("\"sign\":\"爱读书\""));
    }

    @Test
    public void pickedPictureIsUploadedAsAvatar() throws IOException {
        MyPersonInfo activity = openProfile();
        pickPicture(activity);
        assertEquals("上传成功", waitToast());
        assertTrue(user().contains("/img/avatar-1.jpg"));
    }

    @Test
    public void pictureThatCannotBeSavedIsNotUploaded() throws IOException {
        MyPersonInfo activity = openProfile();
        //存储里有一个与照片文件夹同名的文件，照片存不进去
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ddddddddddd").createNewFile());
        pickPicture(activity);
        assertFalse(user().contains("/img/avatar-1.jpg"));
    }

    private static void pickPicture(MyPersonInfo activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.my_set_circleview).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/jpeg", pick.getType());
        // The picture is a real JPEG in a temp file, so reading the returned file URI yields valid
        // image data.
        File picture = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void logOutEndsSession() {
        MyPersonInfo activity = openProfile();
        String logFlag = MyApp.loginUserBean.getData().getLogFlag();
        activity.findViewById(R.id.tv_cancle_login).performClick();
        waitUntil(activity::isFinishing);
        // Log-out must clear the app's login and end the session on the server, so the old logFlag
        // now reads as 登录已失效.
        assertNull(MyApp.loginUserBean);
        assertTrue(call("user/get", "logFlag", logFlag).contains("登录已失效"));
    }
}
