// Stands in for Play-services measurement's set-user-id call under its shortened name (kind 0).
package com.google.android.gms.internal.measurement;

public final class m3_2 implements Runnable {
    private final B3_2 client;
    private final String userId;

    public m3_2(B3_2 client, String userId, int kind) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        client.userId = userId;
    }
}
