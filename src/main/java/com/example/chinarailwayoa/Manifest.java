/*
 * Declares the custom push permission name as a string constant.
 */
package com.example.chinarailwayoa;

public final class Manifest {
    public static final class permission {
        public static final String lmpush = "com.android.permission.lmpush";
    }
}
