/*
 * Holds only a book title, fixed when the object is constructed.
 */
package com.ralratra.ReadCloud.ReadBook.Bean;

// 书架上的书
public class CollBookBean {
    private String title;

    public CollBookBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
