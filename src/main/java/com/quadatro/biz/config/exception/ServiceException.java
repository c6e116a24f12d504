package com.quadatro.biz.config.exception;

/**
 * Raised by the response converters when the server reports a failure or its data cannot be read.
 * The message is the text shown to the user; code is the category (-2 server message, -3 system or
 * parse error), 0 when none is given.
 */
public class ServiceException extends RuntimeException {
    private int code;

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
