/*
 * Runtime exception pairing an optional server ErrorResponse with its cause; the one-argument
 * constructor leaves errorResponse null.
 */
package com.fenraro.fenraro.data.exceptions.base;

import com.fenraro.fenraro.data.models.error.ErrorResponse;

public class BaseException extends RuntimeException {

    public ErrorResponse errorResponse;

    public BaseException(ErrorResponse error, Exception e) {
        super(e);
        this.errorResponse = error;
    }

    public BaseException(Exception e) {
        super(e);
    }
}
