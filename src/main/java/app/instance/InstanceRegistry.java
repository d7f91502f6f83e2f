/*
 * Process-wide cache that hands out one PackageInstanceRegistry per package name, created on first
 * request under a shared lock.
 */
package app.instance;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.api.PackageInstance;
import app.impl.PackageInstanceRegistry;

/**
 * Keeps one instance per package name.
 */
@Deprecated
public abstract class InstanceRegistry implements PackageInstance {
    private static final Object lock = new Object();
    private static final Map<String, InstanceRegistry> instances = new HashMap<>();

    public static InstanceRegistry getInstance(Context context) {
        // Prefer the application context when available
        Context appContext = context.getApplicationContext();
        // Uses the given context when no application context is returned.
        if (appContext == null) appContext = context;
        String pkg = appContext.getPackageName();
        return getInstanceForPackage(appContext, pkg);
    }

    public static InstanceRegistry getInstanceForPackage(Context context, String packageName) {
        synchronized (lock) {
            InstanceRegistry inst = instances.get(packageName);
            if (inst == null) {
                // The instance is built with the first caller's context for that package; later
                // callers get the same object whatever context they pass.
                inst = new PackageInstanceRegistry(context, packageName);
                instances.put(packageName, inst);
            }
            return inst;
        }
    }
}
