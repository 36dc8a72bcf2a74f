package com.google.firebase.q;

/**
 * The heartbeat controller, under which f is also registered.
 */
public interface j {
}
