/*
 * A view callback that receives a list of books along with a refresh flag.
 */
package com.ralratra.ReadCloud.ReadBook;

import com.ralratra.ReadCloud.ReadBook.Bean.BookBean;

import java.util.List;

public interface IBookInfo extends IBaseDataView {
    void getBooks(List<BookBean> book, boolean isRefresh);
}
