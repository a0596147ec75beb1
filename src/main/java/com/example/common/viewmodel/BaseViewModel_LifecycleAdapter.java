/*
 * Routes lifecycle events to a BaseViewModel: ON_CREATE calls onStart and ON_PAUSE calls onPause,
 * and every other event does nothing.
 */
package com.example.common.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseViewModel_LifecycleAdapter implements GeneratedAdapter {

    final BaseViewModel mReceiver;

    BaseViewModel_LifecycleAdapter(BaseViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                                        boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No ON_ANY handlers exist, so the any-event pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is given it must approve the call, which keeps the same method from
            // running twice in one dispatch.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
        }
    }
}
