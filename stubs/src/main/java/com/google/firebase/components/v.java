package com.google.firebase.components;

/** Stand-in for a component's dependency: what it needs, and how. */
public final class v {
    /** How the dependency is handed over. */
    public enum Kind { REQUIRED, SET, PROVIDER }

    public final Object type;
    public final Kind kind;

    private v(Object type, Kind kind) {
        this.type = type;
        this.kind = kind;
    }

    /** A qualified type that must be present. */
    public static v i(f0<?> qualified) {
        return new v(qualified, Kind.REQUIRED);
    }

    /** A type that must be present. */
    public static v j(Class<?> type) {
        return new v(type, Kind.REQUIRED);
    }

    /** A type handed over through a provider. */
    public static v k(Class<?> type) {
        return new v(type, Kind.PROVIDER);
    }

    /** Every registered instance of a type, possibly none. */
    public static v l(Class<?> type) {
        return new v(type, Kind.SET);
    }
}
