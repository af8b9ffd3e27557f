/*
 * Serves a JSON file's places over HTTP on a local port the system picks, which url() reads back;
 * each request keeps the places of the asked type whose great-circle distance is within the
 * radius.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Places nearby-search server: an HTTP server on 127.0.0.1 that answers
 * ?location=LAT,LNG&radius=METRES&type=TYPE with the places of a data file (stubs/places.json,
 * in the Places JSON shape) of that type within the radius of the location.
 */
public class PlacesServer {

    private final JsonArray places;
    private final HttpServer server;

    public PlacesServer(String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile)) {
            places = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("results");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] keyValue = pair.split("=");
            query.put(keyValue[0], keyValue[1]);
        }
        String[] at = query.get("location").split(",");
        JsonArray results = new JsonArray();
        for (JsonElement element : places) {
            JsonObject place = element.getAsJsonObject();
            JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
            if (place.getAsJsonArray("types").contains(new JsonPrimitive(query.get("type")))
                    && metres(Double.parseDouble(at[0]), Double.parseDouble(at[1]), location.get("lat").getAsDouble(),
                    location.get("lng").getAsDouble()) <= Double.parseDouble(query.get("radius"))) {
                results.add(place);
            }
        }
        // Unlike the Places service, this reply holds only results, with no status field or
        // next-page token, and no API key is checked.
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * The great-circle distance between two points, in metres.
     */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
