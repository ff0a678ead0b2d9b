/*
 * Reads the server port once from the app's assets and starts at most one server per class loader,
 * keeping it in a static field. Before every test it asks the server to reset its data and clears
 * a flag on EventBus that the previous test may have left set. The static helpers get and code let
 * tests read server state directly over HTTP.
 */
package stubserver;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.*;
/** Starts the stand-in server once, on the port of c+ipaddress in assets/appId.xml, and puts its data back to the seed before each test. */
public class ServerRule extends org.junit.rules.ExternalResource {
    /**
     * Computed when the class loads, so LoginJobsTest's DOMAIN and the server use the same port.
     */
    public static final int PORT = port();
    private static StubServer server;
    private static int port() {
        try {
            Matcher m = Pattern.compile("c\\+ipaddress[^:]*://[^:/]+:(\\d+)").matcher(Files.readString(Paths.get("src/main/assets/appId.xml")));
            return m.find() ? Integer.parseInt(m.group(1)) : 8089;
        } catch (IOException e) {
            return 8089;
        }
    }

    @Override
    protected void before() throws IOException {
        try {
            // Reuses the running server. A BindException means the port is already held by a
            // server from another sandbox, which then serves this test too.
            server = server != null ? server : StubServer.start(PORT);
        } catch (BindException e) { /* already running, started from another Robolectric sandbox */ }
        get("stub/reset");
        // EventBus's main-thread poster stays "active" when the last test's message went with its looper queue.
        try {
            // Follows three private fields: EventControler's bus, then its mainThreadPoster, then
            // handlerActive. If any of them is missing, before() fails with IllegalStateException.
            Field bus = com.jh.eventControler.EventControler.class.getDeclaredField("bus");
            bus.setAccessible(true);
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            Object mainPoster = poster.get(bus.get(com.jh.eventControler.EventControler.getDefault()));
            Field active = mainPoster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.set(mainPoster, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code the server sent or showed: code("sms:" + phone), code("img:" + account), code("captcha"); null if none. */
    public static String code(String to) throws IOException {
        // Returns the first "code" value made of word characters in the reply to stub/code.
        Matcher m = Pattern.compile("\"code\":\"(\\w+)\"").matcher(get("stub/code?to=" + to));
        return m.find() ? m.group(1) : null;
    }

    /** The server's answer to a GET of path, as text. */
    public static String get(String path) throws IOException {
        // Opens a new connection for each call and decodes the whole body as UTF-8; a failed
        // request surfaces as an IOException from openStream.
        return new String(new URL("http://127.0.0.1:" + PORT + "/" + path).openStream().readAllBytes(), "UTF-8");
    }
}
