/*
 * Base ViewModel that can be registered as a lifecycle observer; its hooks are empty for
 * subclasses to override.
 */
package com.example.common.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel implements LifecycleObserver {



    @Override
    protected void onCleared() {
        super.onCleared();
    }


    /**
     * Runs on ON_CREATE, despite its name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onStart() {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }



}
