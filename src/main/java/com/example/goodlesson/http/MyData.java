/*
 * Collects shared constants: string keys whose names cover tokens, teacher profile fields, login
 * and WeChat-binding state, first-install and guide flags, and search history. It also holds the
 * int video-type codes 1, 2 and 3 described in the comment above them.
 */
package com.example.goodlesson.http;

public class MyData {

    /**
     *  TOKEN 存放token
         REFRESH_TOKEN 刷新时要的refresh_token
     */
    public static final String TOKEN="token",REFRESH_TOKEN="refreshToken";
    public static final String SCHOOL_NAME = "school_namee";

    /**
     * The same text is also a SAVE_MODULE_BEAN column name in SaveModuleBeanDao.
     */
    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String PHONE = "phone"  ;
    public static final String IS_LOGIN = "isLogin";
    public static final String WX_NICE = "vx_nickname";
    public static final String JOBINFO = "jobInfo";
    public static final String BIND_WX = "bindWxOauth";
    public static final String HAS_PASS = "hasPassword";

    //是否第一次安装 包含了引导页
    public static final String ISFIRST_INSTALL = "isFirstInstall";
    //只有引导页没有视频
    public static final String ISFIRST_GUIDE_INSTALL = "isFirstGuideInstall";


    public static final String SEARCH_HISTORY = "search_history";

    /**
     * 视频类型 1：AI教授   2：名师示范   3：AI教授 模块
     */
    public static final int VIDEO_AI = 1;
    public static final int VIDEO_TEACHER = 2;
    public static final int VIDEO_AI_MOUDLE = 3;

}
