// Stand-in for the RxHttp library: base Parser holding the target type (given, or read from an anonymous subclass's type argument).
package rxhttp.wrapper.parse;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> implements Parser<T> {
    protected Type mType;

    /** For anonymous subclasses, e.g. new ResponseParser<List<X>>(){}. */
    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType))
            throw new RuntimeException("Missing type parameter.");
        mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public AbstractParser(Type type) {
        mType = $Gson$Types.canonicalize(type);
    }
}
