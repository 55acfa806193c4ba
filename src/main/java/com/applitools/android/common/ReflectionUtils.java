package com.applitools.android.common;

import java.lang.reflect.Field;

public class ReflectionUtils {
    /**
     * Returns the value of the named field of target, private ones included. The field is looked
     * up on the target's class, then on each superclass; null when none of them declares it.
     */
    public static Object getField(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // declared further up, if at all
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
