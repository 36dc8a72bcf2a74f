package com.google.firebase;

/** Stand-in for the app object of the component runtime: its name and options key. */
public class i {
    private final String name;
    private final String applicationId;

    public i(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
    }

    /** The key that keeps this app's stored data apart from other apps'. */
    public String l() {
        return name + "+" + applicationId;
    }
}
