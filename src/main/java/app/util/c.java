package app.util;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks and small helpers that the screens and listeners call.
 */
public final class c {
    private c() {
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a value are not.
     */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws a NullPointerException naming the expression when its value is null.
     */
    public static void b(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * String concatenation, as "s + o".
     */
    public static String d(String s, Object o) {
        return s + o;
    }

    public static void e() {
        throw new NullPointerException();
    }

    /**
     * Throws for the parameter with the given name, which was null.
     */
    public static void f(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /**
     * Throws for the property with the given name, which was read before it was set.
     */
    public static void g(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
