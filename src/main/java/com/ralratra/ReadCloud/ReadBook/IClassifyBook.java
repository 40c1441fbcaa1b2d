package com.ralratra.ReadCloud.ReadBook;

/**
 * <p>描述：图书分类界面的 View 接口</p>
 */


public interface IClassifyBook extends IBaseDataView{

    /**
     * 获取图书分类
     * @param mBean
     */
    void getBookClassify(BookClassifyBean mBean);

}
