/*
 * Robolectric tests for heartbeat recording. controller() builds the controller through its
 * component factory, using a hand-made container that supplies the application context, an app
 * object, a direct executor, the consumer set and a user-agent provider. The tests check four
 * things: one stored date per agent per day, a gzip-compressed URL-safe Base64 JSON payload whose
 * reading empties the store, the storage classes k and l used directly, and that nothing is
 * recorded without consumers or while the user is locked.
 */
package com.google.firebase.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.UserManager;
import android.util.Base64;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.f0;
import com.google.firebase.components.n;
import com.google.firebase.r.b_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    /**
     * One day in milliseconds, 86,400,000; DAY - 1 is the last millisecond of 1970-01-01 in UTC.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The same context serves the container and the direct use of k, so both share the
     * SharedPreferences named from the persistence key.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A mutable set with one anonymous consumer, so a test can empty it and add to it; the
     * container returns this very set instance.
     */
    private final Set<g> consumers = new HashSet<>(Collections.singleton(new g() { }));
    /**
     * Not final: the provider lambda reads this field on every call, so a test can change the
     * agent between recordings.
     */
    private String agent = "lines/1.3.8";

    /** Builds f the way the component runtime does: through the factory of f.b(). */
    private f controller() {
        final com.google.firebase.i app = new com.google.firebase.i("[DEFAULT]", "lines");
        // Runs each task on the calling thread before execute returns, so work the controller
        // hands to this executor is done when the call under test returns.
        final Executor direct = Runnable::run;
        ComponentContainer container = new ComponentContainer() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T a(Class<T> type) {
                // Context.class gets the test context; any other class gets the app object.
                return (T) (type == Context.class ? context : app);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T b(f0<T> qualified) {
                // Only this one qualified lookup is expected; any other qualifier fails the
                // assertion inside the container.
                assertEquals(f0.a(com.google.firebase.m.a.a_2.class, Executor.class), qualified);
                return (T) direct;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> c(Class<T> type) {
                // Whatever type is asked for, the same consumer set is returned.
                return (Set<T>) consumers;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> b_2<T> e(Class<T> type) {
                // The outer lambda is the provider and the inner one is the value it gives; the
                // inner one returns the agent field at the moment it is called, not when the
                // container was built.
                return () -> (T) (com.google.firebase.t.i) () -> agent;
            }
        };
        return f.b().create(container);
    }

    private static JSONObject decode(String payload) throws Exception {
        // The payload is decoded in three layers: URL-safe Base64 without wrapping or padding,
        // then gzip, then UTF-8 JSON; flags that differ from the encoder's would garble the bytes.
        byte[] zipped = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String today() {
        // The same pattern, locale and UTC zone as k.g, so the string compares equal to a stored
        // date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private void lockUser(boolean locked) {
        // Robolectric's UserManager shadow; "locked" is stored as its negation, "unlocked".
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(!locked);
    }

    /**
     * One test locks the user, so every test first restores the unlocked state.
     */
    @Before
    public void unlocked() {
        lockUser(false);
    }

    @Test
    public void componentProvidesTheControllerForBothInterfaces() {
        n<f> component = f.b();
        // Exactly these three interfaces, neither more nor fewer.
        assertEquals(new HashSet<>(Arrays.asList(f.class, i.class, j.class)), component.providedInterfaces());
        assertEquals(5, component.dependencies().size());
        assertTrue(controller() instanceof i);
    }

    @Test
    public void recordsTodayOncePerAgentAndThePayloadDrainsTheStore() throws Exception {
        f heartbeats = controller();
        // The test expects m() of the first i() result to be null. It then makes one more call
        // with the same agent and one call with a new agent.
        assertNull(heartbeats.i().m());
        heartbeats.i();
        agent = "lines/1.3.9";
        heartbeats.i();

        String payload = heartbeats.a().m();
        // Only the URL-safe alphabet is allowed, with no '=' padding and no line breaks.
        assertTrue(payload.matches("[A-Za-z0-9_-]+"));
        JSONObject root = decode(payload);
        assertEquals("2", root.getString("version"));
        JSONArray entries = root.getJSONArray("heartbeats");
        // There are two entries, one per agent. Each has only today's date, because the repeated
        // call for "lines/1.3.8" adds no second copy of the same day.
        assertEquals(2, entries.length());
        for (int index = 0; index < 2; index++) {
            JSONObject entry = entries.getJSONObject(index);
            assertTrue(entry.getString("agent").startsWith("lines/1.3."));
            assertEquals(today(), entry.getJSONArray("dates").getString(0));
            assertEquals(1, entry.getJSONArray("dates").length());
        }
        // A second request decodes to an empty heartbeats array, so producing the first payload
        // emptied the store.
        assertEquals(0, decode(heartbeats.a().m()).getJSONArray("heartbeats").length());
    }

    @Test
    public void storageKeepsOneDatePerAgentPerDay() {
        k storage = new k(context, "key");
        // Millis 0 and DAY - 1 both format to 1970-01-01, so the second call adds nothing; DAY
        // formats to 1970-01-02.
        storage.g(0, "a");
        storage.g(DAY - 1, "a");
        storage.g(DAY, "a");
        storage.g(0, "b");
        // One entry per agent key: "a" and "b".
        assertEquals(2, storage.c().size());
        for (l entry : storage.c()) {
            // The order of agents from getAll() is not fixed, so the expected list is chosen by
            // name. The dates are sorted because c() passes them through a TreeSet.
            assertEquals(entry.c().equals("a") ? Arrays.asList("1970-01-01", "1970-01-02")
                    : Collections.singletonList("1970-01-01"), entry.b());
        }
        // b() clears the whole preferences file, so c() then finds no sets.
        storage.b();
        assertEquals(0, storage.c().size());
    }

    @Test
    public void nothingIsRecordedWithoutConsumersOrWhileTheUserIsLocked() throws Exception {
        // Emptied before the controller is built, so it starts with no consumers.
        consumers.clear();
        f heartbeats = controller();
        // With no consumers, the test expects null from m() here, and a payload that decodes to an
        // empty list.
        assertNull(heartbeats.i().m());
        assertEquals(0, decode(heartbeats.a().m()).getJSONArray("heartbeats").length());

        consumers.add(new g() { });
        // With a consumer present again but the user locked, the payload comes back as an empty
        // string rather than encoded JSON.
        lockUser(true);
        assertNull(heartbeats.i().m());
        assertEquals("", heartbeats.a().m());
        lockUser(false);
        // After unlocking, the payload decodes again, and it is still empty because nothing was
        // recorded while locked.
        assertEquals(0, decode(heartbeats.a().m()).getJSONArray("heartbeats").length());
    }
}
