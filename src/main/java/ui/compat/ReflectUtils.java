/*
 * Wraps Java reflection so that lookups return null instead of throwing. findField and findMethod
 * search only the members declared on the given class. getFieldValue and invokeMethod resolve
 * those members against an object's runtime class, then read or call them.
 */
package ui.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Title: ReflectUtils  
 * @Description: 反射相关  
 */
public class ReflectUtils {

    /**
     * Fields inherited from superclasses are not searched, and any lookup failure, including a
     * missing name, yields null.
     */
    public static Field findField(Class<?> c, String fieldName) {
        if (c == null) return null;
        try {
            return c.getDeclaredField(fieldName);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static Object getFieldValue(Object instance, String fieldName) {
        Class<?> c = instance.getClass();
        Field f = findField(c, fieldName);
        if (f == null) return null;
        f.setAccessible(true);
        Object result=null;
        try {
            result = f.get(instance);
        } catch (Throwable ignored) {}
        return result;
    }

    public static Method findMethod(Class<?> c, String methodName, Class<?>[] paramTypes) {
        if (c == null)  return null;
        try {
            Method m = c.getDeclaredMethod(methodName, paramTypes);
            if (m == null) return null;
            m.setAccessible(true);
            return m;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Parameter types come from the arguments' runtime classes, so an Integer argument looks up an
     * Integer parameter rather than int; exceptions thrown by invoke propagate to the caller.
     */
    public static Object invokeMethod(Object obj,String methodName,Object... args) throws Throwable {
        Class<?> c = obj.getClass();
        Class<?>[] paramClazz = null;
        if (args != null) {
            paramClazz = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                if (args[i] == null) continue;
                paramClazz[i] = args[i].getClass();
            }
        }
        Method m = findMethod(c, methodName,paramClazz);
        return m.invoke(obj, args);
    }
}
