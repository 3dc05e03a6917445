/*
 * Wraps a generic network failure as a BaseException carrying the server's ErrorResponse and the
 * causing exception.
 */
package com.fenraro.fenraro.data.exceptions;

import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.error.ErrorResponse;

public class GenericNetworkError extends BaseException{
    public GenericNetworkError(ErrorResponse error, Exception e) {
        super(error, e);
    }
}
