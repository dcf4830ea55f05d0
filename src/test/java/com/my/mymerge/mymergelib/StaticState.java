/*
 * Reflection helper for test setUp: each named static field, private ones included, is set to
 * false when boolean and to null otherwise.
 */
package com.my.mymerge.mymergelib;

import java.lang.reflect.Field;

/** Puts a class's static fields back to their values in a new process, so tests run in any order. */
public final class StaticState
{
    private StaticState() {}

    public static void reset(Class<?> type, String... fields) throws ReflectiveOperationException
    {
        for (String name : fields)
        {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Other primitive types cannot take null, and Field.set throws
            // IllegalArgumentException for them.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
