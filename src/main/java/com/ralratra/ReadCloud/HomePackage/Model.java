/*
 * Pairs a grid cell's label with an int resource id, which GridViewAdapter passes to
 * setImageResource.
 */
package com.ralratra.ReadCloud.HomePackage;

// 首页分类格子的名称和图标
public class Model {
    private String name;
    private int iconRes;

    public Model(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
