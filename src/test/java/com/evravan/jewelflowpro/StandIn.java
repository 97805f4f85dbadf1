package com.evravan.jewelflowpro;

import org.json.JSONObject;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the server stand-in (stubs/server/server.js) with node when nothing answers on its port,
 * on a copy of the store that each test may edit, and stops it when the tests end.
 */
final class StandIn {
    static final int PORT = 8765;
    private static final Path ORIGINAL = Paths.get("stubs/server/store.json");
    private static Path store;

    private StandIn() {
    }

    /** Makes sure the stand-in runs, with the store as shipped. */
    static synchronized void start() throws Exception {
        if (store == null) {
            store = Files.createTempFile("store", ".json");
            store.toFile().deleteOnExit();
        }
        Files.copy(ORIGINAL, store, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        if (answers()) {
            return;
        }
        final Process process = new ProcessBuilder("node", "stubs/server/server.js", store.toString(), String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 200 && !answers(); i++) {
            Thread.sleep(50);
        }
        if (!answers()) {
            throw new IllegalStateException("the server stand-in did not start on port " + PORT);
        }
    }

    /** The store the stand-in reads on every request. */
    static JSONObject store() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(store), StandardCharsets.UTF_8));
    }

    static void save(JSONObject json) throws IOException {
        Files.write(store, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean answers() {
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
