package com.google.firebase.m.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the qualifier of the background Executor. */
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
}
