/*
 * Answers which components are present by scanning the keys of the registry that ImplerControl
 * loads once, and lists the AppInit classes named under its appinit key.
 */
package com.jh.component;

import com.jh.component.getImpl.ImplerControl;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Which components the app holds, read from the registry in assets/components.properties.
 */
public class Components {
    private static final String APPINIT_KEY = "appinit";

    /** True when the registry lists at least one implementation of this component. */
    public static boolean hasComponent(String componentName) {
        for (String key : ImplerControl.getInstance().getRegistry().stringPropertyNames()) {
            // The dot keeps prefixes apart: "cplus.ILogin" matches the component cplus but not
            // cplu.
            if (key.startsWith(componentName + ".")) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCPlus() {
        return hasComponent(CPlusConstants.CPLUS_COMPONENT_NAME);
    }

    /** The AppInit class names under "appinit", in order. */
    public static List<String> getAppInits() {
        List<String> list = new ArrayList<String>();
        String value = ImplerControl.getInstance().getRegistry().getProperty(APPINIT_KEY, "");
        // "a.Init, ,b.Init" gives [a.Init, b.Init]; blank entries are dropped, and a missing key
        // gives an empty list.
        for (String name : value.split(",")) {
            if (name.trim().length() > 0) {
                list.add(name.trim());
            }
        }
        return list;
    }
}
