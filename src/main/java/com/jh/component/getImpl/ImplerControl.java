/*
 * Looks up implementation classes by "component.interface" keys in a properties registry, and
 * creates one instance per class by reflection, cached for the life of the process. Both
 * getRegistry and getImpl synchronize on the single instance, so concurrent first calls load the
 * file once and create each class once.
 */
package com.jh.component.getImpl;

import com.jh.common.app.application.AppSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Finds a component's implementation of an interface through the registry in
 * assets/components.properties (format described at the top of that file).
 */
public class ImplerControl {
    public static final String REGISTRY_FILE = "components.properties";
    /**
     * Created eagerly; the registry itself is read on first use, which needs AppSystem's context
     * to be available.
     */
    private static final ImplerControl instance = new ImplerControl();
    private Properties registry;
    /**
     * Keyed by the registered class name, so two keys naming the same class share one object.
     */
    private final Map<String, Object> impls = new HashMap<String, Object>();

    private ImplerControl() {
    }

    public static ImplerControl getInstance() {
        return instance;
    }

    /** The registry, read from assets once. */
    public synchronized Properties getRegistry() {
        if (registry == null) {
            Properties p = new Properties();
            try (InputStream in = AppSystem.getInstance().getContext().getAssets().open(REGISTRY_FILE)) {
                p.load(new InputStreamReader(in, "UTF-8"));
            } catch (IOException e) {
                // After a read failure the empty registry is still cached, so every lookup returns
                // null until the process restarts.
                e.printStackTrace();
            }
            registry = p;
        }
        return registry;
    }

    /**
     * Returns the one instance of the class registered as "componentName.interfaceName", or null
     * when the component does not provide it. The param is not used: every implementation has a
     * no-argument constructor.
     */
    public synchronized Object getImpl(String componentName, String interfaceName, Object param) {
        String className = getRegistry().getProperty(componentName + "." + interfaceName);
        if (className == null) {
            return null;
        }
        Object impl = impls.get(className);
        if (impl == null) {
            try {
                // a private no-argument constructor too (e.g. GetJc6OfficeFragment, a singleton)
                java.lang.reflect.Constructor<?> c = Class.forName(className.trim()).getDeclaredConstructor();
                c.setAccessible(true);
                impl = c.newInstance();
                impls.put(className, impl);
            } catch (Exception e) {
                // A failed creation is not cached, so the next call tries again.
                e.printStackTrace();
                return null;
            }
        }
        return impl;
    }
}
