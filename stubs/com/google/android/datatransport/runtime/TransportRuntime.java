// Stands in for Google datatransport's TransportRuntime (a service that can't be had): its uploader records each
// upload it is asked for.
package com.google.android.datatransport.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    private final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public static final class Uploader {
        public final List<TransportContext> uploads = Collections.synchronizedList(new ArrayList<>());

        public void upload(TransportContext transportContext, int attemptNumber) {
            uploads.add(transportContext);
        }
    }
}
