/*
 * Shows an about screen with a back icon that closes it, a row that opens UserXieYiActivity, and a
 * row that offers to call a fixed number. The call row first shows a confirmation dialog. Only its
 * confirm button reaches callPhone, which dials directly when CALL_PHONE is already granted and
 * otherwise asks for that permission instead.
 */
package com.ralratra.ReadCloud.MyPackage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

public class AboutActivity extends BaseActivity {
    /**
     * Request code given to requestPermissions, so a permission result can be matched to the call
     * request.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private static String[] PERMISSIONS_CALL_PHONE = {
            Manifest.permission.CALL_PHONE
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        super.initView();
        new TitleBar(this)
                .setTitleText("关于我们")
                .setLeftIco(R.mipmap.icon_left)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
        ;
        findViewById(R.id.rela_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this,UserXieYiActivity.class));
            }
        });
        findViewById(R.id.rela_call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMissingPermissionDialog();
            }
        });
    }

    /**
     * 显示提示信息
     *
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        // The shown number and the one passed to callPhone below are separate literals and must be
        // changed together.
        builder.setMessage("010-00000000");

        // 拨打电话
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPhone("010-00000000");
            }
        });
        builder.show();
    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL places the call without opening the dialer first, which is why the
        // CALL_PHONE runtime permission is checked below.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // When the permission is missing, only the request is made and the prepared intent is
        // dropped. No call starts on this tap, even if the user then grants the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_CALL_PHONE,
                        REQUEST_CALL_PHONE

                );
            } else {
            startActivity(intent);
        }
    }
}
