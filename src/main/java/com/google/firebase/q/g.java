package com.google.firebase.q;

/**
 * A consumer of heartbeats; f records heartbeats only while at least one is registered.
 */
public interface g {
}
