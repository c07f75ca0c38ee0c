// Stands in for Crashlytics' FileStore: the app's files folder, where the settings cache lives.
package com.google.firebase.crashlytics.internal.persistence;

import android.content.Context;

public final class FileStore {
    public final Object filesDir;

    public FileStore(Context context) {
        this.filesDir = context.getFilesDir();
    }
}
