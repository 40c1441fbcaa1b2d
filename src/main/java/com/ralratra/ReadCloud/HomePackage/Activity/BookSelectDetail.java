/*
 * Shows one of eleven fixed lists of names in a ListView under a title bar, choosing the list by
 * the integer position extra of the starting Intent. initView reads the title and position extras
 * and sets up the title bar and list view. initData then switches on position to one fill method.
 * Each fill method appends its entries to the shared list field and then attaches a new
 * BookSelectAdapter to the list view. If position is outside 0 to 10, no adapter is set and the
 * list stays empty.
 */
package com.ralratra.ReadCloud.HomePackage.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralratra.ReadCloud.HomePackage.adapter.BookSelectAdapter;
import com.ralratra.ReadCloud.R;
import com.ralratra.ReadCloud.base.BaseActivity;
import com.ralratra.ReadCloud.base.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's content is fixed in code: no network or database call is made, and the only input
 * is the Intent's title and position extras.
 */
public class BookSelectDetail extends BaseActivity {
        /**
         * Assigned in initView; every fill method needs it, so initView must have run before
         * initData's switch.
         */
        ListView lv_book_select_detail;
        /**
         * Shared by all fill methods, which only append to it; a screen holds one group because
         * initData calls exactly one fill method, and calling it a second time would duplicate
         * every row.
         */
        List<String> list = new ArrayList<>();
        /**
         * Replaced by a new instance in each fill method, after that method has finished adding to
         * list.
         */
        BookSelectAdapter bookSelectAdapter;
        /**
         * The Java default of 0 would select the first group, so it must be set from the Intent
         * before initData reads it.
         */
        int position;

        @Override
        public int getLayoutId() {
                    return R.layout.activity_book_select_detail;
                }

