/*
 * Supplies a ViewPager with pre-built fragments and takes each tab title from the TaskType entry
 * at the same position.
 */
package com.ralratra.ReadCloud.TaskPackage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralratra.ReadCloud.TaskPackage.bean.TaskType;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<TaskType.DataBean> listTask;
    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<TaskType.DataBean> listTask) {
        super(fm);
          this.fragmentList=fragmentList;
        this.listTask = listTask;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
    @Override
    public int getCount() {
        // The page count comes from listTask. fragmentList must hold a fragment at every index
        // listTask has, with index i matching entry i, or getItem throws
        // IndexOutOfBoundsException.
        return listTask.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return listTask.get(position).getType_name();
    }

}
