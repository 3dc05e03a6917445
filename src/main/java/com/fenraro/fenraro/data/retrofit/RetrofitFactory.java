/*
 * Builds the Retrofit FenraroApi once per process. It sits on an OkHttp client with
 * RetrofitInterceptor, a Gson using SerializationExclusionStrategy, and the endpoint from
 * App.getEnvironment(). getInstance uses double-checked locking on a volatile field, so concurrent
 * request threads share one API object.
 */
package com.fenraro.fenraro.data.retrofit;

import com.fenraro.fenraro.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Builds the FenraroApi once; calls are synchronous and made from request threads.
 */
public class RetrofitFactory {

    private static volatile RetrofitFactory mInstance;

    private final FenraroApi mApi;

    private RetrofitFactory() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The interceptor is added before the client is wrapped, so every request made through the
        // API passes through it.
        okHttpClient.interceptors().add(new RetrofitInterceptor());

        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new SerializationExclusionStrategy())
                .create();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(App.getEnvironment().getEndpoint())
                .setClient(new OkClient(okHttpClient))
                // RetrofitErrorHandler keeps state in a field, so each error gets its own handler.
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        return new RetrofitErrorHandler().handleError(cause);
                    }
                })
                .setConverter(new GsonConverter(gson))
                .build();

        mApi = restAdapter.create(FenraroApi.class);
    }

    /**
     * The volatile field lets the unlocked first check see only a fully built factory; the second
     * check inside the lock stops two threads from each building one.
     */
    public static RetrofitFactory getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitFactory.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitFactory();
                }
            }
        }
        return mInstance;
    }

    public FenraroApi getApi() {
        return mApi;
    }
}
