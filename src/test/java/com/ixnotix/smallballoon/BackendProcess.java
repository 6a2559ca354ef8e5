/*
 * Launches a separate JVM that runs the server source file on the port from NetCenter.BASE_URL,
 * once per test JVM, and lets tests read the lines it prints, such as SMS and image codes. A
 * daemon thread copies the process output into a synchronized list, and next consumes the matching
 * lines. await and idleMain drain the Robolectric main looper so that callbacks from the app's
 * background requests get delivered. call, signup and fetchImageCode act as an outside client to
 * set up users.
 */
package com.ixnotix.smallballoon;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.ixnotix.httpmodule.http.NetCenter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the server stand-in (stubs/backend/Backend.java) at NetCenter.BASE_URL, once for the whole
 * test JVM, and reads the codes it prints.
 */
public final class BackendProcess {
    /**
     * Key of the JVM-wide System property that holds the output list. If the property is present,
     * the server is already running.
     */
    private static final String KEY = "smallballoon.backend.output";
    /**
     * Handed to the server process as its second argument.
     */
    public static final int LATEST_VERSION = 2;

    /**
     * Each test has a new Application: image loads start afresh, since a load left over from the
     * last test never finishes (Robolectric clears the main looper between tests).
     */
    public static void start() throws Exception {
        Glide.tearDown();
        // Launches the server on the first call only. Later calls just find the stored list.
        output();
    }

    @SuppressWarnings("unchecked")
    private static synchronized List<String> output() throws Exception {
        Object output = System.getProperties().get(KEY);
        if (output != null) {
            return (List<String>) output;
        }
        // Synchronized because the reader thread adds lines while next iterates and removes them.
        final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
        // The port is taken from BASE_URL so the app under test and the server agree. A URL
        // without an explicit port yields -1.
        String port = String.valueOf(URI.create(NetCenter.BASE_URL).getPort());
        // Runs the single source file with the current JDK's java launcher, relative to the
        // working directory. stderr is merged into stdout, so errors land in lines and the unread
        // pipe cannot fill up.
        final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/backend/Backend.java", port, String.valueOf(LATEST_VERSION)).redirectErrorStream(true).start();
        // Kills the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a blocked readLine never keeps the JVM alive. Any read error just ends the
        // copying.
        reader.setDaemon(true);
        reader.start();
        // Stored before the wait below. The nested next call re-enters output, which holds the
        // same lock, and must find the list there rather than launch a second process.
        System.getProperties().put(KEY, lines);
        // Blocks until the server reports it is ready, so the first request cannot hit a closed
        // port.
        next("Backend listening");
        return lines;
    }

    /** Takes the first line the server printed that starts with prefix, and gives the rest of it. */
    public static String next(String prefix) throws Exception {
        List<String> lines = output();
        // 3000 polls with a 20 ms sleep each give about a minute, plus idling time, before the
        // test fails.
        for (int tries = 0; tries < 3000; tries++) {
            // Iterating a synchronizedList needs its lock held by hand, or a concurrent add could
            // break the iterator.
            synchronized (lines) {
                for (Iterator<String> it = lines.iterator(); it.hasNext(); ) {
                    String line = it.next();
                    if (line.startsWith(prefix)) {
                        // Each printed line can be consumed once, so two next("UPLOAD") calls
                        // return successive uploads in print order.
                        it.remove();
                        // For the prefix IMAGE_CODE and the line "IMAGE_CODE ab12", this returns
                        // "ab12".
                        return line.substring(prefix.length()).trim();
                    }
                }
            }
            Thread.sleep(20);
            // Idling lets app callbacks posted to the main looper run, and one of them may be what
            // makes the server print the awaited line.
            idleMain();
        }
        fail("server printed no " + prefix);
        // Only here because the method must return something. fail always throws.
        return null;
    }

    /** Calls a service directly, as another client of the server would. */
    public static String call(String service, String... fields) throws Exception {
        StringBuilder form = new StringBuilder("service=").append(service);
        // fields are name/value pairs, and an odd count throws on the last name. Only values are
        // URL-encoded, so ("mobile", "1 2") adds "&mobile=1+2".
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(NetCenter.BASE_URL).openConnection();
        // setDoOutput makes HttpURLConnection send the form as a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // With \A as the delimiter, next returns the whole body as one token. An empty body
            // throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Registers a user with the given MD5 password through the server's own checks. */
    public static void signup(String mobile, String md5Password) throws Exception {
        // The image code and the SMS code are both read from the server's printed output and must
        // be in hand before the signup call quotes them.
        String imageCode = fetchImageCode();
        call("shuadan.user.sendVerifyCode", "mobile", mobile, "verify_code_type", "1");
        // Matches the server's line for this mobile and for type 1, the verify_code_type sent just
        // above.
        String sms = next("SMS_CODE " + mobile + " 1");
        String reply = call("shuadan.user.signup", "mobile", mobile, "vdcode", imageCode, "verify_code", sms,
                "password", md5Password, "invite_code", "test");
        // Fails unless the JSON reply contains "ret":200.
        assertNotNull(reply.contains("\"ret\":200") ? reply : null);
    }

    public static String fetchImageCode() throws Exception {
        // Only the request matters, since it makes the server print a fresh code. The image bytes
        // are discarded.
        new URL(NetCenter.IMAGE_CODE).openStream().close();
        return next("IMAGE_CODE");
    }

    /**
     * Lets the main looper run until the condition holds, as background answers arrive. It counts
     * real sleeps, since Robolectric's clock stands still.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any sleep, so one that already holds returns at once.
        // After 1000 tries at 20 ms each, about 20 s, the test fails.
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries > 1000) {
                fail("condition not met in time");
            }
            Thread.sleep(20);
            idleMain();
        }
    }

    public static void idleMain() {
        // Runs every task queued on the paused main looper, including those posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
