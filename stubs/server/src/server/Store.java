// Stands in for the app's backend (a small working replacement): the in-memory store behind StubServer,
// loaded from seed.json. Every row is a Map of String to String; tests may read the public fields.
// Seed strings may hold day/time tokens resolved at load time against the current clock:
// {d+N} = date in N days (yyyy-MM-dd), {t+N} = time in N minutes (HH:mm, kept within today),
// {T+N} = date-time in N minutes (yyyy-MM-dd HH:mm:ss).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class Store {
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TOKEN = Pattern.compile("\\{([dtT])([+-]\\d+)\\}");

    /** Tables by name (doctors, patients, records, orders, services, slots, bills, cashes, posts, comments, ...). */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** Single values (Aboutus, ...). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** Latest SMS code per phone number, until a register, bind or password change uses it. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Every SMS "sent", as "phone code" lines (also printed to the console). */
    public final List<String> outbox = new ArrayList<>();
    /** Served files by path ("files/x.png"): seed pictures and uploads. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private int seq = 1000;

    public static Store load(String seedPath) throws IOException {
        Store s = new Store();
        LocalDateTime now = LocalDateTime.now();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            JsonObject seed = new Gson().fromJson(r, JsonObject.class);
            for (Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) {
                s.settings.put(e.getKey(), resolve(e.getValue().getAsString(), now));
            }
            for (JsonElement e : seed.getAsJsonArray("images")) {
                s.files.put(e.getAsString(), png(e.getAsString()));
            }
            for (Entry<String, JsonElement> t : seed.getAsJsonObject("tables").entrySet()) {
                List<Map<String, String>> rows = s.table(t.getKey());
                for (JsonElement row : (JsonArray) t.getValue()) {
                    Map<String, String> m = new LinkedHashMap<>();
                    for (Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        m.put(f.getKey(), resolve(f.getValue().getAsString(), now));
                    }
                    rows.add(m);
                }
            }
        }
        return s;
    }

    static String resolve(String v, LocalDateTime now) {
        Matcher m = TOKEN.matcher(v);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int n = Integer.parseInt(m.group(2));
            String out;
            if (m.group(1).equals("d")) {
                out = now.toLocalDate().plusDays(n).format(DAY);
            } else if (m.group(1).equals("T")) {
                out = now.plusMinutes(n).format(TIME);
            } else {
                LocalDateTime t = now.plusMinutes(n);
                out = t.toLocalDate().isBefore(now.toLocalDate()) ? "00:00"
                        : t.toLocalDate().isAfter(now.toLocalDate()) ? "23:59" : t.format(DateTimeFormatter.ofPattern("HH:mm"));
            }
            m.appendReplacement(sb, out);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** A small solid-colour PNG, coloured by the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    public static String today() {
        return LocalDate.now().format(DAY);
    }

    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First row of the table whose key equals value, or null. */
    public synchronized Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    /** Rows of the table whose key equals value. */
    public synchronized List<Map<String, String>> where(String table, String key, String value) {
        return table(table).stream().filter(r -> value != null && value.equals(r.get(key))).collect(Collectors.toList());
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** Adds the row, giving it an F_Id (prefix + number), the next F_SortCode and F_CreatorTime when absent. */
    public synchronized Map<String, String> insert(String table, String prefix, Map<String, String> row) {
        if (!row.containsKey("F_Id")) {
            row.put("F_Id", nextId(prefix));
        }
        long max = 0;
        for (Map<String, String> r : table(table)) {
            max = Math.max(max, Long.parseLong(r.getOrDefault("F_SortCode", "0")));
        }
        row.putIfAbsent("F_SortCode", String.valueOf(max + 1));
        row.putIfAbsent("F_CreatorTime", now());
        table(table).add(row);
        return row;
    }
}
