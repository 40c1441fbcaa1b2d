// Stand-in for Matisse (a picture picker screen): starts the system content picker and reads back the picked file's path.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {
    private static Context appContext;
    private final Activity activity;
    private String type;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> types) {
        // Keeps only the first type in the set, while Matisse filters by every type in it.
        type = types.iterator().next().type;
        return this;
    }

    // 系统选择器只选一张，以下设置不起作用
    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse maxSelectable(int max) {
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(type), requestCode);
    }

    // 选中文件的路径；读不出路径时为 null（调用方判 null）
    public static List<String> obtainPathResult(Intent data) {
        // Reads the path from the returned URI, while Matisse takes the paths from an extra that
        // its own picker puts in the intent.
        Uri uri = data.getData();
        String path = null;
        if (uri != null && "file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (uri != null) {
            try (Cursor cursor = appContext.getContentResolver().query(uri, null, null, null, null)) {
                int column = cursor == null ? -1 : cursor.getColumnIndex("_data");
                if (column >= 0 && cursor.moveToFirst()) path = cursor.getString(column);
            }
        }
        List<String> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }
}
