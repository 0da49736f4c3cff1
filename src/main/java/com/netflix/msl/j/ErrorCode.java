package com.netflix.msl.j;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode {

    /**
     * Registry of every constructed code, keyed by name. A later code with the same name replaces
     * the earlier entry.
     */
    private static Map<String, ErrorCode> instances = new HashMap<>();

    public static final ErrorCode USER_ID_TOKEN;

    static {
        // Only registered, so that it can be looked up by name.
        new ErrorCode("EMAIL_PASSWORD");
        USER_ID_TOKEN = new ErrorCode("USER_ID_TOKEN");
    }

    /**
     * Returns null when no code was registered under this name.
     */
    public static ErrorCode fromName(String name) {
        return instances.get(name);
    }

    /**
     * <p>Create a new error code with the specified value.</p>
     *
     * @param name the value.
     */
    protected ErrorCode(final String name) {
        this.name = name;

        synchronized (instances) {
            // Registration happens in the constructor, so every instance, subclasses included,
            // becomes findable through fromName.
            instances.put(name, this);
        }
    }

    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Hash and equality use only the name, so two instances with the same name are
        // interchangeable as map keys.
        return name.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ErrorCode))
            return false;
        final ErrorCode that = (ErrorCode)obj;
        return this.name.equals(that.name);
    }

    @Override
    public String toString() {
        return name;
    }

    private final String name;
}
