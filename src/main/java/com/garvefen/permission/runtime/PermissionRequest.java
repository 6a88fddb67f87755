/*
 * Builder-style request: rationale, onGranted and onDenied return the same object, and start runs
 * the flow. Missing permissions are recomputed through StandardChecker at start, at request and at
 * dispatch, so each step sees the current state. When a rationale is set and some permissions were
 * refused before, it gets an executor: execute asks the system, and cancel goes straight to the
 * result. After the system prompt, Runtime.onComeback calls dispatch once the source Activity
 * resumes.
 */
package com.garvefen.permission.runtime;

import com.garvefen.permission.Action;
import com.garvefen.permission.Rationale;
import com.garvefen.permission.RequestExecutor;
import com.garvefen.permission.checker.PermissionChecker;
import com.garvefen.permission.checker.StandardChecker;
import com.garvefen.permission.source.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions it was given. Those already held are not asked for again; the rest go
 * to the system prompt of the source Activity, and the outcome is read once the user is back.
 */
public class PermissionRequest {

    /**
     * This request code is given to the system prompt; the outcome is read by rechecking on
     * resume, not through this code.
     */
    private static final int REQUEST_CODE = 0x5A1;
    private static final PermissionChecker CHECKER = new StandardChecker();

    private Source mSource;
    private List<String> mPermissions;
    private Rationale<List<String>> mRationale;
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    PermissionRequest(Source source, List<String> permissions) {
        this.mSource = source;
        this.mPermissions = permissions;
    }

    /**
     * Shown before asking again for permissions the user refused once.
     */
    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.mRationale = rationale;
        return this;
    }

    /**
     * Gets all the permissions when every one is granted.
     */
    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.mGranted = granted;
        return this;
    }

    /**
     * Gets the permissions still missing.
     */
    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.mDenied = denied;
        return this;
    }

    public void start() {
        List<String> denied = getDenied();
        if (denied.isEmpty()) {
            dispatch();
            return;
        }
        // Only permissions for which the system would show a rationale go to the Rationale. If
        // none qualify, the rationale is skipped even when one is set.
        List<String> rationaleList = new ArrayList<>();
        for (String permission : denied) {
            if (mSource.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        RequestExecutor executor = new RequestExecutor() {
            @Override
            public void execute() {
                request();
            }

            @Override
            public void cancel() {
                dispatch();
            }
        };
        if (mRationale != null && !rationaleList.isEmpty()) {
            mRationale.showRationale(mSource.getContext(), rationaleList, executor);
        } else {
            executor.execute();
        }
    }

    private void request() {
        // The list is recomputed instead of reusing start's, since the user may have granted some
        // while the rationale was shown.
        List<String> denied = getDenied();
        if (!mSource.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE)) {
            // 不是Activity，弹不出系统授权框
            dispatch();
            return;
        }
        Runtime.onComeback(mSource, new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    private void dispatch() {
        List<String> denied = getDenied();
        if (denied.isEmpty()) {
            if (mGranted != null) {
                // On success the full original list is passed, not only those just granted; on
                // failure only the still-missing ones are passed.
                mGranted.onAction(mPermissions);
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }

    private List<String> getDenied() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!CHECKER.hasPermission(mSource.getContext(), permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
