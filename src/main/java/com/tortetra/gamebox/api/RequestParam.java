/*
 * Carries one parameter for the SOAP body, with its value already turned into the text the
 * serializer writes.
 */
package com.tortetra.gamebox.api;

/**
 * One named argument of a remote method; sent as one child element of the SOAP call.
 */
public final class RequestParam {

    public final String name;
    public final String value;

    public RequestParam(String name, Object value) {
        this.name = name;
        // null becomes an empty element, and anything else goes through String.valueOf, so 0
        // becomes "0" and 1.5 becomes "1.5".
        this.value = value == null ? "" : String.valueOf(value);
    }
}
