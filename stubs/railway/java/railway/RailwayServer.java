// Stand-in for the railway information services the app calls by name: api.railwayapi.com (fare,
// pnr_status, check_seat, arrivals, live, route, cancelled, rescheduled) and the
// trains-between-stations search of www.railsearch.example. A small HTTP (port 80) and HTTPS
// (port 443) server on 127.0.0.1 that computes every answer from stubs/railway/railway.txt.
package railway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start()} (in-process) or {@code main}. The keystore (key pair and the same
 * certificate as a trusted entry) is made with keytool at the path of
 * {@code javax.net.ssl.trustStore} (default target/railway.jks), password
 * {@code javax.net.ssl.trustStorePassword} (default changeit); the data file is
 * {@code railway.data} (default stubs/railway/railway.txt).
 */
public class RailwayServer {

    static final String[] WEEK = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    record Station(String code, String name, String full) {}
    record Cls(String code, String name, double rate, int reservation, int gst, int berths) {}
    record Quota(String code, String name, int pct, int share) {}
    record Stop(String code, LocalTime arr, LocalTime dep, int day, int km) {}
    record Train(String no, String name, String type, String days, Map<String, Integer> coaches, int late,
                 int superfast, int catering, List<Stop> stops) {}
    record Booked(String train, String cls, String quota, String when, int count) {}
    record Pnr(String no, String train, String cls, String quota, String from, String to, LocalDate doj,
               List<String[]> pax) {}
    record Change(String train, String when, int minutes) {}

