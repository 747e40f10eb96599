package com.example.goodlesson.utils;

import android.content.Context;

import com.example.goodlesson.greendao.DaoMaster;
import com.example.goodlesson.greendao.DaoSession;

/**
 * One shared DaoSession on the database "goodlesson.db", opened on first use.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "goodlesson.db";

    private DaoSession session;
    private Context sessionContext;

    private GreenDaoManager() {
    }

    private static class SingletionInternalClassHolder {
        private static final GreenDaoManager instance = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return SingletionInternalClassHolder.instance;
    }

    public synchronized DaoSession getSession() {
        Context context = UtilsApp.getContext();
        // A new application context (a new process) opens the database again.
        if (session == null || sessionContext != context) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
            sessionContext = context;
        }
        return session;
    }
}
