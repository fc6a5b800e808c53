package com.telvidor.aqu;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telvidor.aqu.activities.Login;
import com.telvidor.aqu.activities.MainActivity;

import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement server (stubs/server) in its own JVM, once for the test run; it stops when this JVM exits. */
public final class TestServer {

    private TestServer() {
    }

    /** Lets the network answer: runs the main looper until the condition holds (at most 20 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer to show");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Logs in through the Login screen against the server (starting it if needed), as a user would; returns
     * the Login activity once it has started MainActivity, with the session stored.
     */
    public static Login logIn(String username, String password) throws Exception {
        start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        return login;
    }

    /** The text of the snackbar the activity shows, once the main looper has run ("" when none). */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /** The message of the latest dialog, androidx or platform ("" when none). */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** What the server answers to a GET of this path (a JSONObject or JSONArray). */
    public static Object serverGet(String path) throws Exception {
        return serverSend("GET", path, null);
    }

    /** What the server answers to this request; the body, if any, is sent as JSON. */
    public static Object serverSend(String method, String path, String body) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:3012" + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new JSONTokener(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).nextValue();
    }

    public static synchronized void start() throws Exception {
        try (Socket ignored = new Socket("127.0.0.1", 3012)) {
            return; // already running in this run
        } catch (java.io.IOException notYet) {
            // start it below
        }
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("aqu.server.classpath"), "AquServer",
                "--keystore", System.getProperty("aqu.server.keystore"));
        builder.redirectErrorStream(true);
        Process process = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        PrintWriter log = new PrintWriter(new FileWriter("target/server.log"), true);
        String line;
        while ((line = out.readLine()) != null) {
            log.println(line);
            if (line.contains("AQU server ready")) {
                break;
            }
        }
        if (line == null) {
            throw new IllegalStateException("the server did not start: see target/server.log");
        }
        Thread drain = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    log.println(l);
                }
            } catch (java.io.IOException ended) {
                // the server stopped
            }
        });
        drain.setDaemon(true);
        drain.start();
    }
}
