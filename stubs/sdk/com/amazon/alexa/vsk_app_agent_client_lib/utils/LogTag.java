// Stand-in for the Amazon VSK Agent Client Library class com.amazon.alexa.vsk_app_agent_client_lib.utils.LogTag:
// the log tag of a class, kept within android.util.Log's 23-character limit.
package com.amazon.alexa.vsk_app_agent_client_lib.utils;

public final class LogTag {
    private static final int MAX_LENGTH = 23;

    private LogTag() {
    }

    public static String forClass(final Class<?> cls) {
        final String name = cls.getSimpleName();
        return name.length() > MAX_LENGTH ? name.substring(0, MAX_LENGTH) : name;
    }
}
