/*
 * Pins the JSON body each ParamsUtil builder produces, including key names, key order and value
 * types, because the server reads those keys. The json() helper turns double quotes into single
 * quotes so the expected strings need no escaping.
 */
package com.example.goodlesson.utils;

import static org.junit.Assert.assertEquals;

import com.example.goodlesson.ui.login.bean.OauthLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ParamsUtilTest {

    @Test
    public void bodiesCarryTheKeysTheServerReads() {
        assertEquals("{'mobile':'138','type':'BIND_PHONE'}", json(ParamsUtil.sendVerificationCode("138", "BIND_PHONE")));
        assertEquals("{'mobile':'138','verificationCode':'1234'}", json(ParamsUtil.loginByVerificationCode("138", "1234")));
        assertEquals("{'mobile':'138','password':'pw'}", json(ParamsUtil.loginByPasswd("138", "pw")));
        assertEquals("{'mobile':'138','verificationCode':'1234','password':'pw'}", json(ParamsUtil.forgetPassword("138", "1234", "pw")));
        // An empty old password stays in the body as an empty string and is not dropped.
        assertEquals("{'oldPassword':'','newPassword':'a','confirmPassword':'b'}", json(ParamsUtil.updatePassword("", "a", "b")));
        assertEquals("{'openId':'o','phone':'138','verificationCode':'1234'}", json(ParamsUtil.bindPhone("o", "138", "1234")));
        OauthLogin wx = new OauthLogin();
        wx.setOpenid("o");
        wx.setUnionid("u");
        wx.setNickname("n");
        // A null value leaves its key out.
        assertEquals("{'appId':'app','openId':'o','unionId':'u','nickname':'n'}", json(ParamsUtil.loginByWx("app", wx)));
        assertEquals("{'bookId':'b','chapterId':'c'}", json(ParamsUtil.teacherCoursewareStage("b", "c")));
        assertEquals("{'coursewareStageId':'st1'}", json(ParamsUtil.resetCourseware("st1")));
        // Booleans are written unquoted.
        assertEquals("{'coursewareStageId':'st1','ignoreChange':true}", json(ParamsUtil.createCourseware("st1", true)));
        // Integers are written as JSON numbers, not strings.
        assertEquals("{'page':1,'pageSize':10}", json(ParamsUtil.queryList(1, 10)));
        // Non-ASCII text appears unescaped in the body.
        assertEquals("{'bookId':'b','bookVolume':'1','bookVolumeName':'上册','publisherId':'rj','publisherName':'人教版',"
                        + "'subjectId':'yw','subjectName':'语文','choose':false}",
                json(ParamsUtil.chooseBook("b", "1", "上册", "rj", "人教版", "yw", "语文", false)));
        assertEquals("{'bookId':'b'}", json(ParamsUtil.chapterList("b")));
        // An empty coursewareStageId is kept, unlike a null value.
        assertEquals("{'bookId':'b','chapterId':'c','coursewareStageId':''}", json(ParamsUtil.moduleList("b", "c", "")));
        // The second argument is pageSize and the third is page, so (c, 1, 2) gives pageSize 1 and
        // page 2. The key order is also the reverse of queryList's.
        assertEquals("{'chapterId':'c','pageSize':1,'page':2}", json(ParamsUtil.famousTeacherVideoList("c", 1, 2)));
        assertEquals("{'bookId':'b','chapterId':'c'}", json(ParamsUtil.teachingReference("b", "c")));
        assertEquals("{'ids':['m1','m2']}", json(ParamsUtil.listByModule(Arrays.asList("m1", "m2"))));
        // stringToList("cw1") yields a single-element list, which is serialised as ["cw1"].
        assertEquals("{'coursewareIds':['cw1']}", json(ParamsUtil.aiTeacherVideoList(ParamsUtil.stringToList("cw1"))));
        // An empty list is serialised as [] and the key is kept.
        assertEquals("{'moduleIds':[]}", json(ParamsUtil.aiTeacherVideoListByModule(Collections.emptyList())));
        assertEquals("{'id':'m1','type':1}", json(ParamsUtil.deleteShareCourseware("m1", 1)));
        assertEquals("{'bookId':'b','name':'秋'}", json(ParamsUtil.historyCourse("b", "秋")));
        assertEquals("{'coursewareName':'秋','page':1,'pageSize':20}", json(ParamsUtil.searchCourseware("秋", 1, 20)));
        assertEquals("{'id':'tc1','name':'新名'}", json(ParamsUtil.renameCourseware("tc1", "新名")));
        assertEquals("{'bookId':'b'}", json(ParamsUtil.clearBoolSelectLog("b")));
    }

    /**
     * Every double quote becomes a single quote. A value that itself contained quotes would be
     * compared in this changed form.
     */
    private static String json(String body) {
        return body.replace('"', '\'');
    }
}
