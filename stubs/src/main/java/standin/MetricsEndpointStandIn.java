/*
 * Stand-in for the cloud metrics endpoint the probe pushes to (a cloud service that can't be had
 * here). A small HTTP server: it checks the access code or the HMAC signature made by
 * com.cloud.apigateway.sdk.utils.Client, decodes the JSON report posted to .../ams/report/metricdata
 * and the snappy-compressed Prometheus remote-write body posted anywhere else, and prints each
 * decoded metric. Start: java standin.MetricsEndpointStandIn [port] [access-code] [ak=sk ...]
 */
package standin;

import com.cloud.apigateway.sdk.utils.Client;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xerial.snappy.Snappy;

public class MetricsEndpointStandIn implements AutoCloseable {
    private static final Pattern AUTH = Pattern.compile(Client.ALGORITHM + " Access=([^,]*), Signature=(\\w+)");
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final String accessCode;
    private final Map<String, String> secrets;
    private final List<List<String>> received = Collections.synchronizedList(new ArrayList<>());

    /**
     * @param accessCode the accepted X-Aom-Access-Code, or null to accept none
     * @param secrets the accepted access keys (AK to SK) of signed requests
     */
    public MetricsEndpointStandIn(int port, String accessCode, Map<String, String> secrets) throws IOException {
        this.accessCode = accessCode;
        this.secrets = secrets;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** One list per accepted request, one line per decoded metric, in the order they arrived. */
    public List<List<String>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getRawPath();
            String who = authenticate(exchange, body);
            if (who == null) {
                System.out.println("[metrics-endpoint] " + exchange.getRequestMethod() + " " + path + ": 401 unauthenticated");
                reply(exchange, 401, "{\"error\":\"unauthenticated\"}");
                return;
            }
            List<String> metrics;
            try {
                metrics = path.endsWith("/ams/report/metricdata") ? decodeJson(body) : decodeRemoteWrite(exchange, body);
            } catch (IOException | RuntimeException e) {
                System.out.println("[metrics-endpoint] " + path + ": 400 " + e);
                reply(exchange, 400, "{\"error\":\"bad body\"}");
                return;
            }
            System.out.println("[metrics-endpoint] " + path + " from " + who + ": " + metrics.size() + " metrics");
            metrics.forEach(m -> System.out.println("  " + m));
            received.add(metrics);
            reply(exchange, 200, "{\"received\":" + metrics.size() + "}");
        }
    }

    private String authenticate(HttpExchange exchange, byte[] body) {
        String code = exchange.getRequestHeaders().getFirst("X-Aom-Access-Code");
        if (code != null) {
            return code.equals(accessCode) ? "access-code" : null;
        }
        String auth = exchange.getRequestHeaders().getFirst(Client.AUTHORIZATION);
        Matcher matcher = auth == null ? null : AUTH.matcher(auth);
        if (matcher == null || !matcher.matches() || !secrets.containsKey(matcher.group(1))) {
            return null;
        }
        try {
            String expected = Client.signature(secrets.get(matcher.group(1)), exchange.getRequestMethod(),
                    exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst(Client.DATE_HEADER), body);
            boolean same = MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII),
                    matcher.group(2).getBytes(StandardCharsets.US_ASCII));
            return same ? "access-key " + matcher.group(1) : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static List<String> decodeJson(byte[] body) throws IOException {
        List<String> metrics = new ArrayList<>();
        for (JsonNode item : MAPPER.readTree(body)) {
            StringBuilder dims = new StringBuilder();
            for (JsonNode dim : item.path("metric").path("dimensions")) {
                dims.append(dims.length() == 0 ? "" : ",").append(dim.path("name").asText()).append('=')
                        .append(dim.path("value").asText());
            }
            for (JsonNode value : item.path("values")) {
                metrics.add(value.path("metric_name").asText() + "{" + dims + "} " + value.path("value").asDouble()
                        + (value.path("unit").isTextual() ? " " + value.path("unit").asText() : ""));
            }
        }
        return metrics;
    }

    /** WriteRequest{1: TimeSeries{1: Label{1: name, 2: value}, 2: Sample{1: double, 2: int64 ms}}}. */
    private static List<String> decodeRemoteWrite(HttpExchange exchange, byte[] body) throws IOException {
        // A body sent without the header "Content-Encoding: snappy" is parsed here as uncompressed
        // protobuf. The Prometheus remote-write protocol itself always sends snappy-compressed
        // bodies with that header.
        byte[] raw = "snappy".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                ? Snappy.uncompress(body) : body;
        List<String> metrics = new ArrayList<>();
        for (ByteString series : field(UnknownFieldSet.parseFrom(raw), 1)) {
            UnknownFieldSet ts = UnknownFieldSet.parseFrom(series);
            Map<String, String> labels = new HashMap<>();
            StringBuilder text = new StringBuilder();
            for (ByteString label : field(ts, 1)) {
                UnknownFieldSet l = UnknownFieldSet.parseFrom(label);
                String name = first(l, 1);
                String value = first(l, 2);
                labels.put(name, value);
                if (!"__name__".equals(name)) {
                    text.append(text.length() == 0 ? "" : ",").append(name).append('=').append(value);
                }
            }
            for (ByteString sample : field(ts, 2)) {
                UnknownFieldSet s = UnknownFieldSet.parseFrom(sample);
                double value = s.hasField(1) && !s.getField(1).getFixed64List().isEmpty()
                        ? Double.longBitsToDouble(s.getField(1).getFixed64List().get(0)) : 0d;
                long at = s.hasField(2) && !s.getField(2).getVarintList().isEmpty() ? s.getField(2).getVarintList().get(0) : 0L;
                metrics.add(labels.get("__name__") + "{" + text + "} " + value + " @" + at);
            }
        }
        return metrics;
    }

    private static List<ByteString> field(UnknownFieldSet set, int number) {
        return set.hasField(number) ? set.getField(number).getLengthDelimitedList() : List.of();
    }

    private static String first(UnknownFieldSet set, int number) {
        List<ByteString> values = field(set, number);
        return values.isEmpty() ? "" : values.get(0).toStringUtf8();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9091;
        String code = args.length > 1 ? args[1] : null;
        Map<String, String> secrets = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            secrets.put(pair[0], pair[1]);
        }
        MetricsEndpointStandIn standIn = new MetricsEndpointStandIn(port, code, secrets);
        System.out.println("[metrics-endpoint] listening on 127.0.0.1:" + standIn.getPort());
    }
}
