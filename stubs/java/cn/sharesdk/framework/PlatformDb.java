// Stand-in for the ShareSDK library: the authorised account's data of a Platform, exported as JSON.
package cn.sharesdk.framework;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new LinkedHashMap<>();

    synchronized void putAll(Map<String, String> values) {
        data.putAll(values);
    }

    synchronized void clear() {
        data.clear();
    }

    public synchronized String exportData() {
        return new Gson().toJson(data);
    }
}
