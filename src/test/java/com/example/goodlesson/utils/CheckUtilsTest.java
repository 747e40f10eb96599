/*
 * Checks CheckUtils' emptiness helpers and its login flags, which are read from SPUtils. The flags
 * are checked on fresh storage, after LoginActivity.saveLogin, and after SPUtils.clear().
 */
package com.example.goodlesson.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.login.bean.LoginBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    @Test
    public void emptinessChecks() {
        // No trimming is done, so " " counts as non-empty.
        assertTrue(CheckUtils.isEmpty((String) null) && CheckUtils.isEmpty("") && !CheckUtils.isEmpty(" "));
        assertTrue(CheckUtils.isEmpty((ArrayList<?>) null) && CheckUtils.isEmpty(new ArrayList<>()));
        // A list holding one null element still counts as non-empty.
        assertFalse(CheckUtils.isEmpty(Collections.singletonList(null)));
        assertEquals("", CheckUtils.isEmptyString(null));
    }

    @Test
    public void storedFlagsFollowLoginAndLogout() {
        assertFalse(CheckUtils.isLogin());
        // On empty storage both first-install flags read true.
        assertTrue(CheckUtils.isFirstGuideInstall());
        assertTrue(CheckUtils.isFirstInstall());
        assertFalse(CheckUtils.isHasPassword());
        assertFalse(CheckUtils.isBingWx());

        LoginActivity.saveLogin(new Gson().fromJson("{\"token\":\"t\",\"hasPassword\":true,\"bindWxOauth\":true}", LoginBean.class));
        assertTrue(CheckUtils.isLogin());
        assertTrue(CheckUtils.isHasPassword());
        assertTrue(CheckUtils.isBingWx());

        // Clearing the stored values returns the login and password flags to their empty-storage
        // defaults.
        SPUtils.clear();
        assertFalse(CheckUtils.isLogin());
        assertFalse(CheckUtils.isHasPassword());
    }
}
