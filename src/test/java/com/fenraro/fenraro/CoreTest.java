/*
 * Tests of the data-layer requests that call loadDataFromNetwork directly on the test thread
 * against the ApiServer. The server's hooks expire access tokens, stop serving, set version limits
 * and set the token lifetime. Each test checks both the value or exception a request produces and
 * the token state left in PreferenceUtils or App.getUser. Together they cover a token refresh
 * followed by a retry, a refused client being turned into an AuthException, and version verdicts
 * that leave no guest token behind.
 */
package com.fenraro.fenraro;

import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.data.exceptions.AuthException;
import com.fenraro.fenraro.data.exceptions.TokenException;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.retrofit.RetrofitErrorHandler;
import com.fenraro.fenraro.data.robospice.LoginRequest;
import com.fenraro.fenraro.data.robospice.ProfileEditSubmitRequest;
import com.fenraro.fenraro.data.robospice.RegistrationSubmitRequest;
import com.fenraro.fenraro.data.robospice.UserDataRequest;
import com.fenraro.fenraro.data.robospice.VersionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import fenraroapi.ApiServer;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The data layer against the API replacement: login, token refresh, version verdicts. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void loginStoresTheTokenAndAWrongPasswordFailsWithTheServersDescription() throws Exception {
        // Besides returning the token, the login request stores it, which the next assertion reads
        // back from PreferenceUtils.
        final Token token = new LoginRequest("standard@example.com", "standard").loadDataFromNetwork();
        assertNotNull(token.accessToken);
        assertEquals(token.accessToken, PreferenceUtils.getToken().accessToken);

        try {
            new LoginRequest("standard@example.com", "wrong").loadDataFromNetwork();
            fail("a wrong password must fail");
        } catch (AuthException e) {
            // A failed login carries the server's error description in the exception, and it is
            // not empty.
            assertFalse(e.errorResponse.errorDescription.isEmpty());
        }
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallSucceedsOnRetry() throws Exception {
        AppHost.login("standard@example.com", "standard");
        // The current token is kept so the test can show that it changed after the refresh.
        final String expired = App.getUser().getToken().accessToken;
        // Only the server forgets the tokens; the client still holds the old one.
        api.expireAccessTokens();

        try {
            new UserDataRequest(null).loadDataFromNetwork();
            fail("an expired token must be reported for a retry");
        } catch (TokenException e) {
            // The first call fails with TokenException, but by then a new access token has been
            // stored. The retry on the next line succeeds with that token.
            assertNotEquals(expired, App.getUser().getToken().accessToken);
        }
        assertTrue(new UserDataRequest(null).loadDataFromNetwork());
        assertEquals("standard@example.com", App.getUser().getAccount().email);
    }

    @Test
    public void anEmptyErrorBodyKeepsTheErrorAndARefusedClientSendsTheUserToLogin() throws Exception {
        // A 502 response whose body is zero bytes long.
        final Response empty = new Response("http://localhost:8089/apiv4/account", 502, "Bad Gateway",
                Collections.emptyList(), new TypedByteArray("application/json", new byte[0]));
        final RetrofitError error = RetrofitError.httpError(empty.getUrl(), empty, null, null);
        // With nothing to parse, the handler hands back the very same error object.
        assertSame(error, new RetrofitErrorHandler().handleError(error));

        AppHost.login("standard@example.com", "standard");
        api.expireAccessTokens();
        // Reflection swaps the private basic-auth credentials that the refresh call sends.
        final Field credentials = App.Environment.class.getDeclaredField("mBasicAuthCredentials");
        credentials.setAccessible(true);
        final Object given = credentials.get(App.getEnvironment());
        credentials.set(App.getEnvironment(), "d3Xefdh1k0Ptquk=");  // wrong:wrong, refused on the refresh
        try {
            new UserDataRequest(null).loadDataFromNetwork();
            fail("a refused refresh must send the user to login");
        } catch (AuthException e) {
            // The refused refresh surfaces as an AuthException whose error is
            // ERROR_CLIENT_INVALID.
            assertEquals(RetrofitErrorHandler.ERROR_CLIENT_INVALID, e.errorResponse.error);
        } finally {
            // In finally, the original value is put back whether the assertion passed or not.
            credentials.set(App.getEnvironment(), given);
        }
    }

    @Test
    public void submitsThatFailOnTheNetworkKeepTheirOwnError() throws Exception {
        AppHost.login("standard@example.com", "standard");
        // The server is stopped after the login, so both submits fail at the network level.
        api.stop();
        final Map<String, String> params = new HashMap<>();
        params.put("email", "standard@example.com");
        for (com.octo.android.robospice.request.SpiceRequest<Boolean> request : java.util.Arrays.asList(
                new RegistrationSubmitRequest(params), new ProfileEditSubmitRequest(params))) {
            try {
                request.loadDataFromNetwork();
                fail("a submit without a server must fail");
            } catch (RetrofitError e) {
                // Each submit rethrows the RetrofitError with Kind NETWORK rather than turning it
                // into another exception type.
                assertEquals(RetrofitError.Kind.NETWORK, e.getKind());
            }
        }
    }

    @Test
    public void versionRequestReturnsEachVerdictAndDropsItsGuestToken() throws Exception {
        // With limits 1.0.0 and 2.0.0: version 1.0.0 gives WARNING, 0.9 is below the first limit
        // and gives STOP, and 2.1 is above the second limit and gives READY.
        api.setVersionLimits("1.0.0", "2.0.0");
        assertEquals(VersionRequest.WARNING, new VersionRequest("1.0.0", "4").loadDataFromNetwork());
        assertEquals(VersionRequest.STOP, new VersionRequest("0.9", "4").loadDataFromNetwork());
        assertEquals(VersionRequest.READY, new VersionRequest("2.1", "4").loadDataFromNetwork());
        // After the version calls, no token is left on the user.
        assertNull(App.getUser().getToken());

        api.setTokenTtl(-1);  // the guest token is refused as expired, so the version call fails
        try {
            new VersionRequest("2.1", "4").loadDataFromNetwork();
            fail("an expired guest token must fail the version call");
        } catch (TokenException e) {
            // When the version call fails, the guest token is still not kept.
            assertNull(App.getUser().getToken());
        }
    }
}
