package com.garvefen.permission;

public interface Setting {

    /**
     * Start settings page.
     */
    void start();

    /**
     * Monitor the back from the settings page.
     *
     * @param action action when back from setting.
     * @return {@link Setting}.
     */
    Setting onComeback(Action action);

    /**
     * Takes no argument, unlike com.garvefen.permission.Action. onComeback returns the Setting so
     * it can be chained before start().
     */
    interface Action {

        /**
         * Replies from the settings page.
         */
        void onAction();

    }
}
