/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.miridor.laohuangli;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.miridor.laohuangli.permission.JPUSH_MESSAGE";
    }
}
