/*
 * Keeps one process-wide holder for the app context and reads assets settings files. Each file is
 * parsed once with a pull parser into a key-to-text map, which is cached for the life of the
 * process. The typed getters (app id, client type, video display type) are thin wrappers over
 * readXMLFromAssets on appId.xml. setContext must run before the first read of any file and before
 * getAPPName, because both go through the stored context.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's global state: the current context and the settings files in assets.
 * A settings file holds {@code <settings><item key="name">value</item>...</settings>}.
 */
public class AppSystem {
    private static final AppSystem instance = new AppSystem();
    /**
     * Set by setContext; readSettings, getAPPName and the other classes that call getContext() all
     * depend on it being set first.
     */
    private Context context;
    /**
     * Parsed settings keyed by asset file name; an entry is never removed or refreshed once
     * stored.
     */
    private final Map<String, Map<String, String>> settings = new HashMap<String, Map<String, String>>();

    private AppSystem() {
    }

    public static AppSystem getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** The value of key in assets/fileName, or "" when the file or key is missing. */
    public String readXMLFromAssets(String fileName, String key) {
        Map<String, String> values;
        // The lock makes the check, parse and put one step, so two threads reading the same file
        // for the first time parse it only once.
        synchronized (settings) {
            values = settings.get(fileName);
            if (values == null) {
                values = readSettings(fileName);
                settings.put(fileName, values);
            }
        }
        // The map is only read after the lock is released; it is not changed again once cached.
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private Map<String, String> readSettings(String fileName) {
        Map<String, String> values = new HashMap<String, String>();
        // If the context is still null, the NullPointerException from getAssets() is caught below
        // like a missing file, and an empty map is cached for that file, so setContext must come
        // first.
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A repeated key keeps the value of its last item.
                    String key = parser.getAttributeValue(null, "key");
                    // nextText() reads the element's text and trims it, so "<item key=\"appId\">
                    // 42 </item>" stores "42".
                    values.put(key, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            // On any failure the map holds whatever items were read before it, and that partial
            // map is cached.
            e.printStackTrace();
        }
        return values;
    }

    public String getAppId() {
        return readXMLFromAssets("appId.xml", "appId");
    }

    /** "0" a public client configured through the server dialog, "1" an independent client. */
    public String getClientType() {
        return readXMLFromAssets("appId.xml", "C+ClientType");
    }

    public String getAPPName() {
        ApplicationInfo info = context.getApplicationInfo();
        // The label the package manager reports for the app, as a String even when it is styled
        // text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** 0 plays video inside the app; the value comes from appId.xml's "VideoDisplayType". */
    public int getVideoDisplayType() {
        String value = readXMLFromAssets("appId.xml", "VideoDisplayType");
        // An empty or missing value gives 0; a value that is not a whole number makes parseInt
        // throw NumberFormatException.
        return value.length() == 0 ? 0 : Integer.parseInt(value);
    }
}
