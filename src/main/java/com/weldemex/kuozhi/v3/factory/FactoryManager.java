/*
 * Keeps one instance per requested class in a map on a single shared manager. The instance is made
 * through the class's no-argument constructor on the first create call, and the same object is
 * returned afterwards.
 */
package com.weldemex.kuozhi.v3.factory;

import java.util.HashMap;

/**
 * Hands out the app's providers by class: one of each, made on first use.
 */
public class FactoryManager {
    private static final FactoryManager instance = new FactoryManager();
    private final HashMap<Class<?>, Object> mProviders = new HashMap<>();

    public static FactoryManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads asking at once cannot both build an instance. A class without a
     * usable no-argument constructor fails with IllegalArgumentException and nothing is stored, so
     * the next call tries again.
     */
    public synchronized <T> T create(Class<T> type) {
        Object provider = mProviders.get(type);
        if (provider == null) {
            try {
                provider = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no provider " + type.getName(), e);
            }
            mProviders.put(type, provider);
        }
        return type.cast(provider);
    }
}
