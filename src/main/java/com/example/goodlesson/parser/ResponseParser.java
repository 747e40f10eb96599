/*
 * Turns an HTTP reply into a typed value in fixed steps: the HTTP status is checked, the body is
 * read as a JSON object envelope, its code decides between throwing and continuing, and the data
 * member is converted with one shared Gson against mType, the target type held by the base parser.
 * rawType reduces that target to a class so the String, list and null-data cases are settled
 * before Gson runs.
 */
package com.example.goodlesson.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * Parses the reply envelope {"code":0,"msg":"...","data":...} and returns data as T.
 * A non-zero code is thrown as ParseException(code, msg), which ErrorInfo turns back into the code.
 * Never returns null: a missing data becomes "", an empty list or a bean parsed from "{}".
 */
public class ResponseParser<T> extends AbstractParser<T> {

    public static final int SUCCESS = 0;

    private static final Gson GSON = new Gson();

    /** For anonymous subclasses: T is read from the generic superclass. */
    protected ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        // A non-2xx status fails before the body is read, with the HTTP status as the error code;
        // a 404, for example, gives code "404".
        if (!response.isSuccessful()) {
            throw new ParseException(String.valueOf(response.code()), "请求失败(" + response.code() + ")", response);
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        JsonElement root = JsonParser.parseString(text);
        if (root == null || !root.isJsonObject()) {
            throw new JsonSyntaxException("not an envelope: " + text);
        }
        JsonObject envelope = root.getAsJsonObject();
        // An absent or JSON-null code counts as success, so a reply that carries only data is
        // accepted.
        int code = envelope.has("code") && !envelope.get("code").isJsonNull() ? envelope.get("code").getAsInt() : SUCCESS;
        if (code != SUCCESS) {
            JsonElement msg = envelope.get("msg");
            throw new ParseException(String.valueOf(code), msg == null || msg.isJsonNull() ? null : msg.getAsString(), response);
        }
        JsonElement data = envelope.get("data");
        Class<?> raw = rawType(mType);
        if (data == null || data.isJsonNull()) {
            if (raw == String.class) return (T) "";
            // Any raw type that an ArrayList can be assigned to, such as List, Collection or
            // ArrayList itself, gets a new empty ArrayList.
            if (raw != null && raw.isAssignableFrom(ArrayList.class)) return (T) new ArrayList<>();
            return GSON.fromJson("{}", mType);
        }
        // When T is String but data is an object or array, the raw JSON text is returned, so
        // {"a":1} arrives as that text for the caller to parse.
        if (raw == String.class && !data.isJsonPrimitive()) {
            return (T) data.toString();
        }
        return GSON.fromJson(data, mType);
    }

    /**
     * List<Foo> becomes List. Wildcards, type variables and generic arrays give null, which skips
     * the String and list shortcuts in onParse.
     */
    private static Class<?> rawType(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawType(((ParameterizedType) type).getRawType());
        return null;
    }
}
