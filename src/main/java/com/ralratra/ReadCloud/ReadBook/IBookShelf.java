package com.ralratra.ReadCloud.ReadBook;

import com.ralratra.ReadCloud.ReadBook.Bean.CollBookBean;

import java.util.List;

/**
 * <p>描述：书架的 View</p>
 */

public interface IBookShelf extends IBaseLoadView {

    /**
     * 获取书架
     */
    void booksShelfInfo(List<CollBookBean> books);

    /**
     * 删除书本
     */
    void deleteSuccess();

    /**
     * 书本的具体操作
     */
    void bookInfo(CollBookBean bookBean);



}
