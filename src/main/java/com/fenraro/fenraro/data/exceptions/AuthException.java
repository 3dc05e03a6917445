/*
 * Wraps an authentication failure as a BaseException that carries the server's ErrorResponse and
 * the causing exception.
 */
package com.fenraro.fenraro.data.exceptions;

import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.error.ErrorResponse;

public class AuthException extends BaseException {
    public AuthException(ErrorResponse error, Exception e) {
        super(error, e);
    }
}
