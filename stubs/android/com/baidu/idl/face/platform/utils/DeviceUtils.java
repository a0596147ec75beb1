// Stand-in for Baidu's face SDK (com.baidu.idl.face.platform), not the library's code.
package com.baidu.idl.face.platform.utils;

import java.util.UUID;

public class DeviceUtils {
    /** A new random UUID on each call; the app uses it for unique file names. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
