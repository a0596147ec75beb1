package com.example.common.error;

import android.content.Context;

import com.example.common.entity.PublicResponseErrorEntity;
import com.example.common.param.GlobalConstant;
import com.example.common.utils.ToaUtils;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns the error of a request into a toast.
 */
public class CatchExceptionUtils {

    /**
     * An HTTP error shows the message of its error envelope; a timeout or a failed connection
     * shows the no-network text; anything else its own message.
     */
    public static void getExceptionPars(Context context, Throwable t) {
        if (t instanceof HttpException) {
            String message = t.getMessage();
            try {
                String errorStr = ((HttpException) t).response().errorBody().string();
                PublicResponseErrorEntity errorEntity = new Gson().fromJson(errorStr, PublicResponseErrorEntity.class);
                if (errorEntity != null && errorEntity.getMessage() != null) {
                    message = errorEntity.getMessage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToaUtils.show(context, message);
        } else if (t instanceof SocketTimeoutException || t instanceof ConnectException
                || t instanceof UnknownHostException) {
            ToaUtils.show(context, GlobalConstant.TOAST_NO_NET);
        } else {
            ToaUtils.show(context, t.getMessage());
        }
    }
}
