/*
 * Builds the JSON text of the POST bodies. Each public builder passes its keys with their values,
 * in alternating order, to body(), which fills one JSONObject and returns its string. Numbers and
 * booleans stay JSON numbers and booleans, and collections become JSON arrays. stringToList makes
 * the one-element list that the Collection-taking builders accept.
 */
package com.example.goodlesson.utils;

import com.example.goodlesson.ui.login.bean.OauthLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * JSON object bodies of the POST requests. Lists go in as JSON arrays; a null value leaves its key out.
 */
public class ParamsUtil {

    /** Builds {k1:v1, k2:v2, ...} from alternating keys and values. */
    private static String body(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Keys must sit at even indexes and values at odd ones. An odd count makes keyValues[i
            // + 1] throw ArrayIndexOutOfBoundsException, and a key that is not a String fails the
            // cast. A repeated key keeps its last value.
            for (int i = 0; i < keyValues.length; i += 2) {
                Object value = keyValues[i + 1];
                // Wrapping the collection in a JSONArray sends a real array rather than the
                // collection's toString(). For example, listByModule(stringToList("7")) sends ids
                // as ["7"].
                if (value instanceof Collection) value = new JSONArray((Collection<?>) value);
                // org.json's put with a null value removes the key, so loginByWx for an identity
                // with no unionid sends no unionId at all.
                json.put((String) keyValues[i], value);
            }
        } catch (JSONException e) {
            // A JSONException (for example, from a NaN or infinite number) is rethrown unchecked,
            // so builder callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    /** type: VERIFICATIONCODE_LOGIN, RESET_PASSWORD or BIND_PHONE */
    public static String sendVerificationCode(String mobile, String type) {
        return body("mobile", mobile, "type", type);
    }

    public static String loginByVerificationCode(String mobile, String verificationCode) {
        return body("mobile", mobile, "verificationCode", verificationCode);
    }

    public static String loginByPasswd(String mobile, String password) {
        return body("mobile", mobile, "password", password);
    }

    public static String forgetPassword(String mobile, String verificationCode, String password) {
        return body("mobile", mobile, "verificationCode", verificationCode, "password", password);
    }

    public static String updatePassword(String oldPassword, String newPassword, String confirmPassword) {
        return body("oldPassword", oldPassword, "newPassword", newPassword, "confirmPassword", confirmPassword);
    }

    public static String bindPhone(String openId, String phone, String verificationCode) {
        return body("openId", openId, "phone", phone, "verificationCode", verificationCode);
    }

    /** Body of both /login/loginByWx and /teacher/bindWxOauth. */
    public static String loginByWx(String appId, OauthLogin oauth) {
        // The four values are read from oauth each time, so a null oauth throws
        // NullPointerException before any JSON is built.
        return body("appId", appId, "openId", oauth.getOpenid(), "unionId", oauth.getUnionid(),
                "nickname", oauth.getNickname(), "icon", oauth.getIcon());
    }

    public static String teacherCoursewareStage(String bookId, String chapterId) {
        return body("bookId", bookId, "chapterId", chapterId);
    }

    public static String resetCourseware(String coursewareStageId) {
        return body("coursewareStageId", coursewareStageId);
    }

    /** ignoreChange is true when the user chose to continue after the courseware changed (5002). */
    public static String createCourseware(String coursewareStageId, boolean ignoreChange) {
        // ignoreChange is sent as a JSON boolean, not as the string "true" or "false".
        return body("coursewareStageId", coursewareStageId, "ignoreChange", ignoreChange);
    }

    /**
     * Both values are sent as JSON numbers, so queryList(1, 20) gives page 1 and pageSize 20, not
     * "1" and "20".
     */
    public static String queryList(int page, int pageSize) {
        return body("page", page, "pageSize", pageSize);
    }

    public static String chooseBook(String bookId, String bookVolume, String bookVolumeName, String publisherId,
                                    String publisherName, String subjectId, String subjectName, boolean choose) {
        // choose goes out as a boolean, and any of the seven string fields left null is omitted
        // rather than sent as null.
        return body("bookId", bookId, "bookVolume", bookVolume, "bookVolumeName", bookVolumeName,
                "publisherId", publisherId, "publisherName", publisherName, "subjectId", subjectId,
                "subjectName", subjectName, "choose", choose);
    }

    public static String chapterList(String bookId) {
        return body("bookId", bookId);
    }

    public static String moduleList(String bookId, String chapterId, String coursewareStageId) {
        return body("bookId", bookId, "chapterId", chapterId, "coursewareStageId", coursewareStageId);
    }

    /**
     * The parameters come in the order pageSize then page, the reverse of queryList, but the named
     * keys make the order irrelevant to the server.
     */
    public static String famousTeacherVideoList(String chapterId, int pageSize, int page) {
        return body("chapterId", chapterId, "pageSize", pageSize, "page", page);
    }

    public static String teachingReference(String bookId, String chapterId) {
        return body("bookId", bookId, "chapterId", chapterId);
    }

    public static String listByModule(Collection<?> ids) {
        return body("ids", ids);
    }

    public static String aiTeacherVideoList(Collection<?> coursewareIds) {
        return body("coursewareIds", coursewareIds);
    }

    public static String aiTeacherVideoListByModule(Collection<?> moduleIds) {
        return body("moduleIds", moduleIds);
    }

    /** {id, type}: lists the coursewares of a module, and deletes/shares a courseware by id. */
    public static String deleteShareCourseware(String id, int type) {
        // type is an int and is sent as a JSON number.
        return body("id", id, "type", type);
    }

    public static String historyCourse(String bookId, String name) {
        return body("bookId", bookId, "name", name);
    }

    public static String searchCourseware(String coursewareName, int page, int pageSize) {
        return body("coursewareName", coursewareName, "page", page, "pageSize", pageSize);
    }

    public static String renameCourseware(String id, String name) {
        return body("id", id, "name", name);
    }

    public static String clearBoolSelectLog(String bookId) {
        return body("bookId", bookId);
    }

    /** A new list holding s (not JSON). */
    public static ArrayList<String> stringToList(String s) {
        // Callers with a single id use this to build the list; the returned ArrayList is mutable,
        // and a null s gives a list holding one null.
        ArrayList<String> list = new ArrayList<>();
        list.add(s);
        return list;
    }
}
