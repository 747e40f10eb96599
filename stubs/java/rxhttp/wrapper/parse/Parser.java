// Stand-in for the RxHttp library: turns an OkHttp response into the value an RxHttp Observable emits.
package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {
    T onParse(Response response) throws IOException;
}
