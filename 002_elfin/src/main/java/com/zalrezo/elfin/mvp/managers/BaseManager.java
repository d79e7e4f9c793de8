package com.zalrezo.elfin.mvp.managers;

public interface BaseManager {

    /**
     * The result of a manager's request: finish with what the server answered, or error.
     */
    interface Callback<T> {
        void finish(T t);

        /**
         * ManagersTest shows the blacklist manager calls neither on a network error, showing a
         * toast instead.
         */
        void error(String msg);
    }
}
