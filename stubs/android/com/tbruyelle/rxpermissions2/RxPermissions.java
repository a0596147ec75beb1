// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not the library's code.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Asks the system for runtime permissions through the activity's result registry (the activity
 * must be a ComponentActivity, as every AppCompatActivity is). Subscribe on the main thread.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once: true when all the permissions are granted, after asking for the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
            launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher.get(0).unregister();
                        boolean granted = true;
                        for (String permission : missing) {
                            granted &= Boolean.TRUE.equals(result.get(permission));
                        }
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    }));
            launcher.get(0).launch(missing.toArray(new String[0]));
        });
    }
}
