/*
 * Wraps a token failure as a BaseException that carries the server's ErrorResponse together with
 * the causing exception.
 */
package com.fenraro.fenraro.data.exceptions;

import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.error.ErrorResponse;

public class TokenException extends BaseException {
    public TokenException(ErrorResponse error, Exception e) {
        super(error, e);
    }
}
