package app.codec;

import com.dorvidex.olros.message.MessageHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeResolver {

    /** The message type a handler was written for: the type argument of its generic superclass. */
    public static Type resolve(MessageHandler handler) {
        // Only the direct superclass is read. A handler two levels below the generic class, or a
        // raw subclass, gets Object.class.
        Type type = handler.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
