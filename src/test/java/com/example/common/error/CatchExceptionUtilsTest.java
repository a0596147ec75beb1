/*
 * Checks that CatchExceptionUtils.getExceptionPars turns three kinds of failure into a toast: an
 * HTTP error with a JSON body, a socket timeout, and any other exception. Robolectric's
 * ShadowToast keeps only the latest toast text, so each call is checked before the next one
 * replaces it.
 */
package com.example.common.error;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.example.common.param.GlobalConstant;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CatchExceptionUtilsTest {

    @Test
    public void toastsTheMessageOfEachKindOfError() {
        Context context = ApplicationProvider.getApplicationContext();

        // The body has the success, message and data shape, and the toast must show its message
        // field, not the status code.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"success\":false,\"message\":\"Unauthorized\",\"data\":null}");
        CatchExceptionUtils.getExceptionPars(context, new HttpException(Response.error(401, body)));
        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());

        // A timeout shows the no-network constant instead of the exception's own text.
        CatchExceptionUtils.getExceptionPars(context, new SocketTimeoutException("timeout"));
        assertEquals(GlobalConstant.TOAST_NO_NET, ShadowToast.getTextOfLatestToast());

        CatchExceptionUtils.getExceptionPars(context, new IllegalStateException("Expected BEGIN_OBJECT"));
        assertEquals("Expected BEGIN_OBJECT", ShadowToast.getTextOfLatestToast());
    }
}