        @Override
        public void initView() {
                    super.initView();
                    lv_book_select_detail = (ListView) findViewById(R.id.lv_book_select_detail);
                    String title = getIntent().getStringExtra("title");
                    // A missing extra gives -1, which matches no case in initData, so the list
                    // view gets no adapter and shows nothing.
                    position = getIntent().getIntExtra("position", -1);
                    // The title text comes from the caller's title extra, so the same activity
                    // serves all eleven groups with a heading chosen by the launching screen.
                    TitleBar titleBar = new TitleBar(this);
                    titleBar.setLeftIco(R.mipmap.icon_left)
                                    .setTitleText(title)
                                    .setLeftIcoListening(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                            // The back icon only closes this screen and passes no
                                            // result back to the caller.
                                            finish();
                                        }
                                });
                }

        /**
         * Chosen by position 10, this fills the longest group: 34 rows, including one
         * heading-style row.
         */
        private void initSHiYI() {
                    list.add("北京市委市直机关工作委员会");
                    list.add("北京市委教育工作委员会");
                    list.add("北京市教育委员会");
                    list.add("北京市财政局");
                    list.add("北京市人力资源和社会保障局");
                    list.add("北京市交通委员会");
                    list.add("北京市国有资产监督管理委员会");
                    list.add("北京市总工会");
                    list.add("北京市互联网信息办公室");
                    list.add("北京出版发行行业协会");
                    list.add("北京发行集团");
                    list.add("北京广播电视台");
                    list.add("北京出版集团");
                    list.add("北京日报社");
                    list.add("北京青年报");
                    list.add("北京市文物局");
                    list.add("北京市妇女联合会");
                    // This heading is added as an ordinary entry, so it shows as a row of its own
                    // between the two runs of names and is counted in the 34.
                    list.add("（二）十六区");
                    list.add("东城区文委");
                    list.add("西城区文委");
                    list.add("朝阳区文委");
                    list.add("海淀区文委");
                    list.add("丰台区文委");
                    list.add("石景山区文委");
                    list.add("门头沟区文委");
                    list.add("房山区文委");
                    list.add("通州区文委");
                    list.add("顺义区文委");
                    list.add("大兴区文委");
                    list.add("昌平区文委");
                    list.add("平谷区文委");
                    list.add("怀柔区文委");
                    list.add("密云区文委");
                    list.add("延庆区文委");

                    // The adapter is built only after every entry has been added, so it sees the
                    // full list the first time the view draws.
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 9, this adds 13 rows.
         */
        private void initTen() {
                    list.add("人民日报");
                    list.add("光明日报");
                    list.add("中央人民广播电台");
                    list.add("中国文化报");
                    list.add("中国新闻出版广电报");
                    list.add("北京日报");
                    list.add("北京晚报");
                    list.add("北京青年报");
                    list.add("北京晨报");
                    list.add("中华读书报");
                    list.add("中国出版传媒商报");
                    list.add("新华网");
                    list.add("千龙网");


                    // Same closing pattern as each fill method: wrap the filled list in a new
                    // adapter and attach it.
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 8, this adds 6 rows, each a quoted title followed by a name.
         */
        private void initNine() {
                    list.add("《陪读》周明远");
                    list.add("《橱窗内》孙立");
                    list.add("《金秋童年》钱晓云");
                    list.add("《读书人》小川-XIAOCHUANART");
                    list.add("《亲子共读》吴浩");
                    list.add("《强者》郑丽萍");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 7, this adds 6 rows.
         */
        private void initeigth() {
                    list.add("北京大阅文化传播有限公司");
                    list.add("北京方略博华文化传媒有限公司");
                    list.add("华商传媒研究所");
                    list.add("北青教育传媒");
                    list.add("商务印书馆");
                    list.add("新华社摄影世界杂志");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 6, this adds 10 rows.
         */
        private void initSeven() {
                    list.add("爱丁岛亲子悦读馆");
                    list.add("北京大学出版社");
                    list.add("北京涵芬楼书店有限公司");
                    list.add("北京华章同人文化传播有限公司");
                    list.add("北京金彩艺术图书馆");
                    list.add("北京三联韬奋书店有限公司");
                    list.add("北京市皮卡少儿中英文图书馆");
                    list.add("北京市平谷新华书店");
                    list.add("北京市顺义区社区教育中心");
                    list.add("北京市新华书店王府井书店");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 5, this adds 10 rows.
         */
        private void initSix() {
                    list.add("北京百万庄图书大厦有限公司");
                    list.add("北京忆空间文化发展有限公司（忆空间）");
                    list.add("北京雨枫文化传播有限公司（雨枫书馆）");
                    list.add("北京中信书店有限责任公司");
                    list.add("青豆书坊（北京）文化发展有限公司");
                    list.add("化学工业出版社");
                    list.add("人民文学出版社");
                    list.add("童趣出版有限公司");
                    list.add("悠贝亲子图书馆");
                    list.add("中国财政经济出版社");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);

                }

        /**
         * Chosen by position 4, this adds 10 rows, each a district, a name and a role in brackets.
         */
        private void initFive() {
                    list.add("东城区林秀英（东城区第一图书馆副馆长)");
                    list.add("西城区马骏（中央人民广播电台节目主持人)");
                    list.add("西城区何建国(西城区第二图书馆馆长)");
                    list.add("西城区唐雪芬（特约节目主持人、盲人阅读推广人）");
                    list.add("海淀区冯一鸣（编辑、作家）");
                    list.add("海淀区宋佳琪（演员）");
                    list.add("丰台区曹宇（北京人民广播电台节目主持人）");
                    list.add("昌平区罗振刚（编辑、儿童文学作家）");
                    list.add("昌平区谢雨晴（爱丁岛亲子悦读馆创办人、图画书翻译）");
                    list.add("庆区蒋美玲（宣传文化组织员）");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 3, this adds 10 rows, each naming a district, a street office and a
         * community.
         */
        private void initFour() {
                    list.add("西城区什刹海街道柳荫街社区");
                    list.add("朝阳区呼家楼街道呼家楼社区");
                    list.add("海淀区清华园街道荷清苑社区");
                    list.add("丰台区大红门街道建欣苑社区");
                    list.add("石景山区杨庄大街街道筑福国际西厂区");
                    list.add("顺义区旺泉街道宏城花园社区");
                    list.add("大兴区瀛海镇瀛海家园综合文化服务中心");
                    list.add("昌平区城北街道二街社区");
                    list.add("密云区果园街道果园新里北区社区");
                    list.add("延庆区香水园街道新兴西社区");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 2, this adds 10 rows, each a district followed by a family name.
         */
        private void initThree() {
                    list.add("东城区韩家宝家庭");
                    list.add("西城区杜秋菊家庭");
                    list.add("朝阳区邓思远家庭");
                    list.add("海淀区彭晨阳家庭");
                    list.add("丰台区许博涵家庭");
                    list.add("房山区潘玉兰家庭");
                    list.add("通州区田永昌家庭");
                    list.add("大兴区袁松家庭");
                    list.add("大兴区姚洁家庭");
                    list.add("平谷区范德明家庭");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 1, this adds only 3 rows, the shortest group.
         */
        private void initTwo() {
                    list.add("北京图书大厦");
                    list.add("北京市新华书店王府井书店");
                    list.add("中关村图书大厦");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        /**
         * Chosen by position 0, this adds 10 rows.
         */
        private void initOne() {
                    list.add("甲骨文·悦读空间");
                    list.add("中国书店（琉璃厂店)");
                    list.add("三联韬奋书店");
                    list.add("雨枫书馆（万科馆)");
                    list.add("外研书店");
                    list.add("涵芬楼");
                    list.add("中国新闻书店");
                    list.add("青少年阅读体验大世界");
                    list.add("模范书局");
                    list.add("中信书店（侨福芳草地");
                    bookSelectAdapter = new BookSelectAdapter(list, this);
                    lv_book_select_detail.setAdapter(bookSelectAdapter);
                }

        @Override
        public void initData(Bundle savedInstanceState) {
                    super.initData(savedInstanceState);

                    // The case number maps directly to a fill method. For example, a caller that
                    // puts position 4 gets initFive and its 10 rows. Position -1, the default, or
                    // 11 falls through with no case, which leaves list empty and no adapter set.
                    switch (position) {
                            case 0:
                                        initOne();
                                        break;
                            case 1:
                                        initTwo();
                                        break;
                            case 2:
                                        initThree();
                                        break;
                            case 3:
                                        initFour();
                                        break;
                            case 4:
                                        initFive();
                                        break;
                            case 5:
                                        initSix();
                                        break;
                            case 6:
                                        initSeven();
                                        break;
                            case 7:
                                        initeigth();
                                        break;
                            case 8:
                                        initNine();
                                        break;
                            case 9:
                                        initTen();
                                        break;
                            case 10:
                                        initSHiYI();
                                        break;
                        }
                }
    }
