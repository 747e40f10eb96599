package com.example.goodlesson.utils;

import android.app.Application;
import android.content.Context;

import com.mob.MobSDK;

import rxhttp.wrapper.param.RxHttp;

/**
 * The Application: keeps the application context and adds the common headers to every request.
 */
public class UtilsApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The token is read when each request is assembled, so a new login takes effect at once.
        RxHttp.setOnParamAssembly(p -> p.addHeader("Authorization", "Bearer " + SPUtils.get("token", ""))
                .addHeader("Auth-Client-Role", "teacher")
                .addHeader("Auth-Client-Type", "app_android"));
        MobSDK.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
