package com.ralratra.ReadCloud.ReadBook;

/**
 * <p>描述：获取服务器数据的 View 的基类接口</p>
 */

public interface IBaseDataView extends IBaseLoadView{

    /**
     * 显示数据为空布局
     */
    void emptyData();

    /**
     * 显示数据错误布局
     */
    void errorData(String message);

    /**
     * 网络错误加载布局
     */
    void NetWorkError();


}
