package com.garvefen.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where a request comes from: gives the Context, starts pages and asks for permissions.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    /**
     * Whether the system would show a rationale for this permission, i.e. it was denied before
     * without "don't ask again".
     */
    public abstract boolean isShowRationalePermission(String permission);

    /**
     * Shows the system's permission prompt. Returns false when this source cannot do it.
     */
    public abstract boolean requestPermissions(String[] permissions, int requestCode);

}
