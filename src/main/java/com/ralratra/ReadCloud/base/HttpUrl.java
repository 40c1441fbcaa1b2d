/*
 * Holds the server's base address and its endpoint paths as string constants, grouped by feature:
 * account and login, home page, activity list and detail, organization, and user centre. The class
 * has no methods and no mutable state, so callers read a base and a path and join them. Every path
 * here is relative, with no leading slash, while local_IP ends with a slash, so plain string
 * concatenation gives exactly one separator between them. Paths that act on the same thing share a
 * prefix, such as activity/, organization/ or user/, and differ only in the final verb segment.
 */
package com.ralratra.ReadCloud.base;

//网络请求地址
public class HttpUrl {

    /**
     * Second base constant kept beside local_IP; the endpoint paths below are relative, so none of
     * them is tied to one particular base.
     */
    public static final String line_IP = "";
    /**
     * Base with scheme, host and port, ending in a slash so that any relative path in this class
     * can be appended directly.
     */
    public static final String local_IP = "http://203.0.113.10:19030/";

    //照，上传
    public static final String up_Load = "user/avatar";
    /**
     * Write counterpart of get_user_info; both sit under the user/ prefix, apart from the sso/
     * paths that handle login and logout.
     */
    public static final String set_user_Info = "user/update/info";
    /**
     * Read path for the user profile; pairs with set_user_Info above, which uses the same user/
     * prefix with an update segment.
     */
    public static final String get_user_info = "user/get";

    //----1----极光，第三方登录，短信，密码登录，用户注册，修改用户信息，获取用户信息
    //极光，第三方登录
    public static final String third_login = "sso/third_party";
    //登录——短信
    public static final String sms_login = "sso/sms";
    //修改手机号，发送短信
    public static final String sms_yanzheng = "user/update/sms";
    //登录——密码
    public static final String login_pwd = "sso/pwd";
    //用户注册
    public static final String set_regist_user = "user/register";
    //忘记密码
    public static final String forget_passward = "user/update/password";

    //登出
    public static final String logout = "sso/logout";

    //----2+--首页主题列表，首页轮播图，--推荐活动列表-阅读排行榜-活动查询结果，机构地图，活动地图，活动类型-，-------
    //首页轮播图
    public static final String home_carousel = "main/carousel";
    //推荐活动列表
    public static final String home_recommend_task_list = "main/activity/list";
    //阅读排行榜
    public static final String home_read_hot_list = "main/news/list";
    //活动查询结果
    public static final String search_result = "main/search";

    //机构地图
    public static final String jigou_map = "organization/map";
    //活动地图
    public static final String home_near_map = "activity/map";
    //---------------------------------------
    //阅读排行榜：个人中心
    public static final String pai_hang_list = "user/point/ranking";
    //个人中心 - 积分详情
    public static final String jifen_list = "user/point/list";

    //首页主题类型
    public static final String hoem_main_type = "main/type";
    //学习天地-个人中心-活动详情-服期刊详情
    public static final String home_book_detail = "main/content/news";

    //----3-index  --活动列表-活动类型-筛选个数-区域类型--
    //活动类型
    public static final String task_type = "activity/type";
    //组织机构类型
    public static final String area_type = "organization/type";
    //列表
    public static final String task_list = "activity/list";
    //筛选个数
    public static final String screening_task_num = "activity/screening";

    //----4-detail --------------------------------------
    //活动预约
    public static final String commit_yuyue_dingdan = "activity/reservation/insert";
    //活动详情
    public static final String home_task_list_detail = "activity/detail";

    //评论 列表
    public static final String detail_comment_list = "activity/comment/list";
    //--- 活动点赞 ---
    public static final String detail_task_prase = "activity/praise";
    //活动是否点赞
    public static final String detail_is_prase = "activity/praise/is";
    //-- 活动点赞 列表
    public static final String detail_prase_list = "activity/praise/list";
    //-- 活动的 发布评论
    public static final String publish_comment = "activity/comment/insert";

    //----- 活动 收藏
    public static final String detail_task_collect = "activity/favorite";
    //活动是否收藏
    public static final String detail_is_collect = "activity/favorite/is";


    //--------6-original ----------------------------------
    //--机构活动列表
    public static final String origin_task_list = "organization/activity/list";
    //--详情
    public static final String original_detail = "organization/detail";
    //是否收藏
    public static final String detal_is_origin_collect = "organization/favorite/is";
    //收藏
    public static final String detail_origin_collect = "organization/favorite";
    //是否点赞
    public static final String detal_is_origin_prase = "organization/praise/is";
    //点赞
    public static final String detail_origin_prase = "organization/praise";

    //评论 列表
    public static final String origin_comment_list = "organization/comment/list";
    //评论 回复
    public static final String origin_add_comment = "organization/comment/insert";

    //点赞列表
    public static final String origin_prase_list = "organization/praise/list";

    //机构标签列表
    public static final String origin_list = "organization/list";


    //用户中心 ---- 预约-订单
    public static final String task_list_dingdan = "user/reservation/list";
    //用户 - 收藏列表
    public static final String user_colloect_list = "user/favorite/list";
    //用户中心 - 评论
    public static final String user_comment_list = "user/comment/list";


    //退单
    public static final String task_cancle = "user/reservation/cancel";
    //预约订单 删除
    public static final String task_delelte = "user/reservation/delete";


    //学习天地-用户中心-每日签到-是否签到
    public static final String user_is_qiandao = "user/point/sign/is";
    //签到
    public static final String user_qiandao_day = "user/point/sign";


}
