package com.garvefen.permission;

/**
 * Passed to Rationale.showRationale. The implementer calls execute() to continue the request or
 * cancel() to abandon it.
 */
public interface RequestExecutor {

    /**
     * Execute next steps.
     */
    void execute();

    /**
     * Cancel this request.
     */
    void cancel();
}
