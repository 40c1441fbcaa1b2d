/*
 * Models a search response whose data holds two lists, activities and venues. ActivityListBean
 * adds nothing to HomeRecommend.DataBean, so activity results carry exactly a home
 * recommendation's fields. A list that is never set stays null, not empty.
 */
package com.ralratra.ReadCloud.SearchPacakge.Bean;

import com.ralratra.ReadCloud.HomePackage.Bean.HomeRecommend;

import java.util.List;

// 搜索结果
public class SearchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityListBean> activity_list;
        private List<OriginBean> organization_list;

        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        public List<OriginBean> getOrganization_list() {
            return organization_list;
        }

        public static class ActivityListBean extends HomeRecommend.DataBean {
        }
    }
}
