/*
 * Holds one search-history entry's text; Gson turns lists of it to and from the JSON cached by
 * SearchActivity.
 */
package com.ralratra.ReadCloud.SearchPacakge;

import java.io.Serializable;

public class SearchHistoryBean implements Serializable {
    /**
     * Gson uses this field name as the JSON key, so renaming it stops previously saved history
     * from loading.
     */
    private String serach_name;

    public String getSerach_name() {
        return serach_name;
    }

    public void setSerach_name(String serach_name) {
        this.serach_name = serach_name;
    }

    public SearchHistoryBean(String serach_name) {
        this.serach_name=serach_name;
    }

}
