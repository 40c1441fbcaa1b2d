/*
 * Shows places as text rows in a ListView. start packs longitude, latitude, address and type into
 * the Intent, and initData reads them back. With type null it lists only the given point;
 * otherwise it posts a signed request for nearby activities ("task") or organizations (any other
 * type) and lists each returned name, address and coordinates. Errors and non-200 statuses show as
 * a Toast.
 */
package com.ralratra.ReadCloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.CommenStatus;
import com.ralratra.ReadCloud.base.HttpUrl;
import com.ralratra.ReadCloud.base.TitleBar;
import com.ralratra.ReadCloud.utils.HelpUtils;
import com.ralratra.ReadCloud.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 地图（简单替身）：列出给定地点，或附近的活动 / 机构
 */
public class NearMapActivity extends BaseActivity {
    ListView near_map_lv;
    /**
     * Both paths append to this list, and showRows binds an adapter over it.
     */
    List<String> rows = new ArrayList<>();

    /**
     * Builds the Intent with the same extra keys that initData reads back.
     */
    public static void start(Context context, double longitude, double latitude, String address, String type) {
        Intent starter = new Intent(context, NearMapActivity.class);
        starter.putExtra("longitude", longitude);
        starter.putExtra("latitude", latitude);
        starter.putExtra("address", address);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_near_map;
    }

    @Override
    public void initView() {
        super.initView();
        near_map_lv = (ListView) findViewById(R.id.near_map_lv);
        new TitleBar(this).setLeftIco(R.mipmap.icon_left).setTitleText("地图").setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        // With type null, missing coordinates default to 0, so the row shows (0.0, 0.0), and a
        // missing address shows as "null".
        if (type == null) {
            //只显示传入的地点
            rows.add(getIntent().getStringExtra("address") + " (" + getIntent().getDoubleExtra("longitude", 0)
                    + ", " + getIntent().getDoubleExtra("latitude", 0) + ")");
            showRows();
        } else {
            // Any non-null value other than "task" selects jigou_map; type cannot be null here,
            // because the branch above handles that case.
            getNearPlaces(type.equals("task") ? HttpUrl.home_near_map : HttpUrl.jigou_map);
        }
    }

    private void showRows() {
        // A new adapter over the same list each time, so the ListView shows every row added so
        // far.
        near_map_lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    //附近的活动或机构
    private void getNearPlaces(String path) {
        String ts = HelpUtils.getTime();
        // ts goes out as a parameter and is also part of the MD5 input, so sign_code changes with
        // every timestamp.
        String sign_code = Md5.encrypt("skey=YOUR_SKEY&ts=" + ts);
        OkHttpUtils.post()
                .url(HttpUrl.local_IP + path)
                .addParams("ts", ts)
                .addParams("sign_code", sign_code)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(NearMapActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The body is parsed twice: first as CommenStatus to read the status and
                    // message, then, only on 200, as MapBean for the places.
                    CommenStatus status = new Gson().fromJson(response, CommenStatus.class);
                    if (status.getStatus() == 200) {
                        // If data is missing, the loop throws, and the catch below reports the
                        // error as a Toast.
                        for (MapBean.DataBean place : new Gson().fromJson(response, MapBean.class).getData()) {
                            rows.add(place.getName() + "\n" + place.getLocation_address()
                                    + " (" + place.getLongitude() + ", " + place.getLatitude() + ")");
                        }
                        showRows();
                    } else {
                        // Concatenating with a string literal turns a null message into the text
                        // "null".
                        Toast.makeText(NearMapActivity.this, "" + status.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(NearMapActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //地图地点列表
    public static class MapBean {
        /**
         * Filled from the same body that is also read as CommenStatus; activity and organization
         * queries both use this shape.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String location_address;
            private double longitude;
            private double latitude;

            public String getName() {
                return name;
            }

            public String getLocation_address() {
                return location_address;
            }

            public double getLongitude() {
                return longitude;
            }

            public double getLatitude() {
                return latitude;
            }
        }
    }
}
