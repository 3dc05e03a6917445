/*
 * Adds Accept: application/json to each request and picks its Authorization header from the URL:
 * apiv4 calls get the user's Bearer access token, and all others get the environment's Basic
 * credentials.
 */
package com.fenraro.fenraro.data.retrofit;

import com.fenraro.fenraro.App;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RetrofitInterceptor implements Interceptor {

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request;
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader("Accept", "application/json");
        if(original.urlString().contains("apiv4")) {
            // Read on each request, so a token replaced by RetrofitErrorHandler takes effect on
            // the next call.
            String bearerToken = App.getUser().getToken().accessToken;
            requestBuilder.addHeader("Authorization", "Bearer " + bearerToken);
            request = requestBuilder.build();
        } else {
            requestBuilder.addHeader("Authorization", "Basic " + App.getEnvironment().getBasicAuthCredentials());
            request = requestBuilder.build();
        }
        return chain.proceed(request);
    }

}
