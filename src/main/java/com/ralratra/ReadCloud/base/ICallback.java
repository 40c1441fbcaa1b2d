package com.ralratra.ReadCloud.base;

import android.os.Bundle;

/**
 * description： 接口回调器
 */
public interface ICallback {
    //获取UI布局id的方法（抽象方法，具体由实现此接口的类实现）
    int getLayoutId();
    //初始化视图（抽象方法，具体由实现此接口的类实现）
    public void initView();
    //初始化数据（抽象方法，具体由实现此接口的类实现）
    public void  initData(Bundle savedInstanceState);
}
