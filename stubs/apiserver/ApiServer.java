/*
 * Replacement for the app's own API server, which can't be had. A plain JDK HTTP server on
 * 127.0.0.1 that answers every interface name and path the app sends, from its own data file
 * (server-data.json beside this class), computing each answer from the request.
 *
 * It takes the app's requests either at its own address (App.APIHOST pointed here with the system
 * property laohuangli.apihost) or as an HTTP proxy (http.proxyHost/http.proxyPort), so the hosts
 * written into the app's code reach it too. Start: java -cp <classes> apiserver.ApiServer [port]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {

    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /** 1949-10-01 is a 甲子 day; the day branch runs on from there. */
    private static final LocalDate CYCLE_START = LocalDate.of(1949, 10, 1);
    /** Where 青龙 falls for each day branch, and which of the twelve gods (in the order of the data's stars, 青龙 first) are lucky (黄道). */
    private static final int[] QINGLONG = {8, 10, 0, 2, 4, 6, 8, 10, 0, 2, 4, 6};
    private static final boolean[] HUANGDAO = {true, true, false, false, true, true, false, true, false, false, true, false};

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("server-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** How many requests of an interface name it has been sent (statistics are counted so). */
    public int count(String kind) {
        return counts.getOrDefault(kind, 0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on http://127.0.0.1:" + server.port() + "/");
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.endsWith("/adx/request")) {
                reply(exchange, 204, "text/plain", new byte[0]); // the ad exchange: no ad to fill
            } else if (path.startsWith("/page/")) {
                reply(exchange, 200, "text/html; charset=utf-8", page(path.substring(6), query).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/app/")) {
                reply(exchange, 200, "application/vnd.android.package-archive", ("version " + str(obj(data, "update"), "version")).getBytes(StandardCharsets.UTF_8));
            } else if ("history".equals(query.get("m"))) {
                json(exchange, history(query.get("date")));
            } else if ("GET".equals(exchange.getRequestMethod()) && (query.containsKey("m") || query.containsKey("word") || "/".equals(path))) {
                // the other GET pages the app opens: the shop's and the recommendations' m= pages,
                // the encyclopedia's search for a word, a site's home page
                String name = query.containsKey("m") ? query.get("m") : query.containsKey("word") ? "search" : "home";
                reply(exchange, 200, "text/html; charset=utf-8", page(name, query).getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject request = JsonParser.parseString(form(body).get("data")).getAsJsonObject();
                json(exchange, answer(request, base));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(JsonObject request, String base) {
        JsonObject header = member(request, "RequestParams");
        JsonObject info = member(request, "Info");
        String region = header.has("region") ? str(header, "region") : "cn";
        LocalDate today = LocalDate.now();
        counts.merge(str(header, "interfaceName"), 1, Integer::sum);
        switch (str(header, "interfaceName")) {
            case "androidUpdateCheck":
                return update(info, base);
            case "allowScoreVersion": {
                JsonObject d = new JsonObject();
                d.addProperty("appVersion", str(info, "version"));
                d.addProperty("is_allow_score", contains(data.getAsJsonArray("scoreVersions"), str(info, "version")) ? 1 : 0);
                return ok(d);
            }
            case "accessStat":
            case "adClick":
            case "feedback": {
                JsonObject d = new JsonObject();
                d.addProperty("count", count(str(header, "interfaceName")));
                return ok(d);
            }
            case "ad": { // the ad service has no ads
                JsonObject d = new JsonObject();
                d.addProperty("subType", 0);
                d.add("list", new JsonArray());
                return ok(d);
            }
            case "adSdkCorpize": {
                JsonObject ad = new JsonObject();
                ad.addProperty("adSdkId", "");
                ad.addProperty("arrange_posi", "0");
                ad.addProperty("location_id", str(info, "position"));
                ad.addProperty("name", "");
                ad.addProperty("sdkEnabled", "0");
                return ok(list(ad));
            }
            case "xingzuoYuncheng":
                return ok(constellation(LocalDate.parse(str(info, "date")), Integer.parseInt(str(info, "constellation"))));
            case "weatherForcast":
                return weather(str(info, "city"), Integer.parseInt(str(info, "type")), today);
            case "todayOnHistory":
                return ok(history(str(info, "date")));
            case "holiday":
                return ok(list(holidays(region, Integer.parseInt(str(info, "year")))));
            case "infoList":
                return ok(articles(str(info, "type"), base));
            case "yunchengH5Url": {
                JsonObject d = url(base + "/page/yuncheng");
                d.addProperty("updateTime", 0);
                return ok(d);
            }
            case "minsuH5Url":
                return ok(url(base + "/page/minsu"));
            case "jinqianguaDetailsH5Url":
                return ok(url(base + "/page/divination?id=" + str(info, "id")));
            case "dreamParsingDetailsH5Url": {
                String name = str(info, "name");
                JsonObject d = url(base + "/page/dream?name=" + encode(name));
                d.addProperty("content", dream(name));
                return ok(d);
            }
            case "dreamParsing": {
                String words = str(info, "words");
                JsonObject dream = new JsonObject();
                dream.addProperty(words, dream(words));
                JsonObject d = new JsonObject();
                d.add("dream", dream);
                return ok(d);
            }
            case "yunshi": {
                JsonObject d = new JsonObject();
                d.add("Info", luck(info, today));
                return ok(d);
            }
            case "shengxiaoMonth":
                return ok(zodiacMonth(LocalDate.parse(str(info, "date")), Integer.parseInt(str(info, "shengxiao"))));
            case "shengxiaoYear":
                return ok(zodiacYear(Integer.parseInt(str(info, "year")), Integer.parseInt(str(info, "shengxiao"))));
            case "jishiShichen":
                return ok(list(hours(LocalDate.parse(str(info, "date")))));
            case "jishi":
                return item(hourPages(parseLoose(str(info, "date"))));
            case "dateMatter":
                return item(festivals(region, today));
            default:
                return fail(404);
        }
    }

    // ------------------------------------------------------------------ answers

    private JsonElement update(JsonObject info, String base) {
        JsonObject newest = obj(data, "update");
        String sent = info.has("version") && !info.get("version").isJsonNull() ? str(info, "version") : "0";
        if (compareVersions(str(newest, "version"), sent) <= 0) {
            return fail(1);
        }
        JsonObject d = newest.deepCopy();
        d.remove("minVersion");
        // A version older than the oldest one still served must update.
        d.addProperty("isForceUpdate", compareVersions(str(newest, "minVersion"), sent) > 0 ? 1 : 0);
        d.addProperty("apkUrl", base + "/app/laohuangli.apk");
        return ok(d);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** A sign's day, from the sign (1..12) and the date: every value moves on with both. */
    private JsonObject constellation(LocalDate date, int sign) {
        long k = date.toEpochDay() * 7 + sign * 13L;
        JsonObject d = new JsonObject();
        d.addProperty("shorts", pick("comments", k));
        d.addProperty("numbers", (k % 9 + 1) + "、" + ((k / 9) % 9 + 1));
        d.addProperty("lucklyColor", pick("colors", k / 3));
        d.addProperty("lucklyTime", pick("times", k / 5));
        d.addProperty("direction", pick("directions", k / 2));
        d.addProperty("friends", data.getAsJsonArray("signs").get((int) ((sign + 3 + k % 5) % 12)).getAsString());
        JsonObject points = new JsonObject();
        int n = 0;
        for (String aspect : new String[]{"all", "love", "career", "fortune", "health"}) {
            int halves = (int) ((k / (n + 1) + n * 3) % 6) + 4; // 2 to 4.5 stars
            JsonArray stars = new JsonArray();
            for (int i = 0; i < 5; i++) {
                stars.add(halves >= 2 * (i + 1) ? "1" : halves == 2 * i + 1 ? "0.5" : "0");
            }
            points.add(aspect, stars);
            n++;
        }
        d.add("points", points);
        return d;
    }

    private JsonElement weather(String city, int type, LocalDate today) {
        JsonObject now = city == null ? null : obj(obj(data, "weather"), city);
        if (now == null) {
            return fail(1);
        }
        JsonObject result = new JsonObject();
        if (type == 1) {
            for (String key : new String[]{"temperature", "skycon", "pm25", "humidity", "aqi"}) {
                result.add(key, now.get(key));
            }
            JsonObject wind = new JsonObject();
            wind.add("speed", now.getAsJsonArray("wind").get(0));
            wind.add("direction", now.getAsJsonArray("wind").get(1));
            result.add("wind", wind);
        } else {
            JsonArray temperature = new JsonArray(), skycon = new JsonArray();
            JsonArray skycons = data.getAsJsonArray("skycons");
            int base = now.get("temperature").getAsInt();
            for (int i = 0; i < 5; i++) {
                LocalDate day = today.plusDays(i);
                int swing = (int) ((day.toEpochDay() + city.hashCode()) % 3);
                JsonObject t = new JsonObject();
                t.addProperty("date", day.toString());
                t.addProperty("max", base + 4 + swing);
                t.addProperty("min", base - 3 - swing);
                temperature.add(t);
                JsonObject s = new JsonObject();
                s.addProperty("date", day.toString());
                s.addProperty("value", i == 0 ? now.get("skycon").getAsString()
                        : skycons.get((int) Math.floorMod(day.toEpochDay() + city.hashCode(), skycons.size())).getAsString());
                skycon.add(s);
            }
            JsonObject daily = new JsonObject();
            daily.add("temperature", temperature);
            daily.add("skycon", skycon);
            result.add("daily", daily);
        }
        JsonObject d = new JsonObject();
        d.add("result", result);
        return ok(d);
    }

    /** The entries for a month and day, given as MMdd (or M and d run together, e.g. "1216"). */
    private JsonArray history(String monthDay) {
        JsonArray entries = monthDay == null ? null : obj(data, "history").getAsJsonArray(monthDay);
        return entries == null ? new JsonArray() : entries;
    }

    /**
     * A region's public holidays of a year, the days of each joined by commas. A rule of the data
     * is [first day, title, days off, legal days]: the weekdays off beyond the legal days are made
     * up on the weekend days before and after the break, in turn (班); a rule without legal days
     * has none.
     */
    private JsonArray holidays(String region, int year) {
        JsonArray rules = obj(data, "holidays").getAsJsonArray(obj(data, "holidays").has(region) ? region : "cn");
        JsonArray out = new JsonArray();
        for (JsonElement e : rules) {
            JsonArray rule = e.getAsJsonArray();
            LocalDate first = MonthDay.parse("--" + rule.get(0).getAsString()).atYear(year);
            int length = rule.get(2).getAsInt();
            List<String> days = new ArrayList<>();
            int borrowed = rule.size() > 3 ? -rule.get(3).getAsInt() : -length;
            for (int i = 0; i < length; i++) {
                days.add(first.plusDays(i).toString());
                borrowed += first.plusDays(i).getDayOfWeek().getValue() <= 5 ? 1 : 0;
            }
            List<String> workdays = new ArrayList<>();
            LocalDate before = first, after = first.plusDays(length - 1);
            for (int n = 0; n < borrowed; n++) { // the weekend before, then the one after, in turn
                do {
                    before = n % 2 == 0 ? before.minusDays(1) : before;
                    after = n % 2 == 1 ? after.plusDays(1) : after;
                } while ((n % 2 == 0 ? before : after).getDayOfWeek().getValue() <= 5);
                workdays.add((n % 2 == 0 ? before : after).toString());
            }
            JsonObject h = new JsonObject();
            h.addProperty("date", first.toString());
            h.addProperty("region", region);
            h.addProperty("title", rule.get(1).getAsString());
            h.addProperty("holiday", String.join(",", days));
            h.addProperty("workday", String.join(",", workdays));
            out.add(h);
        }
        return out;
    }

    private JsonObject articles(String type, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("2".equals(type) ? "dateGood" : "mingli")) {
            JsonObject a = new JsonObject();
            a.addProperty("title", e.getAsJsonArray().get(0).getAsString());
            a.addProperty("url", base + "/page/article?id=" + e.getAsJsonArray().get(1).getAsInt());
            if ("2".equals(type)) {
                a.addProperty("image", ""); // its data has no pictures
            }
            list.add(a);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("infoH5Url", base + "/page/articles?type=" + type);
        return d;
    }

    /** The reading of a dream keyword (with or without a leading 梦见): its category's meaning. */
    private String dream(String words) {
        String word = words == null ? "" : words.startsWith("梦见") ? words.substring(2) : words;
        JsonObject categories = obj(data, "dreamWords");
        for (String category : categories.keySet()) {
            if (contains(categories.getAsJsonArray(category), word)) {
                return "梦见" + word + "：" + str(obj(data, "dreams"), category) + "。";
            }
        }
        return "";
    }

    /** Personal luck from name, sex, birthday and birth hour, for today. */
    private JsonObject luck(JsonObject info, LocalDate today) {
        LocalDate birthday = parseLoose(str(info, "birthday"));
        int hour = info.has("hour") ? info.get("hour").getAsInt() : 0;
        int sex = info.has("sex") ? info.get("sex").getAsInt() : 1;
        long k = ChronoUnit.DAYS.between(birthday, today) + hour * 5L + sex * 11L + str(info, "name").length();
        JsonObject d = new JsonObject();
        d.addProperty("Score", 60 + (int) Math.floorMod(k * 7, 40));
        d.addProperty("CaiWei", pick("directions", k));
        d.addProperty("TaoHua", pick("directions", k + 3));
        d.addProperty("Color", pick("colors", k / 2));
        d.addProperty("Food", pick("foods", k / 3));
        d.addProperty("Number", String.valueOf(Math.floorMod(k, 9) + 1));
        return d;
    }

    private JsonObject zodiacMonth(LocalDate date, int sign) {
        long k = date.getYear() * 12L + date.getMonthValue() + sign * 5L;
        String name = data.getAsJsonArray("zodiac").get((sign + 11) % 12).getAsString();
        JsonObject yunshi = new JsonObject();
        String[][] fields = {
                {"love", "lonely charm loving marry meet sweet quarrel change", "label summary good bad singleAnalysis affinity enemy pairAnalysis flower perfume ornament"},
                {"career", "learn digestion expression create action cooperation", "label summary good bad studyAnalysis rich small workAnalysis stone plant clothes"},
                {"money", "request observe lose", "label summary rich small analysis recruit totem path"},
                {"health", "play healthNum pressure mood", "label summary analysis health reduce food place"}};
        int n = 0;
        for (String[] f : fields) {
            JsonObject part = new JsonObject();
            for (String percent : f[1].split(" ")) {
                part.addProperty(percent, (40 + Math.floorMod(k * 13 + percent.hashCode(), 56)) + "%");
            }
            JsonArray texts = obj(data, "aspects").getAsJsonArray(new String[]{"love", "career", "fortune", "health"}[n]);
            for (String text : f[2].split(" ")) {
                part.addProperty(text, "label".equals(text) ? pick("levels", k + n)
                        : ("good".equals(text) || "rich".equals(text) || "affinity".equals(text)) ? pick("zodiac", k + n + 4)
                        : ("bad".equals(text) || "small".equals(text) || "enemy".equals(text)) ? pick("zodiac", k + n + 7)
                        : name + date.getMonthValue() + "月：" + texts.get((int) Math.floorMod(k + text.hashCode(), texts.size())).getAsString());
            }
            yunshi.add(f[0], part);
            n++;
        }
        JsonObject d = new JsonObject();
        d.add("yunshi", yunshi);
        return d;
    }

    private JsonObject zodiacYear(int year, int sign) {
        String name = data.getAsJsonArray("zodiac").get((sign + 11) % 12).getAsString();
        JsonObject yunshi = new JsonObject();
        String[] aspects = {"all", "love", "career", "fortune", "health"};
        String[] keys = {"all", "love", "career", "money", "health"};
        for (int i = 0; i < keys.length; i++) {
            long k = year * 3L + sign * 7L + i * 5L;
            JsonObject part = new JsonObject();
            part.addProperty("jx", pick("levels", k));
            JsonArray texts = obj(data, "aspects").getAsJsonArray(aspects[i]);
            part.addProperty("content", "属" + name + "的人" + year + "年：" + texts.get((int) Math.floorMod(k, texts.size())).getAsString());
            yunshi.add(keys[i], part);
        }
        JsonObject d = new JsonObject();
        d.add("yunshi", yunshi);
        return d;
    }

    /** The twelve two-hour periods of a day, lucky or not by the day's branch (黄道/黑道). */
    private JsonArray hours(LocalDate date) {
        int branch = (int) Math.floorMod(ChronoUnit.DAYS.between(CYCLE_START, date), 12);
        JsonArray list = new JsonArray();
        for (int h = 0; h < 12; h++) {
            int god = Math.floorMod(h - QINGLONG[branch], 12);
            boolean lucky = HUANGDAO[god];
            JsonObject o = new JsonObject();
            o.addProperty("type", String.valueOf(h));
            o.addProperty("shichen", BRANCHES[h] + "时");
            o.addProperty("jixiong", lucky ? "吉" : "凶");
            o.addProperty("xingstar", data.getAsJsonArray("stars").get(god).getAsString());
            o.addProperty("yi", lucky ? "祭祀 祈福 出行 会亲友" : "诸事不宜");
            o.addProperty("ji", lucky ? "词讼" : "出行 嫁娶 动土");
            JsonObject range = new JsonObject();
            range.addProperty("startHour", (23 + 2 * h) % 24);
            range.addProperty("endHour", (2 * h + 1) % 24);
            o.add("timeRange", range);
            list.add(o);
        }
        return list;
    }

    /** The good-hours query page: one URL-encoded HTML piece per period. */
    private JsonArray hourPages(LocalDate date) {
        JsonArray pages = new JsonArray();
        for (JsonElement e : hours(date)) {
            JsonObject o = e.getAsJsonObject();
            String html = "<h3>" + date + " " + str(o, "shichen") + "（" + str(o, "jixiong") + "）</h3><p>值神：" + str(o, "xingstar")
                    + "</p><p>宜：" + str(o, "yi") + "</p><p>忌：" + str(o, "ji") + "</p>";
            pages.add(encode(html));
        }
        return pages;
    }

    /** The region's festivals from today on, nearest first. */
    private JsonArray festivals(String region, LocalDate today) {
        JsonObject all = obj(data, "festivals");
        List<JsonObject> coming = new ArrayList<>();
        for (JsonElement e : all.getAsJsonArray(all.has(region) ? region : "cn")) {
            MonthDay md = MonthDay.parse("--" + e.getAsJsonArray().get(0).getAsString());
            LocalDate day = md.atYear(today.getYear());
            if (day.isBefore(today)) {
                day = md.atYear(today.getYear() + 1);
            }
            JsonObject f = new JsonObject();
            f.addProperty("date", day.toString());
            f.addProperty("title", e.getAsJsonArray().get(1).getAsString());
            f.addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            f.addProperty("dayLeave", (int) ChronoUnit.DAYS.between(today, day));
            coming.add(f);
        }
        coming.sort((a, b) -> Integer.compare(a.get("dayLeave").getAsInt(), b.get("dayLeave").getAsInt()));
        JsonArray out = new JsonArray();
        coming.forEach(out::add);
        return out;
    }

    /** The pages the URL answers point at. */
    private String page(String name, Map<String, String> query) {
        String title;
        switch (name) {
            case "yuncheng": title = "运程"; break;
            case "minsu": title = "民俗预测"; break;
            case "divination": title = "金钱卦 第" + query.get("id") + "卦"; break;
            case "dream": title = dream(query.get("name")); break;
            case "taobaoke": title = "幸运星"; break;
            case "applyApp": title = "精品推荐"; break;
            case "search": title = "百科：" + query.get("word"); break;
            case "home": title = "运势数据"; break;
            default: title = name + " " + query; break;
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h2>" + title + "</h2></body></html>";
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject ok(JsonElement d) {
        JsonObject content = new JsonObject();
        content.addProperty("resultCode", 0);
        content.add("data", d);
        JsonObject r = new JsonObject();
        r.add("Result", content);
        return r;
    }

    private static JsonObject fail(int code) {
        JsonObject content = new JsonObject();
        content.addProperty("resultCode", code);
        JsonObject r = new JsonObject();
        r.add("Result", content);
        return r;
    }

    private static JsonObject list(JsonElement... items) {
        JsonArray list = new JsonArray();
        for (JsonElement i : items) {
            if (i.isJsonArray()) {
                list.addAll(i.getAsJsonArray());
            } else {
                list.add(i);
            }
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    private static JsonObject item(JsonElement item) {
        JsonObject d = new JsonObject();
        d.add("item", item);
        return d;
    }

    private static JsonObject url(String url) {
        JsonObject d = new JsonObject();
        d.addProperty("url", url);
        return d;
    }

    private String pick(String array, long k) {
        JsonArray a = data.getAsJsonArray(array);
        return a.get((int) Math.floorMod(k, a.size())).getAsString();
    }

    /** A member by its name in any letter case (the app's requests differ in that). */
    private static JsonObject member(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonObject()) {
                return e.getValue().getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** yyyy-M-d with or without zero padding. */
    private static LocalDate parseLoose(String s) {
        String[] p = s.trim().split("\\D+");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            m.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void json(HttpExchange exchange, JsonElement body) throws IOException {
        reply(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
