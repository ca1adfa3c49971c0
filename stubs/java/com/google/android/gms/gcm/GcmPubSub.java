package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for GCM's topic subscriptions (a push service, not to be had here): it records each subscription. */
public class GcmPubSub {
    private static final GcmPubSub INSTANCE = new GcmPubSub();
    private final List<String> subscriptions = new ArrayList<>();

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void subscribe(String token, String topic, Bundle extras) throws IOException {
        if (token == null || !topic.startsWith("/topics/")) {
            throw new IOException("Invalid subscription: " + topic);
        }
        subscriptions.add(token + " " + topic);
    }

    /** The subscriptions recorded so far, each as "token topic". */
    public synchronized List<String> getSubscriptions() {
        return new ArrayList<>(subscriptions);
    }
}
