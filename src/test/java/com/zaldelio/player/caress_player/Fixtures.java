package com.zaldelio.player.caress_player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** Helpers the tests share. */
public final class Fixtures {
    private Fixtures() {
    }

    /** A content provider's defaults: nothing to set up, no types, and changes that change nothing. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
