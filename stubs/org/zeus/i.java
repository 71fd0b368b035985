/*
 * Replacement for the request library's result (the library is not available): the result code
 * of one request.
 */
package org.zeus;

public class i {
    /** The code the response listener made of the reply; -1 when no reply came. */
    public int a;

    public i(int code) {
        this.a = code;
    }
}
