/*
 * Holds a book's name and its download address as a serializable pair, with getters and setters
 * for both fields. toString shows only the name, so logs of this object leave out the address.
 */
package com.ralratra.ReadCloud.HomePackage.Bean;

import java.io.Serializable;

public class DownBookBean implements Serializable{

    private String book_name;
    private String down_book_address;

    public String getDown_book_address() {
        return down_book_address;
    }

    public void setDown_book_address(String down_book_address) {
        this.down_book_address = down_book_address;
    }

    public String getBook_name() {
        return book_name;
    }

    public DownBookBean(String book_name, String down_book_address) {
        this.book_name = book_name;
        this.down_book_address = down_book_address;

    }
    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    @Override
    public String toString() {
        return "DownBookBean{" +
                "book_name='" + book_name + '\'' +
                '}';
    }
}
