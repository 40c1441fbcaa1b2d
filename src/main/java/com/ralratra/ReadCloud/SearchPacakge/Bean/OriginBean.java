/*
 * Holds one searched venue's id, name, address and cover URL; with getters only, its snake_case
 * fields are filled by reflective JSON mapping on their names.
 */
package com.ralratra.ReadCloud.SearchPacakge.Bean;

// 搜索到的场馆
public class OriginBean {
    private int id;
    private String organization_name;
    private String location_address;
    private String organization_cover_url;

    public int getId() {
        return id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public String getLocation_address() {
        return location_address;
    }

    public String getOrganization_cover_url() {
        return organization_cover_url;
    }
}
