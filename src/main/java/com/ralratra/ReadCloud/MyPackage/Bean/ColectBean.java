/*
 * Wraps favorited activities. Items reuse HomeRecommend.DataBean unchanged, so they share its id,
 * title, place, date and cover.
 */
package com.ralratra.ReadCloud.MyPackage.Bean;

import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;

import java.util.List;

// 收藏的活动
public class ColectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HomeRecommend.DataBean {
    }
}
