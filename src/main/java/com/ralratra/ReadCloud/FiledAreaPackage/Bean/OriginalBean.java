/*
 * Wraps a venue list whose items are OriginBean values under the nested DataBean name, with no
 * fields added.
 */
package com.ralratra.ReadCloud.FiledAreaPackage.Bean;

import com.ralratra.ReadCloud.SearchPacakge.Bean.OriginBean;

import java.util.List;

// 场馆列表
public class OriginalBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends OriginBean {
    }
}
