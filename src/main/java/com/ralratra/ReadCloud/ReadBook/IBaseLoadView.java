package com.ralratra.ReadCloud.ReadBook;

/**
 * <p>描述：加载 View 的基类接口</p>
 */

public interface IBaseLoadView {

    /**
     * 显示加载 Loading
     */
    void showLoading();

    /**
     * 停止加载 Loading
     */
    void stopLoading();


}
