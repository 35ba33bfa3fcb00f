package com.talroria.com;

public final class Manifest {
    /**
     * Custom permission names of this application.
     */
    public static final class permission {
        /**
         * Full permission name, prefixed with the application package com.talroria.com.
         */
        public static final String JPUSH_MESSAGE =
                "com.talroria.com.permission.JPUSH_MESSAGE";
    }
}
