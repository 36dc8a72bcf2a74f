package com.google.firebase.q;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Heartbeat storage: per user agent the days on which a heartbeat was recorded, kept in
 * SharedPreferences named from the app's persistence key.
 */
public class k {
    private final SharedPreferences preferences;

    public k(Context context, String persistenceKey) {
        this.preferences = context.getSharedPreferences("heartbeats." + persistenceKey, Context.MODE_PRIVATE);
    }

    /**
     * Clears every stored heartbeat.
     */
    public synchronized void b() {
        this.preferences.edit().clear().commit();
    }

    /**
     * Every agent with its days, oldest day first.
     */
    public synchronized List<l> c() {
        List<l> heartBeats = new ArrayList<>();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                List<String> dates = new ArrayList<>();
                for (Object date : new TreeSet<>((Set<?>) entry.getValue())) {
                    dates.add(date.toString());
                }
                heartBeats.add(new l(entry.getKey(), dates));
            }
        }
        return heartBeats;
    }

    /**
     * Records the UTC day of millis for agent; a day already recorded for that agent is kept once.
     */
    public synchronized void g(long millis, String agent) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Set<String> dates = new HashSet<>(this.preferences.getStringSet(agent, new HashSet<>()));
        if (dates.add(format.format(new Date(millis)))) {
            this.preferences.edit().putStringSet(agent, dates).commit();
        }
    }
}
