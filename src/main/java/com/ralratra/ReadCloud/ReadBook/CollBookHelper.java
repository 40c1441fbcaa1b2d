/*
 * Keeps one bookshelf list in memory for the process. getsInstance creates the holder on its first
 * call, and findAllBooks returns the live list, so changes to it last until the process ends.
 */
package com.ralratra.ReadCloud.ReadBook;

import com.ralratra.ReadCloud.ReadBook.Bean.CollBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机书架（内存中，单例）
 */
public class CollBookHelper {
    private static CollBookHelper sInstance;
    private List<CollBookBean> books = new ArrayList<>();

    public static CollBookHelper getsInstance() {
        if (sInstance == null) {
            sInstance = new CollBookHelper();
        }
        return sInstance;
    }

    //书架上所有的书
    public List<CollBookBean> findAllBooks() {
        return books;
    }
}
