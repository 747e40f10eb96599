// Server stand-in, STOMP part: STOMP 1.2 over a plain WebSocket at /api/ws/ for the app's okhttps-stomp client.
// CONNECT -> CONNECTED, SUBSCRIBE/UNSUBSCRIBE, DISCONNECT, RECEIPT on request, newline heart-beats both ways,
// and MESSAGE frames that StubServer publishes to /topic/<teacherId>.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class Stomp {

    private final StubServer server;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();

    Stomp(StubServer server) {
        this.server = server;
    }

    /** One WebSocket connection; the token of its upgrade request names the teacher. */
    private class Session extends WebSocketListener {
        final String teacherId;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        final StringBuilder pending = new StringBuilder();
        volatile WebSocket socket;
        volatile boolean connected;

        Session(String teacherId) {
            this.teacherId = teacherId;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (pending) {
                pending.append(text);
                int end;
                while ((end = pending.indexOf("\0")) >= 0) {
                    String frame = pending.substring(0, end);
                    pending.delete(0, end + 1);
                    frame(frame);
                }
                // Heart-beats: end-of-lines between frames.
                while (pending.length() > 0 && (pending.charAt(0) == '\n' || pending.charAt(0) == '\r')) pending.deleteCharAt(0);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            sessions.remove(this);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }

        private void frame(String frame) {
            int start = 0;
            while (start < frame.length() && (frame.charAt(start) == '\n' || frame.charAt(start) == '\r')) start++;
            String[] lines = frame.substring(start).split("\r?\n", -1);
            String command = lines[0];
            if (command.isEmpty()) return;
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
                int colon = lines[i].indexOf(':');
                // Header values are kept exactly as sent, without the STOMP 1.2 unescaping of \c,
                // \n, \r and \\ that applies to every frame other than CONNECT and CONNECTED.
                if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    connected = true;
                    // Always answers version 1.2 and heart-beat 10000,10000, whatever the client's
                    // accept-version and heart-beat headers say, whereas a STOMP 1.2 server picks
                    // the version from what the client offers.
                    send("CONNECTED\nversion:1.2\nheart-beat:10000,10000\nserver:stub-server\n\n\0");
                    break;
                case "SUBSCRIBE":
                    String id = headers.get("id"), destination = headers.get("destination");
                    if (id == null || destination == null) {
                        error("SUBSCRIBE needs id and destination");
                        return;
                    }
                    subscriptions.put(id, destination);
                    break;
                case "UNSUBSCRIBE":
                    if (headers.containsKey("id")) subscriptions.remove(headers.get("id"));
                    break;
                case "DISCONNECT":
                    connected = false;
                    subscriptions.clear();
                    break;
                // A SEND is dropped apart from any receipt, while a STOMP broker would pass its
                // body on to the destination's subscribers.
                case "SEND":
                case "ACK":
                case "NACK":
                case "BEGIN":
                case "COMMIT":
                case "ABORT":
                    break;
                default:
                    error("unknown command " + command);
                    return;
            }
            if (headers.containsKey("receipt")) send("RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n\0");
        }

        private void error(String message) {
            // STOMP 1.2 has the server close the connection right after an ERROR frame; here the
            // socket and the session stay open.
            send("ERROR\nmessage:" + message + "\ncontent-type:text/plain\n\n" + message + "\0");
        }

        void send(String frame) {
            WebSocket ws = socket;
            if (ws != null) ws.send(frame);
        }
    }

    /** Answers the WebSocket upgrade at /api/ws/ when the Authorization header carries a valid token. */
    MockResponse upgrade(RecordedRequest req) {
        String teacherId = server.teacherOf(req.getHeader("Authorization"));
        if (teacherId == null) return StubServer.reply(-1100, "请先登录", null).setResponseCode(401);
        return new MockResponse().withWebSocketUpgrade(new Session(teacherId));
    }

    /** Sends body as a MESSAGE to every subscription on destination held by a session of teacherId; returns how many. */
    int publish(String teacherId, String destination, String body) {
        int length = body.getBytes(StandardCharsets.UTF_8).length, sent = 0;
        for (Session s : sessions) {
            if (!s.connected || !s.teacherId.equals(teacherId)) continue;
            for (Map.Entry<String, String> sub : s.subscriptions.entrySet()) {
                if (!sub.getValue().equals(destination)) continue;
                s.send("MESSAGE\nsubscription:" + sub.getKey() + "\ndestination:" + destination
                        + "\nmessage-id:" + messageIds.incrementAndGet() + "\ncontent-type:application/json"
                        + "\ncontent-length:" + length + "\n\n" + body + "\0");
                sent++;
            }
        }
        return sent;
    }

    /** Server heart-beat (every 10 s, as announced in CONNECTED). */
    void heartBeat() {
        for (Session s : sessions) if (s.connected) s.send("\n");
    }

    void closeAll() {
        for (Session s : sessions) {
            WebSocket ws = s.socket;
            if (ws != null) ws.close(1001, "server shutdown");
        }
        sessions.clear();
    }
}
