// Stand-in for the RxHttp library: builds an OkHttp GET or JSON POST and runs it as a cold RxJava Observable (parse or download).
package rxhttp.wrapper.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.parse.Parser;

public class RxHttp {
    /**
     * The client is fixed in this stub as a fresh default OkHttpClient. The library's RxHttp lets
     * the app supply its own OkHttpClient when the library is initialised, and uses that client
     * for every request.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile Function<RxHttp, RxHttp> onParamAssembly;

    private final String url;
    // null for GET; the JSON object body for postJson
    private final JsonObject jsonBody;
    private final Headers.Builder headers = new Headers.Builder();
    private boolean assemblyEnabled = true;
    private boolean assembled;
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private int writeTimeout = -1;

    private RxHttp(String url, JsonObject jsonBody) {
        this.url = url;
        this.jsonBody = jsonBody;
    }

    /** Global hook run on every request (unless setAssemblyEnabled(false)), e.g. to add common headers. */
    public static void setOnParamAssembly(Function<RxHttp, RxHttp> hook) {
        onParamAssembly = hook;
    }

    public static RxHttp get(String url, Object... formatArgs) {
        return new RxHttp(format(url, formatArgs), null);
    }

    public static RxHttp postJson(String url, Object... formatArgs) {
        return new RxHttp(format(url, formatArgs), new JsonObject());
    }

    private static String format(String url, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? url : String.format(url, formatArgs);
    }

    /** Merges every key of the JSON object string into the request body. */
    public RxHttp addAll(String jsonObject) {
        JsonElement element = JsonParser.parseString(jsonObject);
        if (!element.isJsonObject())
            throw new IllegalStateException("Not a JSON Object: " + jsonObject);
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            jsonBody.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public RxHttp setAssemblyEnabled(boolean enabled) {
        assemblyEnabled = enabled;
        return this;
    }

    public RxHttp connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public RxHttp readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public RxHttp writeTimeout(int millis) {
        writeTimeout = millis;
        return this;
    }

    private Call newCall() throws Throwable {
        if (assemblyEnabled && !assembled && onParamAssembly != null) {
            assembled = true;
            onParamAssembly.apply(this);
        }
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build());
        if (jsonBody == null)
            builder.get();
        else
            builder.post(RequestBody.create(JSON, jsonBody.toString()));
        OkHttpClient okClient = client;
        if (connectTimeout >= 0 || readTimeout >= 0 || writeTimeout >= 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connectTimeout >= 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout >= 0) b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout >= 0) b.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            okClient = b.build();
        }
        return okClient.newCall(builder.build());
    }

    /** Cold: each subscription runs the call on Schedulers.io() and emits parser.onParse(response). */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            T result;
            try {
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    result = parser.onParse(response);
                }
            } catch (Throwable e) {
                // an error after dispose (e.g. the cancelled call) is dropped
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Streams the body into destPath. Progress items (ending with 100) go to progressConsumer on
     * observeOn (when not null); then destPath is emitted once.
     */
    public Observable<String> asDownload(String destPath, Scheduler observeOn, Consumer<Progress> progressConsumer) {
        Observable<Progress> progress = Observable.<Progress>create(emitter -> {
            try {
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    File file = new File(destPath);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists())
                        parent.mkdirs();
                    long current = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (emitter.isDisposed())
                                return;
                            out.write(buf, 0, n);
                            current += n;
                            if (total > 0) {
                                int p = (int) (current * 100 / total);
                                if (p > last && p < 100) {
                                    last = p;
                                    emitter.onNext(new Progress(p, current, total));
                                }
                            }
                        }
                    }
                    emitter.onNext(new Progress(100, current, total > 0 ? total : current));
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
        if (observeOn != null)
            progress = progress.observeOn(observeOn);
        return progress.doOnNext(progressConsumer).ignoreElements().andThen(Observable.just(destPath));
    }
}
