package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for a component: the types it provides, its dependencies and its factory. */
public final class n<T> {
    private final Set<Class<? super T>> provided;
    private final List<v> dependencies;
    private final ComponentFactory<T> factory;

    private n(Set<Class<? super T>> provided, List<v> dependencies, ComponentFactory<T> factory) {
        this.provided = provided;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    @SafeVarargs
    public static <T> b_2<T> d(Class<T> type, Class<? super T>... more) {
        return new b_2<>(type, more);
    }

    public Set<Class<? super T>> providedInterfaces() {
        return provided;
    }

    public List<v> dependencies() {
        return dependencies;
    }

    /** Makes the instance; every required dependency must be in the container. */
    public T create(ComponentContainer container) {
        return factory.create(container);
    }

    /** Stand-in for the component builder. */
    public static final class b_2<T> {
        private final Set<Class<? super T>> provided = new LinkedHashSet<>();
        private final List<v> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        @SafeVarargs
        b_2(Class<T> type, Class<? super T>... more) {
            provided.add(type);
            provided.addAll(Arrays.asList(more));
        }

        /**
         * Unlike the Firebase builder, which throws IllegalArgumentException when a component
         * depends on a type it provides itself, this stub adds any dependency without a check.
         */
        public b_2<T> b(v dependency) {
            dependencies.add(dependency);
            return this;
        }

        public b_2<T> e(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public n<T> c() {
            if (factory == null) {
                throw new IllegalStateException("Missing component factory");
            }
            return new n<>(Collections.unmodifiableSet(provided), Collections.unmodifiableList(dependencies), factory);
        }
    }
}
