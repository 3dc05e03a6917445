/*
 * Turns a failed Retrofit call into a typed exception by parsing its body as ErrorResponse. An
 * invalid, expired or invalid_client token code on an apiv4 call triggers a blocking refresh,
 * stores the new token on the current user, then throws TokenException. The same codes on any
 * other URL, or invalid_grant on any URL, throw AuthException. Any other code throws
 * GenericNetworkError.
 */
package com.fenraro.fenraro.data.retrofit;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.exceptions.AuthException;
import com.fenraro.fenraro.data.exceptions.GenericNetworkError;
import com.fenraro.fenraro.data.exceptions.TokenException;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.models.error.ErrorResponse;
import com.google.gson.Gson;

import it.zenvolio.handroix.utils.HdxUtility;

import org.apache.commons.lang3.StringUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RetrofitErrorHandler implements ErrorHandler {

    public static final String ERROR_TOKEN_BLACKLIST = "invalid_grant";
    public static final String ERROR_TOKEN_INVALID = "invalid_token";
    public static final String ERROR_TOKEN_EXPIRED = "expired_token";
    public static final String ERROR_CLIENT_INVALID = "invalid_client";
    /**
     * Holds the body parsed by the latest handleError call and is overwritten on each failure.
     */
    public ErrorResponse errorResponse;
    private static final String GRANT_TYPE_REFRESH = "refresh_token";

    @Override
    public Throwable handleError(RetrofitError cause) {
        // No response, an empty or an unreadable body, such as a network failure, returns the original error
        // unchanged.
        try {
            String stringResponse = HdxUtility.getStringFromInputStream(cause.getResponse().getBody().in());
            errorResponse = new Gson().fromJson(stringResponse, ErrorResponse.class);
            if (errorResponse == null) {
                return cause;
            }
        } catch (Exception ignore) {
            return cause;
        }
        // The comparison ignores case, and a null error code matches no branch, so it ends in
        // GenericNetworkError.
        if (StringUtils.equalsIgnoreCase(errorResponse.error,ERROR_TOKEN_INVALID) ||
                StringUtils.equalsIgnoreCase(errorResponse.error, ERROR_TOKEN_EXPIRED) ||
                StringUtils.equalsIgnoreCase(errorResponse.error, ERROR_CLIENT_INVALID)) {
            // The token call itself is not refreshed again: its failure means the session can't be
            // renewed, so the user has to log in.
            if (!cause.getUrl().contains("apiv4")) {
                throw new AuthException(errorResponse, cause);
            }
            // If this refresh call throws, the exception propagates before setToken runs, so the
            // old token is left in place.
            Token newToken = RetrofitFactory.getInstance().getApi().refreshToken(GRANT_TYPE_REFRESH, App.getUser().getToken().refreshToken);
            App.getUser().setToken(newToken);
            throw new TokenException(errorResponse, cause);
        } else if (StringUtils.equalsIgnoreCase(errorResponse.error, ERROR_TOKEN_BLACKLIST)) {
            throw new AuthException(errorResponse, cause);
        } else {
            throw new GenericNetworkError(errorResponse, cause);
        }
    }
}
