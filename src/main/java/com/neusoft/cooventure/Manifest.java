/*
 * Holds the app's custom permission name as a string constant.
 */
package com.neusoft.cooventure;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.neusoft.cooventure.permission.JPUSH_MESSAGE";
    }
}
