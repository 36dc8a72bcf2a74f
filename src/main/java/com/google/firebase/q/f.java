/*
 * Collects heartbeat entries in storage and, on request, turns them into a gzipped, base64-encoded
 * JSON payload; it also declares itself as a component. b() lists the dependencies and a factory
 * that reaches the private constructor, which wraps the context and persistence key in a storage
 * supplier. i() records an entry through recordHeartbeat and a() reads entries back through
 * drainPayload. Each passes its lambda with backgroundExecutor to l.c, but only after
 * b.e.d.i.a(context) passes. Both work methods lock on this instance, so they never use storage at
 * the same time.
 */
package com.google.firebase.q;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.firebase.components.f0;
import com.google.firebase.components.n;
import com.google.firebase.components.v;
import com.google.firebase.m.a.a_2;
import com.google.firebase.r.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f implements i, j {
    private final b_2<k> storage;
    private final Set<g> sources;
    private final Executor backgroundExecutor;
    private final b_2<com.google.firebase.t.i> userAgentProvider;
    private final Context context;

    public static n<f> b() {
        // The same f0 is declared below through v.i and used in the factory to fetch the executor,
        // so the two must stay identical.
        f0 background = f0.a(a_2.class, Executor.class);
        // One component is registered under f, i and j, so a lookup of either interface yields
        // this class.
        n.b_2<f> builder = n.d(f.class, i.class, j.class);
        builder.b(v.j(Context.class));
        builder.b(v.j(com.google.firebase.i.class));
        builder.b(v.l(g.class));
        builder.b(v.k(com.google.firebase.t.i.class));
        builder.b(v.i(background));
        // Maps container lookups onto the private constructor's parameter order; the persistence
        // key comes from l() on the com.google.firebase.i instance.
        builder.e(container -> new f(container.a(Context.class),
                container.a(com.google.firebase.i.class).l(),
                container.c(g.class),
                container.e(com.google.firebase.t.i.class),
                (Executor) container.b(background)));
        return builder.c();
    }

    // Drains the stored heartbeats into a gzipped, base64-encoded JSON payload.
    private String drainPayload() throws IOException, JSONException {
        // Same lock as recordHeartbeat(), so recording a heartbeat never interleaves with reading
        // and clearing the stored list.
        synchronized (this) {
            k storage = this.storage.get();
            List<l> heartBeats = storage.c();
            storage.b();
            JSONArray heartbeatsJson = new JSONArray();
            // Each l becomes {"agent": c(), "dates": [b()]}; with no stored entries the result is
            // {"heartbeats":[],"version":"2"}, which is still compressed and encoded.
            for (int i = 0; i < heartBeats.size(); i++) {
                l hbCombined = heartBeats.get(i);
                JSONObject agentObject = new JSONObject();
                agentObject.put("agent", hbCombined.c());
                agentObject.put("dates", new JSONArray(hbCombined.b()));
                heartbeatsJson.put(agentObject);
            }
            JSONObject root = new JSONObject();
            root.put("heartbeats", heartbeatsJson);
            root.put("version", "2");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // One line with no '=' padding.
            try (Base64OutputStream base64Stream = new Base64OutputStream(stream,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                // Bytes flow from JSON to GZIP to base64 to stream. The inner try closes GZIP
                // first, which writes its trailer, and closing the base64 stream then flushes the
                // last characters, so reading stream any earlier would give a cut-off payload.
                try (GZIPOutputStream os = new GZIPOutputStream(base64Stream)) {
                    os.write(root.toString().getBytes("UTF-8"));
                }
            }
            // The base64 output is plain ASCII, so decoding it as UTF-8 gives the exact encoded
            // text.
            return stream.toString("UTF-8");
        }
    }

    private Void recordHeartbeat() {
        synchronized (this) {
            // Stores the current time in milliseconds with the string from the user agent
            // provider, which is fetched again on every call.
            this.storage.get().g(
                System.currentTimeMillis(),
                this.userAgentProvider.get().a()
            );
            return null;
        }
    }

    @Override
    public c.b.a.b.g.i<String> a() {
        // When b.e.d.i.a(context) is false, storage is not touched and an empty-string result
        // comes back at once.
        if (!b.e.d.i.a(this.context)) {
            return c.b.a.b.g.l.e("");
        }
        return c.b.a.b.g.l.c(this.backgroundExecutor, () -> drainPayload());
    }

    public c.b.a.b.g.i<Void> i() {
        // With no g sources registered, nothing is recorded; this returns the same null result as
        // the context check below.
        if (this.sources.size() <= 0) {
            return c.b.a.b.g.l.e(null);
        }
        if (!b.e.d.i.a(this.context)) {
            return c.b.a.b.g.l.e(null);
        }
        return c.b.a.b.g.l.c(this.backgroundExecutor, () -> recordHeartbeat());
    }

    f(b_2<k> storage, Set<g> sources, Executor executor, b_2<com.google.firebase.t.i> userAgentProvider, Context context) {
        this.storage = storage;
        this.sources = sources;
        this.backgroundExecutor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    private f(Context context, String persistenceKey, Set<g> sources, b_2<com.google.firebase.t.i> userAgentProvider, Executor executor) {
        // The storage supplier is a lambda that constructs a new k from context and persistenceKey
        // each time it is called; the executor moves from last to third position here.
        this(() -> new k(context, persistenceKey), sources, executor, userAgentProvider, context);
    }
}