    static final Map<String, Station> stations = new LinkedHashMap<>();
    static final Map<String, Cls> classes = new LinkedHashMap<>();
    static final Map<String, Quota> quotas = new LinkedHashMap<>();
    static final Map<String, Train> trains = new LinkedHashMap<>();
    static final Map<String, Pnr> pnrs = new LinkedHashMap<>();
    static final List<Booked> booked = new ArrayList<>();
    static final List<Change> cancelled = new ArrayList<>();
    static final List<Change> rescheduled = new ArrayList<>();
    private static boolean started;

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Railway API stand-in listening on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Loads the data, makes the keystore if missing and starts both listeners on daemon threads. */
    public static synchronized void start() {
        if (started) return;
        try {
            String store = System.getProperty("javax.net.ssl.trustStore", "target/railway.jks");
            String pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
            load(System.getProperty("railway.data", "stubs/railway/railway.txt"));
            if (!new File(store).exists()) makeKeystore(store, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File(store), pass.toCharArray()), pass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpServer http = null;
            HttpsServer https = null;
            // Another test JVM on this machine may hold the ports: wait for it, up to ten minutes.
            for (int tries = 0; https == null; tries++) {
                try {
                    if (http == null) http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
                    https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
                } catch (java.net.BindException e) {
                    if (tries == 600) throw e;
                    Thread.sleep(1000);
                }
            }
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http.createContext("/", RailwayServer::handle);
            https.createContext("/", RailwayServer::handle);
            // The servers' threads take the daemon flag of the thread that starts them.
            HttpServer[] servers = {http, https};
            Thread starter = new Thread(() -> {
                for (HttpServer server : servers) server.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("railway stand-in did not start", e);
        }
    }

    static void makeKeystore(String store, String pass) throws Exception {
        File file = new File(store).getAbsoluteFile();
        file.getParentFile().mkdirs();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "railway", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=api.railwayapi.com", "-ext", "SAN=dns:api.railwayapi.com,dns:www.railsearch.example",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", pass, "-keypass", pass)
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance(file, pass.toCharArray());
        ks.setCertificateEntry("railway-trusted", ks.getCertificate("railway"));
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, pass.toCharArray());
        }
    }

    static void load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String kind = line.substring(0, line.indexOf(' '));
            String[] f = line.substring(kind.length() + 1).split("\\|");
            switch (kind) {
                case "STATION" -> stations.put(f[0], new Station(f[0], f[1], f[2]));
                case "CLASS" -> classes.put(f[0], new Cls(f[0], f[1], Double.parseDouble(f[2]), num(f[3]), num(f[4]), num(f[5])));
                case "QUOTA" -> quotas.put(f[0], new Quota(f[0], f[1], num(f[2]), num(f[3])));
                case "TRAIN" -> {
                    Map<String, Integer> coaches = new LinkedHashMap<>();
                    for (String c : f[4].split(" ")) coaches.put(c.split(":")[0], num(c.split(":")[1]));
                    trains.put(f[0], new Train(f[0], f[1], f[2], f[3], coaches, num(f[5]), num(f[6]), num(f[7]), new ArrayList<>()));
                }
                case "ROUTE" -> {
                    for (int k = 1; k < f.length; k++) {
                        String[] s = f[k].split(" ");
                        trains.get(f[0]).stops().add(new Stop(s[0], time(s[1]), time(s[2]), num(s[3]), num(s[4])));
                    }
                }
                case "BOOKED" -> booked.add(new Booked(f[0], f[1], f[2], f[3], num(f[4])));
                case "PNR" -> {
                    List<String[]> pax = new ArrayList<>();
                    if (f.length > 7) for (String p : f[7].split(";")) pax.add(p.split(">"));
                    pnrs.put(f[0], new Pnr(f[0], f[1], f[2], f[3], f[4], f[5], LocalDate.parse(f[6], DMY), pax));
                }
                case "CANCELLED" -> cancelled.add(new Change(f[0], f[1], 0));
                case "RESCHEDULED" -> rescheduled.add(new Change(f[0], f[1], num(f[2])));
                default -> throw new IOException("unknown line: " + line);
            }
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        try {
            body = answer(ex.getRequestURI());
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] bytes = json(body == null ? notFound() : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Paths are "/<service>/<key>/<value>/..." except the search, which takes a query. */
    static Map<String, Object> answer(URI uri) {
        if (uri.getPath().startsWith("/lab/completerail2/bin/tbs")) {
            Map<String, String> q = new HashMap<>();
            for (String kv : uri.getRawQuery().split("&")) {
                String[] p = kv.split("=", 2);
                q.put(p[0], URLDecoder.decode(p[1], StandardCharsets.UTF_8));
            }
            return between(q.get("source"), q.get("dest"), LocalDate.parse(q.get("date"), DateTimeFormatter.ofPattern("ddMMyyyy")));
        }
        String[] seg = uri.getPath().substring(1).split("/");
        Map<String, String> p = new HashMap<>();
        for (int k = 1; k + 1 < seg.length; k += 2) p.put(seg[k], seg[k + 1]);
        return switch (seg[0]) {
            case "fare" -> fare(trains.get(p.get("train")), p.get("source"), p.get("dest"), num(p.get("age")), quotas.get(p.get("quota")));
            case "pnr_status" -> pnr(pnrs.get(p.get("pnr")));
            case "check_seat" -> seat(trains.get(p.get("train")), p.get("source"), p.get("dest"), LocalDate.parse(p.get("date"), DMY),
                    classes.get(p.get("class")), quotas.get(p.get("quota")));
            case "arrivals" -> arrivals(p.get("station"), num(p.get("hours")));
            case "live" -> live(trains.get(p.get("train")), LocalDate.parse(p.get("doj"), DateTimeFormatter.BASIC_ISO_DATE));
            case "route" -> route(trains.get(p.get("train")));
            case "cancelled" -> changes(false, LocalDate.parse(p.get("date"), DMY));
            case "rescheduled" -> changes(true, LocalDate.parse(p.get("date"), DMY));
            default -> null;
        };
    }

    static Map<String, Object> between(String from, String to, LocalDate date) {
        List<Object> list = new ArrayList<>();
        for (Train t : trains.values()) {
            int a = index(t, from), b = index(t, to);
            if (a < 0 || b <= a) continue;
            Stop s = t.stops().get(a), e = t.stops().get(b);
            LocalDate start = date.minusDays(s.day() - 1);
            if (!runs(t, 1, weekday(start)) || isCancelled(t, start)) continue;
            List<Object> cls = new ArrayList<>();
            Map<String, Object> fares = new LinkedHashMap<>();
            for (Cls c : classes.values()) {
                boolean has = t.coaches().containsKey(c.code());
                cls.add(obj("class-code", c.code(), "available", has ? "Y" : "N"));
                if (!has) continue;
                // Base fares are worked out from distance and the class rate in the data file, not
                // taken from the railway's fare tables as the real service's are; 300 km at rate
                // 1.5 gives 450, and gst 5 adds a service charge of 22 after integer division.
                int base = (int) Math.round((e.km() - s.km()) * c.rate());
                fares.put(c.code(), obj("baseFare", base, "serviceCharge", base * c.gst() / 100,
                        "tatkalCharges", base * quotas.get("CK").pct() / 100, "railwayCharges", c.reservation(),
                        "otherCharges", t.superfast(), "cateringCharges", t.catering()));
            }
            Duration run = Duration.between(at(start, s, false), at(start, e, true));
            list.add(obj("number", t.no(), "name", t.name(), "from", station(s.code()), "to", station(e.code()),
                    "src_departure_time", s.dep().format(HM), "dest_arrival_time", e.arr().format(HM),
                    "travel_time", String.format("%02d:%02d", run.toHours(), run.toMinutesPart()),
                    "days", days(t, s.day(), 1), "classes", cls, "fares", fares));
        }
        return ok("total", list.size(), "train", list);
    }

    static Map<String, Object> fare(Train t, String from, String to, int age, Quota q) {
        if (t == null || q == null || index(t, from) < 0 || index(t, to) <= index(t, from)) return notFound();
        int km = t.stops().get(index(t, to)).km() - t.stops().get(index(t, from)).km();
        List<Object> fares = new ArrayList<>();
        for (String code : t.coaches().keySet()) {
            Cls c = classes.get(code);
            // Children under 12 pay half the base fare; the quota changes it by its percentage.
            int base = (int) Math.round(km * c.rate() * (100 + q.pct()) / 100 * (age < 12 ? 0.5 : 1));
            // The total is computed here from the data file: a base of 293 (300 km at rate 1.5,
            // quota 30 percent, halved for a child and rounded) gets 14 added for gst 5, then the
            // reservation, superfast and catering charges as they stand.
            fares.add(obj("code", code, "name", c.name(),
                    "fare", base + base * c.gst() / 100 + c.reservation() + t.superfast() + t.catering()));
        }
        return ok("train", obj("number", t.no(), "name", t.name()), "from", station(from), "to", station(to),
                "quota", obj("code", q.code(), "name", q.name()), "fare", fares);
    }

    static Map<String, Object> pnr(Pnr p) {
        if (p == null) return notFound();
        // A PNR whose passengers the reservation system has not handed over yet: no content.
        if (p.pax().isEmpty()) return obj("response_code", "204");
        Train t = trains.get(p.train());
        // The chart is prepared four hours before the train leaves the boarding station.
        boolean chart = !LocalDateTime.now().isBefore(p.doj().atTime(t.stops().get(index(t, p.from())).dep()).minusHours(4));
        List<Object> pax = new ArrayList<>();
        for (String[] x : p.pax()) {
            pax.add(obj("no", String.valueOf(pax.size() + 1), "booking_status", x[0], "current_status", x[1], "coach_position", x[2]));
        }
        return ok("pnr", p.no(), "train_num", t.no(), "train_name", t.name(), "doj", p.doj().format(DMY), "class", p.cls(),
                "total_passengers", String.valueOf(pax.size()), "chart_prepared", chart ? "Y" : "N",
                "boarding_point", station(p.from()), "reservation_upto", station(p.to()), "passengers", pax);
    }

    static Map<String, Object> seat(Train t, String from, String to, LocalDate date, Cls c, Quota q) {
        if (t == null || c == null || q == null || !t.coaches().containsKey(c.code())
                || index(t, from) < 0 || index(t, to) <= index(t, from)) return notFound();
        Stop s = t.stops().get(index(t, from));
        // Capacity comes from the data file rather than a reservation system: coaches times berths
        // times the quota share over 100, so 4 coaches of 72 berths at share 10 give 28 seats, and
        // with 30 taken the status reads WL 3.
        int seats = t.coaches().get(c.code()) * c.berths() * q.share() / 100;
        List<Object> availability = new ArrayList<>();
        // The next six dates, from the one asked, on which the train leaves this station.
        for (LocalDate d = date; availability.size() < 6 && d.isBefore(date.plusDays(42)); d = d.plusDays(1)) {
            LocalDate start = d.minusDays(s.day() - 1);
            if (!runs(t, 1, weekday(start))) continue;
            int taken = taken(t, start, c.code(), q.code());
            String status = isCancelled(t, start) ? "TRAIN CANCELLED" : seats == 0 ? "NOT AVAILABLE"
                    : taken < seats ? "AVAILABLE " + (seats - taken) : "WL " + (taken - seats + 1);
            availability.add(obj("date", d.format(DMY), "status", status));
        }
        return ok("train_number", t.no(), "train_name", t.name(), "from", station(from), "to", station(to),
                "class", obj("class_name", c.name(), "class_code", c.code()),
                "quota", obj("quota_name", q.name(), "quota_code", q.code()), "availability", availability);
    }

    /** Berths booked on the train leaving its origin on start: booking lines and held PNRs. */
    static int taken(Train t, LocalDate start, String cls, String quota) {
        int n = 0;
        for (Booked b : booked) {
            if (b.train().equals(t.no()) && b.cls().equals(cls) && b.quota().equals(quota) && on(b.when(), start)) n += b.count();
        }
        for (Pnr p : pnrs.values()) {
            if (p.train().equals(t.no()) && p.cls().equals(cls) && p.quota().equals(quota)
                    && p.doj().minusDays(t.stops().get(index(t, p.from())).day() - 1).equals(start)) n += p.pax().size();
        }
        return n;
    }

    static Map<String, Object> arrivals(String code, int hours) {
        LocalDateTime now = LocalDateTime.now();
        List<Object[]> found = new ArrayList<>();
        for (Train t : trains.values()) {
            int i = index(t, code);
            if (i < 0) continue;
            Stop s = t.stops().get(i);
            for (int back = -1; back <= 3; back++) {
                LocalDate start = now.toLocalDate().minusDays(back);
                LocalDateTime due = at(start, s, true);
                if (!runs(t, 1, weekday(start)) || isCancelled(t, start) || due.isBefore(now) || due.isAfter(now.plusHours(hours))) continue;
                // Actual times and delays are the timetable plus the train's single late value
                // from the data file, not reported running data as from the real service; a late
                // value of 75 shows as delay 01:15.
                found.add(new Object[]{due, obj("number", t.no(), "name", t.name(),
                        "scharr", s.arr() == null ? "SRC" : s.arr().format(HM), "schdep", s.dep() == null ? "DEST" : s.dep().format(HM),
                        "actarr", actual(s.arr(), t.late(), "SRC"), "actdep", actual(s.dep(), t.late(), "DEST"),
                        "delayarr", delay(s.arr(), t.late(), "SRC"), "delaydep", delay(s.dep(), t.late(), "DEST"))});
            }
        }
        found.sort(Comparator.comparing(f -> (LocalDateTime) f[0]));
        List<Object> list = new ArrayList<>();
        for (Object[] f : found) list.add(f[1]);
        return ok("station", station(code), "total", list.size(), "train", list);
    }

    static String actual(LocalTime time, int late, String none) {
        return time == null ? none : late == 0 ? "RIGHT TIME" : time.plusMinutes(late).format(HM);
    }

    static String delay(LocalTime time, int late, String none) {
        return time == null ? none : late == 0 ? "RIGHT TIME" : String.format("%02d:%02d", late / 60, late % 60);
    }

    /** Position on the given start date from the clock; the train runs its minutes late at every stop. */
    static Map<String, Object> live(Train t, LocalDate start) {
        if (t == null) return notFound();
        if (!runs(t, 1, weekday(start))) {
            return obj("response_code", "510", "train_number", t.no(), "position", "Train is not scheduled to run on " + start.format(DMY));
        }
        LocalDateTime now = LocalDateTime.now();
        List<Object> route = new ArrayList<>();
        Map<String, Object> current = null;
        String position = null;
        for (int i = 0; i < t.stops().size(); i++) {
            Stop s = t.stops().get(i);
            LocalDateTime arr = at(start, s, true).plusMinutes(t.late()), dep = at(start, s, false).plusMinutes(t.late());
            Station st = stations.get(s.code());
            Map<String, Object> stop = obj("no", i + 1, "station_", station(s.code()), "day", s.day(), "distance", s.km(),
                    "scharr", s.arr() == null ? "SOURCE" : s.arr().format(HM), "schdep", s.dep() == null ? "DEST" : s.dep().format(HM),
                    "actarr", s.arr() == null ? "SOURCE" : arr.format(HM), "actdep", s.dep() == null ? "DEST" : dep.format(HM),
                    "latemin", t.late(), "has_departed", !now.isBefore(dep));
            route.add(stop);
            String where = st.name() + " (" + st.code() + ")";
            if (i == 0 && now.isBefore(dep)) {
                current = stop;
                position = "Train has not started from " + where + " yet, it leaves at " + dep.format(HM) + ".";
            } else if (!now.isBefore(arr)) {
                current = stop;
                position = s.dep() == null ? "Train has reached its destination " + where + " at " + arr.format(HM) + " and late by " + t.late() + " minutes."
                        : now.isBefore(dep) ? "Train is at " + where + " and late by " + t.late() + " minutes."
                        : "Train departed from " + where + " at " + dep.format(HM) + " and late by " + t.late() + " minutes.";
            }
        }
        return ok("train_number", t.no(), "position", position, "current_station", current, "route", route);
    }

    static Map<String, Object> route(Train t) {
        if (t == null) return notFound();
        List<Object> cls = new ArrayList<>(), route = new ArrayList<>();
        for (Cls c : classes.values()) cls.add(obj("class-code", c.code(), "available", t.coaches().containsKey(c.code()) ? "Y" : "N"));
        for (int i = 0; i < t.stops().size(); i++) {
            Stop s = t.stops().get(i);
            route.add(obj("no", i + 1, "code", s.code(), "fullname", stations.get(s.code()).full(),
                    "scharr", s.arr() == null ? "SOURCE" : s.arr().format(HM), "schdep", s.dep() == null ? "DEST" : s.dep().format(HM),
                    "distance", s.km(), "day", s.day()));
        }
        return ok("train", obj("number", t.no(), "name", t.name(), "days", days(t, 1, 0), "classes", cls), "route", route);
    }

    /** Trains leaving their origin on date that are cancelled, or rescheduled, on it. */
    static Map<String, Object> changes(boolean resched, LocalDate date) {
        List<Object> list = new ArrayList<>();
        for (Change c : resched ? rescheduled : cancelled) {
            Train t = trains.get(c.train());
            if (!on(c.when(), date) || !runs(t, 1, weekday(date))) continue;
            Stop s = t.stops().get(0), e = t.stops().get(t.stops().size() - 1);
            if (resched) {
                // The new departure is the origin's timetable time plus the stored minutes,
                // computed here rather than reported, so 22:30 plus 120 minutes gives 00:30 on the
                // next day, with a time_diff of 02:00.
                LocalDateTime leaves = date.atTime(s.dep()).plusMinutes(c.minutes());
                list.add(obj("number", t.no(), "name", t.name(), "from", station(s.code()), "to", station(e.code()),
                        "rescheduled_date", leaves.format(DMY), "rescheduled_time", leaves.format(HM),
                        "time_diff", String.format("%02d:%02d", c.minutes() / 60, c.minutes() % 60)));
            } else {
                list.add(obj("train", obj("number", t.no(), "name", t.name(), "type", t.type(), "start_time", s.dep().format(HM)),
                        "source", station(s.code()), "dest", station(e.code())));
            }
        }
        return ok("total", list.size(), "trains", list);
    }

    /** Seven {"day-code","runs"} entries from weekday first (0 = Sunday) for a stop on the given day of the run. */
    static List<Object> days(Train t, int day, int first) {
        List<Object> days = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            int w = (first + k) % 7;
            days.add(obj("day-code", WEEK[w], "runs", runs(t, day, w) ? "Y" : "N"));
        }
        return days;
    }

    /** Whether the train is at a stop on the given day of its run on weekday w (0 = Sunday). */
    static boolean runs(Train t, int day, int w) {
        return t.days().charAt(Math.floorMod(w - day + 1, 7)) == '1';
    }

    static boolean isCancelled(Train t, LocalDate start) {
        for (Change c : cancelled) if (c.train().equals(t.no()) && on(c.when(), start)) return true;
        return false;
    }

    static boolean on(String when, LocalDate d) {
        return when.equals(WEEK[weekday(d)]) || when.equals(d.format(DMY));
    }

    static int weekday(LocalDate d) {
        return d.getDayOfWeek().getValue() % 7;
    }

    static int index(Train t, String code) {
        for (int i = 0; i < t.stops().size(); i++) if (t.stops().get(i).code().equals(code)) return i;
        return -1;
    }

    /** When the train is at the stop (arrival or departure; the ends have only one) on its run from start. */
    static LocalDateTime at(LocalDate start, Stop s, boolean arrival) {
        LocalTime time = arrival && s.arr() != null || s.dep() == null ? s.arr() : s.dep();
        return start.plusDays(s.day() - 1).atTime(time);
    }

    static Map<String, Object> station(String code) {
        return obj("name", stations.get(code).name(), "code", code);
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("response_code", "200");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> notFound() {
        return obj("response_code", "404");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List<?> l) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            l.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return String.valueOf(o);
    }

    static int num(String s) {
        return Integer.parseInt(s.trim());
    }

    static LocalTime time(String s) {
        return s.equals("--") ? null : LocalTime.parse(s);
    }
}
