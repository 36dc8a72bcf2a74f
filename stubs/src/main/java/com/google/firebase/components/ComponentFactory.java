package com.google.firebase.components;

/** Stand-in for a component's factory. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
