/*
 * Checks that HttpStringCallback.validateReponse accepts a 200 response and rejects 404 and 500.
 */
package com.torbetix.brickie.callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpStringCallbackTest {

    /**
     * okhttp's Response.Builder needs a request, protocol, code and message, so the smallest valid
     * response sets all four.
     */
    private static Response answer(int code) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("").build();
    }

    @Test
    public void clientAndServerErrorsGoToOnError() {
        HttpStringCallback callback = new HttpStringCallback();
        assertTrue(callback.validateReponse(answer(200), 0));
        assertFalse(callback.validateReponse(answer(404), 0));
        assertFalse(callback.validateReponse(answer(500), 0));
    }
}
