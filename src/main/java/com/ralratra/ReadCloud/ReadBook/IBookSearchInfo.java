package com.ralratra.ReadCloud.ReadBook;

import com.ralratra.ReadCloud.ReadBook.Bean.BookBean;

import java.util.List;

/**
 * <p>描述：返回图书搜索结果的 View 接口</p>
 * 图书搜索涉及的 View 操作逻辑不确定，（1）有些界面在获取到搜索名之后需要直接跳转到搜索结果页，
 * （2）有些界面是在当前页改变Adapter数据，所以返回一个包含搜索结果内容的 Bean list. <br>
 */

public interface IBookSearchInfo extends com.ralratra.ReadCloud.ReadBook.base.IBaseLoadView{

    /**
     * 更新图书搜索 View
     * @param beans
     */
    void getSearchBooks(List<BookBean> beans);
}
