/*
 * Loads assets/formats.properties into a map from layout name to Format on every getFormats call;
 * nothing is cached.
 */
package com.jh.component.format;

import com.jh.common.app.application.AppSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the format config, assets/formats.properties: one line per layout,
 * "<layoutType>=<main activity class>". appId.xml's "layoutType" names the one in use.
 */
public class FormatConfigLoader {
    public static final String FORMAT_FILE = "formats.properties";

    public static FormatConfigLoader newInstance() {
        return new FormatConfigLoader();
    }

    public Map<String, Format> getFormats() {
        Map<String, Format> formats = new HashMap<String, Format>();
        Properties p = new Properties();
        try (InputStream in = AppSystem.getInstance().getContext().getAssets().open(FORMAT_FILE)) {
            // Read as UTF-8, so non-ASCII names and values need no escapes.
            p.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            // A missing or unreadable file is only printed, and the map comes back empty.
            e.printStackTrace();
        }
        for (String name : p.stringPropertyNames()) {
            // Values are trimmed, so trailing spaces after a class name do not end up in the
            // activity name.
            formats.put(name, new Format(name, p.getProperty(name).trim()));
        }
        return formats;
    }
}
