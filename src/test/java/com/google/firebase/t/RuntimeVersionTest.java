/*
 * Checks that f.a() returns the Kotlin runtime version string, and returns null once f is reloaded
 * where Kotlin classes cannot be found.
 */
package com.google.firebase.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;

public class RuntimeVersionTest {
    @Test
    public void givesTheKotlinRuntimeVersion() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), f.a());
    }

    @Test
    public void givesNullWithoutTheKotlinRuntime() throws Exception {
        URL classes = f.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent is the platform loader, so only this code's own classes are visible to it.
        try (URLClassLoader withoutKotlin = new URLClassLoader(new URL[]{classes}, ClassLoader.getPlatformClassLoader())) {
            assertNull(withoutKotlin.loadClass(f.class.getName()).getMethod("a").invoke(null));
        }
    }
}
