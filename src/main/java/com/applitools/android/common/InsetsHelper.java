/*
 * Converts between Rect and android.graphics.Insets through reflection, looking up the Insets
 * class and its static of(Rect) by name at run time. The reverse direction reads the four int
 * fields left, top, right and bottom through ReflectionUtils.
 */
package com.applitools.android.common;

import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InsetsHelper {
    public static android.graphics.Insets getInsetsFromRect(Rect result) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class<?> insetsClass = Class.forName("android.graphics.Insets");
        Method ofMethod = insetsClass.getMethod("of", Rect.class);
        return (android.graphics.Insets)ofMethod.invoke(null, result);

    }

    public static Rect getRectFromInsets(Object insets) {
        // The exact class name is checked before any field is read; a null argument throws
        // NullPointerException here.
        if (insets.getClass().getName().equals("android.graphics.Insets")){
            int left = (int)ReflectionUtils.getField(insets,"left");
            int top = (int)ReflectionUtils.getField(insets,"top");
            int right = (int)ReflectionUtils.getField(insets,"right");
            int bottom = (int)ReflectionUtils.getField(insets,"bottom");
            return new Rect(left, top, right, bottom);
        }
        else {
            throw new IllegalStateException(String.format("%s is not an Insets instance",
                    insets.getClass().getName()));
        }
    }
}
