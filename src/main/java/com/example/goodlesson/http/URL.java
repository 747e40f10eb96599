/*
 * Builds every server and H5 page address once, inside a single instance created on the first call
 * to getInstance. Field initializers run in declaration order, so SERVICE and SERVICE_H5 must be
 * declared before the fields that concatenate them. Outside debug mode, both bases come from
 * system properties, with built-in defaults.
 */
package com.example.goodlesson.http;

public class URL {
    /**
     * Read only while the instance is constructed; changing it afterwards has no effect, because
     * every address string below is already built.
     */
    public boolean isDebug = false;
    /**
     * System.getProperty returns the second argument when the property is unset. In that case
     * loginByPasswd becomes that default base plus "/login/loginByPasswd".
     */
    public String SERVICE = isDebug ? "https://test.example/teacher":System.getProperty("goodlesson.service", "https://app.example/api");
    public String SERVICE_H5 = isDebug ? "https://test.example/h5/dist":System.getProperty("goodlesson.h5", "https://h5.app.example");
    /**
     * Only the non-debug branch adds a trailing slash.
     */
    public String STOMP = isDebug ? SERVICE + "/ws":SERVICE + "/ws/";
    public String loginByPasswd = SERVICE + "/login/loginByPasswd";
    public String loginByVerificationCode = SERVICE + "/login/loginByVerificationCode";
    public String logout = SERVICE + "/login/logout";
    public String sendVerificationCode = SERVICE + "/sms/sendVerificationCode";
    public String updatePassword = SERVICE + "/teacher/updatePassword";
    public String loginByWx = SERVICE + "/login/loginByWx";
    public String password = SERVICE + "/user/code-update-password";
    public String forgetPassword = SERVICE + "/teacher/forgetPassword";
    public String registerByPhone = SERVICE + "/register/registerByPhone";
    public String bindWxOauth = SERVICE + "/teacher/bindWxOauth";
    public String bindPhone = SERVICE + "/teacher/bindPhone";
    /**
     * Unlike most endpoints this ends with a slash, so any text appended to it becomes a further
     * path segment.
     */
    public String unbindWxOauth = SERVICE + "/teacher/unbindWxOauth/";
    public String bookShelf = SERVICE + "/bookShelf/queryList";
    public String deleteBook = SERVICE + "/bookShelf/deleteBook";
    public String courseware = SERVICE + "/teacherCourseware/list";
    public String listForApp = SERVICE + "/teacherCourseware/listForApp";
    public String deleteCourseware = SERVICE + "/teacherCourseware/deleteById";
    public String renameById = SERVICE + "/teacherCourseware/renameById";
    public String shareById = SERVICE + "/teacherCourseware/shareById";
    public String filterDic = SERVICE + "/book/filterDic";
    public String chapterList = SERVICE + "/chapter/list";
    public String moduleList = SERVICE + "/module/list";
    public String coursewareList = SERVICE + "/courseware/list";
    public String teacherCoursewareStage = SERVICE + "/teacherCoursewareStage/find";
    public String listBoolSelectLog = SERVICE + "/book/listBoolSelectLog";
    public String clearBoolSelectLog = SERVICE + "/book/clearBoolSelectLog";
    public String chooseBook = SERVICE + "/book/chooseBook";
    public String chapterChoose = SERVICE + "/chapter/choose";
    public String saveCourseware = SERVICE + "/teacherCourseware/save";
    public String resetCourseware = SERVICE + "/teacherCourseware/reset";
    public String createCourseware = SERVICE + "/teacherCourseware/create";
    public String famousTeacherVideoList = SERVICE + "/video/famousTeacherVideoList";
    public String aiTeacherVideoList = SERVICE + "/video/aiTeacherVideoList";
    public String aiTeacherVideoListByModule = SERVICE + "/video/aiTeacherVideoListByModule";
    //点击模块根据视频id查询视频知识点
    public String listByModule = SERVICE + "/video/listByModule";
    public String coursewareCount = SERVICE + "/teacherCourseware/count";
    public String searchCourseware = SERVICE + "/teacherCourseware/search";
    public String teachingReference = SERVICE + "/teachingReference/queryByChapter";
    /**
     * The H5 pages use hash routes; this one ends with "?", so a query string can be appended with
     * no separator.
     */
    public String preClassTestPreview = SERVICE_H5 + "/#/preClassTestPreview?";
    public String preClassTest = SERVICE_H5 + "/#/preClassTest?";
    /**
     * Ends with "coursewareId=", so the caller's id is appended directly as the parameter value.
     */
    public String coursewarePreview = SERVICE_H5 + "/#/coursewarePreview?coursewareId=";
    public String registClause = SERVICE_H5 + "/#/serviceAgreement";
    public String prepareLessonTips = SERVICE_H5 + "/#/prepareLessonTips";
    public String privacyPolicy = SERVICE_H5 + "/#/privacyPolicy";
    public String acocuntQuestion = SERVICE_H5 + "/#/accountQuestion";
    /**
     * Built from neither SERVICE nor SERVICE_H5, so isDebug and both system properties leave it
     * unchanged.
     */
    public String officeappsPPT = "https://office.app.example/wv/wordviewerframe.aspx?WOPISrc=https://wopi.app.example/wopi/files/";

    /**
     * The holder class is initialized by the JVM only on first access, so the instance is created
     * lazily and exactly once without explicit locking.
     */
    public static URL getInstance() {
        return SingletionInternalClassHolder.instance;
    }

    private static class SingletionInternalClassHolder {
        private static final URL instance = new URL();
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private URL() {
    }
}
