package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the game's score server, not the real one: it keeps every entry in memory and
 * answers what MenuScoreboard.serverUrl and ghostUrl are asked, under /forbiddenbrakes/ on
 * 127.0.0.1. Run it with `java stubs/ScoreServer.java PORT` and start the app with
 * -Dbrakes.server=http://127.0.0.1:PORT/forbiddenbrakes/
 *
 * POST fbserver.php action=COUNT, trackid          -> <results count="N"/>
 * POST fbserver.php action=RES, trackid, page      -> that page of 50 entries, best time first
 * POST fbserver.php action=UPLOAD, name, time, trackid, ghost
 *                        -> <results count="N" rank="R" outofrange="0|1"><entry .../></results>
 * GET  g/<ghostId>                                 -> the ghost data as uploaded, 404 if unknown
 * An entry reads <entry id="" ghostid="" nickname="" score=""/>; score is the time in ms.
 */
public final class ScoreServer {
    private static final String BASE = "/forbiddenbrakes/";
    private static final int PAGE_SIZE = 50;
    private static final int TOP = 1000;

    private static final class Entry {
        int id;
        String name;
        long time;
        String ghost;
    }

    /** Entries of each track, kept sorted best (lowest) time first; equal times by upload order. */
    private final Map<String, List<Entry>> tracks = new HashMap<>();
    private final Map<String, Entry> ghosts = new HashMap<>();
    private int lastId;

    /** Starts a server on 127.0.0.1:port (0 picks a free port); handlers run one at a time. */
    public static HttpServer start(int port) throws IOException {
        // Without TCP_NODELAY each answer waits ~40 ms for the client's delayed ACK.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        ScoreServer store = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, store::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stand-in score server on http://127.0.0.1:"
                + server.getAddress().getPort() + BASE);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String body;
        if (path.startsWith(BASE + "g/")) {
            Entry e = ghosts.get(path.substring((BASE + "g/").length()));
            status = e == null ? 404 : 200;
            body = e == null ? "" : e.ghost;
        } else if (path.equals(BASE + "fbserver.php") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            List<Entry> list = tracks.computeIfAbsent(String.valueOf(form.get("trackid")), k -> new ArrayList<>());
            String action = String.valueOf(form.get("action"));
            if (action.equals("COUNT")) {
                body = "<results count=\"" + list.size() + "\"/>";
            } else if (action.equals("RES")) {
                int page = Integer.parseInt(form.get("page"));
                StringBuilder sb = new StringBuilder("<results count=\"" + list.size() + "\">");
                for (int i = page * PAGE_SIZE; i < Math.min(list.size(), (page + 1) * PAGE_SIZE); i++) {
                    sb.append(xml(list.get(i)));
                }
                body = sb.append("</results>").toString();
            } else if (action.equals("UPLOAD")) {
                Entry e = new Entry();
                e.id = ++lastId;
                e.name = form.get("name");
                e.time = Long.parseLong(form.get("time"));
                e.ghost = form.get("ghost");
                int rank = 0;
                while (rank < list.size() && list.get(rank).time <= e.time) {
                    rank++;
                }
                list.add(rank, e);
                ghosts.put(String.valueOf(e.id), e);
                rank++;
                body = "<results count=\"" + list.size() + "\" rank=\"" + rank + "\" outofrange=\""
                        + (rank > TOP ? 1 : 0) + "\">" + xml(e) + "</results>";
            } else {
                status = 400;
                body = "";
            }
        } else {
            status = 404;
            body = "";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String xml(Entry e) {
        return "<entry id=\"" + e.id + "\" ghostid=\"" + e.id + "\" nickname=\"" + escape(e.name)
                + "\" score=\"" + e.time + "\"/>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
