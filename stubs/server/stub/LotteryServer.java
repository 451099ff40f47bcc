// Stand-in for the lottery registration service of the older data-collection screens
// (pinch LotteryRegistrationService, POST /ws/mobile/phonenumbers/{number}): a small JDK HTTP server that keeps
// each phone number it is sent and answers in the TBaseResponse envelope. The app is pointed at it with the
// system property brirotra.lottery.url.
package stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LotteryServer {
    private static final String ROOT = "/ws/mobile/phonenumbers/";

    private final List<String> numbers = new ArrayList<>();
    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/mobile";
    }

    public void stop() {
        server.stop(0);
    }

    /** The numbers registered so far, in order. */
    public synchronized List<String> numbers() {
        return new ArrayList<>(numbers);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String number = URLDecoder.decode(exchange.getRequestURI().getPath().substring(ROOT.length()), StandardCharsets.UTF_8);
            JsonObject body = new JsonObject();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, body);
            } else if (number.matches("\\+?[0-9 ]{8,15}")) {
                synchronized (this) {
                    numbers.add(number);
                }
                body.addProperty("resultCode", "SUCCESS");
                send(exchange, 200, body);
            } else {
                body.addProperty("resultCode", "PERMANENT_ERROR");
                body.addProperty("errorCode", 400);
                body.addProperty("errorMessage", "Not a phone number: " + number);
                send(exchange, 200, body);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
