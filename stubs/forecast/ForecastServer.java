/*
 * Stand-in for the Dark Sky forecast API, which no longer exists. The app's downloads are pointed
 * at it with the forecast.base.url setting. It answers GET /forecast/<key>/<lat>,<lon> with the
 * parts of a forecast that the app reads: "currently", "daily.data" (8 days from today's local
 * midnight) and "hourly.data" (25 hours from this one), in the units that units=uk2 asks for
 * (degrees C, hPa, mph, fractions 0..1). The weather is worked out from the latitude, the longitude and the time,
 * so each place and hour gets its own; a location that cannot be read gets HTTP 400.
 * Run alone: java -cp target/test-classes forecast.ForecastServer [port]
 */
package forecast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.LongSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForecastServer {

    private static final Pattern PATH = Pattern.compile("/forecast/[^/]+/([^/,]+),([^/,]+)");

    /**
     * Starts on loopback at the port (0 for a free one); now gives the current time in Unix seconds.
     */
    public static HttpServer start(int port, final LongSupplier now) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/forecast/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
                double lat = Double.NaN;
                double lon = Double.NaN;
                if (m.matches()) {
                    try {
                        lat = Double.parseDouble(m.group(1));
                        lon = Double.parseDouble(m.group(2));
                    } catch (NumberFormatException e) {
                        lat = Double.NaN;
                    }
                }
                if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
                    reply(exchange, 400, "{\"code\":400,\"error\":\"The given location is invalid.\"}");
                    return;
                }
                reply(exchange, 200, forecast(lat, lon, now.getAsLong()));
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new LongSupplier() {
            @Override
            public long getAsLong() {
                return System.currentTimeMillis() / 1000;
            }
        });
        System.out.println("forecast stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String forecast(double lat, double lon, long now) {
        long hourStart = now - Math.floorMod(now + offset(lon), 3600);
        long dayStart = now - Math.floorMod(now + offset(lon), 86400);

        StringBuilder json = new StringBuilder();
        json.append(String.format(Locale.ROOT, "{\"latitude\":%.4f,\"longitude\":%.4f,\"currently\":", lat, lon));
        double hour = localHour(lon, now);
        double rain = rainChance(lat, lon, now);
        double temperature = temperature(lat, lon, now);
        double humidity = Math.min(1, Math.max(0.2, 0.6 + 0.3 * rain - 0.02 * (temperature - 28)));
        double pressure = 1010 - 0.3 * (lat - 16) + 2 * Math.cos(2 * Math.PI * hour / 12);
        double wind = 4 + 3 * Math.abs(Math.sin(lon + now / 18000.0)) + 0.2 * Math.abs(lat - 16);
        json.append(String.format(Locale.ROOT,
                "{\"time\":%d,\"icon\":\"%s\",\"temperature\":%.2f,\"humidity\":%.2f,\"pressure\":%.1f,"
                        + "\"windSpeed\":%.2f,\"precipProbability\":%.2f}",
                now, icon(rain, temperature, hour), temperature, humidity, pressure, wind, rain));

        json.append(",\"hourly\":{\"data\":[");
        for (int k = 0; k < 25; k++) {
            long time = hourStart + k * 3600L;
            double hourTemperature = temperature(lat, lon, time);
            double hourRain = rainChance(lat, lon, time);
            json.append(k > 0 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"time\":%d,\"icon\":\"%s\",\"temperature\":%.2f,\"precipProbability\":%.2f}",
                    time, icon(hourRain, hourTemperature, localHour(lon, time)), hourTemperature, hourRain));
        }

        json.append("]},\"daily\":{\"data\":[");
        for (int k = 0; k < 8; k++) {
            long time = dayStart + k * 86400L;
            double high = temperature(lat, lon, time + 15 * 3600);
            double low = temperature(lat, lon, time + 3 * 3600) - 1;
            double dayRain = rainChance(lat, lon, time + 12 * 3600);
            json.append(k > 0 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"time\":%d,\"icon\":\"%s\",\"temperatureHigh\":%.2f,\"temperatureLow\":%.2f}",
                    time, icon(dayRain, high, 12), high, low));
        }
        return json.append("]}}").toString();
    }

    /** The local time's lead on UTC in seconds: the sun's at this longitude, to the half hour. */
    private static long offset(double lon) {
        return Math.round(lon / 7.5) * 1800;
    }

    /** The local hour of the day, 0 up to 24. */
    private static double localHour(double lon, long time) {
        return Math.floorMod(time + offset(lon), 86400) / 3600.0;
    }

    /** Warmer to the south, a few degrees up or down from day to day, warmest at 15:00. */
    private static double temperature(double lat, double lon, long time) {
        long day = Math.floorDiv(time + offset(lon), 86400);
        return 31 - 0.5 * (lat - 10) + 2 * Math.sin(day * 0.9 + lon)
                + 5 * Math.sin(2 * Math.PI * (localHour(lon, time) - 9) / 24);
    }

    /** Rises and falls over about two days, at another phase for each place. */
    private static double rainChance(double lat, double lon, long time) {
        double chance = 0.5 + 0.45 * Math.sin(lat * 1.7 + lon * 0.3 + time / 25200.0);
        return Math.round(Math.min(1, Math.max(0, chance)) * 100) / 100.0;
    }

    private static String icon(double rain, double temperature, double hour) {
        boolean day = hour >= 6 && hour < 18;
        if (rain > 0.75) {
            return temperature > 30 ? "thunderstorm" : "rain";
        }
        if (rain > 0.55) {
            return "rain";
        }
        if (rain > 0.4) {
            return "cloudy";
        }
        if (rain > 0.2) {
            return day ? "partly-cloudy-day" : "partly-cloudy-night";
        }
        return day ? "clear-day" : "clear-night";
    }
}
