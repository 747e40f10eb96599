// Stand-in for the RxHttp library: shared Gson (no HTML escaping) for JSON to objects and back.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Lists come back as mutable ArrayLists; bad JSON throws JsonSyntaxException; null gives null. */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** Like fromJson, but null on any failure. */
    public static <T> T getObject(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
