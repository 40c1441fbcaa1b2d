/*
 * Wraps a venue's activity list. DataBean adds nothing to HomeRecommend.DataBean, so each item has
 * its id, title, place, date and cover.
 */
package com.ralratra.ReadCloud.FiledAreaPackage.Bean;

import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;

import java.util.List;

// 场馆的活动列表
public class OriginTaskBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HomeRecommend.DataBean {
    }
}
