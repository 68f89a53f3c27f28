package com.evberex.common.utils;

import java.util.regex.Pattern;

/** Checks the name of a JavaScript callback before the bridge puts it into code it runs. */
public final class IdentifierValidator {
    private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    private IdentifierValidator() {
    }

    /** True for a JavaScript identifier or a dotted path of them, e.g. "window.app.onResult". */
    public static boolean isValidIdentifier(String name) {
        return name != null && IDENTIFIER.matcher(name).matches();
    }
}
