package com.google.firebase.q;

import java.util.List;

/**
 * One user agent with the dates (yyyy-MM-dd, UTC) on which it sent a heartbeat.
 */
public class l {
    private final String agent;
    private final List<String> dates;

    public l(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }

    public List<String> b() {
        return this.dates;
    }

    public String c() {
        return this.agent;
    }
}
