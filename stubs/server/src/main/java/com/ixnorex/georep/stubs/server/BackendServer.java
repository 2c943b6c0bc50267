/*
 * Stand-in replacement of the app's backend (not the real server). It serves every endpoint the
 * app calls under <url>mobile/index.php/, on the JDK's own HTTP server, from backend-data.json.
 */
package com.ixnorex.georep.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in replacement of the app's backend. Every request is a form-encoded POST to
 * {@code <getUrl()>mobile/index.php/<Controller>/<method>}; a repeated key keeps its last value and
 * numeric keys are answer or product ids. Answers are JSON computed from the data file
 * (backend-data.json on the class path) and the request. Everything posted is kept in memory:
 * {@link #stored(String)} gives the params of each request received at a path, and created
 * locations, orders, visits, stock counts and record sales are read back by the fetch endpoints.
 */
public class BackendServer {

    private static final String PREFIX = "/mobile/index.php/";
    private static final String M = "Mobile_app_controller/";
    private static final String N = "Notification_controller/";

    /** The keys of one Klocation_details element; missing ones are served as "" (images as null). */
    private static final String[] LOCATION_KEYS = ("location_id,location_name,street_address,city,state,country,pincode,Lat,Lan,"
            + "location_type,location_group,group,group_split,region,contact_person,contact_email,contact_number,user,"
            + "unique_code,location_code,custom_field,custom_field1,custom_field2,delivery_instructions,price_list,"
            + "payment_terms,balance_outstanding,comments,owners_name,owners_cell,owners_email,vat_number,"
            + "liquor_licence_number,vat_image,liquor_licence_image,location_image,delete_status").split(",");
    /** The MapDataModel fields of the cart and visited location lists. */
    private static final String[] MAP_KEYS = ("location_id,location_name,street_address,city,state,country,Lat,Lan,pincode,"
            + "location_image,custom_field,custom_field1,custom_field2,group,group_split,price_list,region,location_type,"
            + "delete_status").split(",");

    /** List fetches: response key, data array, path(s). Rows are the client's (and the user's, where they carry user_id). */
    private static final String[][] LISTS = {
            {"additional_currencies", "additional_currencies", "Newtask_controller/get_additionalcurrency"},
            {"formats", "price_formats", "NewQuestion_types/get_priceformats"},
            {"tasks", "tasks", M + "tasks_test", M + "tasks"},
            {"questions", "task_questions", M + "get_tasks_quetions_database_test", M + "get_tasks_quetions_database"},
            {"brand_facings", "brand_facings", N + "get_brandfacings"},
            {"form_questions", "form_questions", M + "get_formdata_test", M + "get_formdata"},
            {"forms", "forms", M + "formdata_test", M + "formdata"},
            {"products", "products", M + "sales_test_20112018", M + "sales_test"},
            {"weblinks", "weblinks", M + "weblinks_test", M + "weblinks"},
            {"record_sales", "record_sales", N + "get_recordsales_test", N + "get_recordsales"},
            {"dropdowns", "dropdowns", N + "get_locationdropdowndata_all_test", N + "get_locationdropdowndata_all"},
            {"brands", "brands", M + "get_brand_test", M + "get_brand"},
            {"product_types", "product_types", M + "product_type_test", M + "product_type"},
            {"categories", "categories", M + "content_library_test", M + "content_library"},
            {"price_lists", "price_lists", M + "multipleprice_lists_test", M + "multipleprice_lists"},
            {"content", "content", M + "get_content_view_database_test", M + "get_content_view_database"},
            {"locations", "search_locations", M + "add_location_search_test", M + "add_location_search"},
            {"stock", "stock", M + "get_totalstocktake", M + "get_stocktake"},
    };
    /** Client settings fetches: path, the keys of the client's "settings" answered at top level. */
    private static final String[][] SETTINGS = {
            {M + "getclientdata", "allow_additional_currency,allow_order_fromdevice,enable_odometer_reading,show_product_by_listing"},
            {M + "get_deliveryperiod", "delivery_period_status,delivery_period_value"},
            {N + "calendaredit", "show_calendar_edit_ondevice"},
            {N + "add_locationtask", "add_location_type_task_status"},
            {N + "productQuoteSettings", "quote_setting"},
            {M + "addproduct_enable", "add_product_on_device"},
    };
    /** Paths that only log a mail or acknowledge: their params are stored, the answer is success. */
    private static final String[] NO_OPS = {M + "addlocation_mail", M + "send_quoteautopdf", M + "send_formmail",
            M + "send_autoemail_16032020", M + "sendtaskmail", M + "insert_taskdetails_test_12092019", M + "get_addlocation_cart"};

    /** One request: its params (last value of a key wins), the tail after a routed path, its user and client. */
    private class Req {
        Map<String, String> params;
        String tail = "";
        JsonObject user, client;

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Set<String> creates = new HashSet<>();
    private final Map<String, String> answered = new HashMap<>();
    private final Map<String, List<Map<String, String>>> stored = new HashMap<>();

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonObject l : rows("locations")) fillLocation(l);
        for (JsonObject s : rows("schedules")) s.addProperty("date", LocalDate.now().plusDays(s.remove("day_offset").getAsLong()).toString());
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The root to give the app as SERVER_URL (system property georep.server.url). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The params of each request received at this path (the part after mobile/index.php/), oldest first. */
    public synchronized List<Map<String, String>> stored(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : stored.getOrDefault(path, Collections.emptyList())) list.add(new LinkedHashMap<>(m));
        return list;
    }

    /** Runs the server alone: {@code BackendServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.getUrl() + "  (run the app with -Dgeorep.server.url=" + s.getUrl() + ")");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Charset cs = StandardCharsets.UTF_8;
        if (ct != null && ct.toLowerCase().contains("charset=")) cs = Charset.forName(ct.substring(ct.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim());
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), cs), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), cs));
        }
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        stored.computeIfAbsent(path, k -> new ArrayList<>()).add(params);

        Req r = new Req();
        r.params = params;
        String route = path;
        if (!routes.containsKey(route) && route.lastIndexOf('/') > 0) {
            r.tail = route.substring(route.lastIndexOf('/') + 1);
            route = route.substring(0, route.lastIndexOf('/'));
        }
        r.user = find("users", "user_id", r.p("user_id"));
        r.client = find("clients", "client_id", params.containsKey("client_id") ? r.p("client_id") : r.user == null ? "" : s(r.user, "client_id"));
        Function<Req, JsonObject> h = routes.get(route);
        String key = path + params;
        String body;
        int code = 200;
        if (h == null) {
            code = 404;
            body = fail().toString();
        } else if (creates.contains(route) && answered.containsKey(key)) {
            body = answered.get(key); // a retried create gets its first answer again
        } else {
            try {
                body = h.apply(r).toString();
            } catch (RuntimeException e) { // a malformed value (id, date) answers "fail" instead of no answer
                body = fail().toString();
            }
            if (creates.contains(route)) answered.put(key, body);
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void on(Function<Req, JsonObject> h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    private void create(Function<Req, JsonObject> h, String... paths) {
        on(h, paths);
        Collections.addAll(creates, paths);
    }

    private void addRoutes() {
        for (String[] l : LISTS) {
            on(r -> r.client == null ? fail() : with(ok(), l[0], filtered(l[1], r)), Arrays.copyOfRange(l, 2, l.length));
        }
        for (String[] st : SETTINGS) {
            on(r -> {
                if (r.client == null) return fail();
                JsonObject a = ok();
                for (String k : st[1].split(",")) a.add(k, r.client.getAsJsonObject("settings").get(k));
                return a;
            }, st[0]);
        }
        for (String p : NO_OPS) on(r -> ok(), p);
        on(r -> r.client == null ? fail() : with(ok(), "settings", r.client.get("checkout_settings")), M + "get_offlinetask_settings");
        on(r -> r.client == null ? fail() : with(ok(), "salesdashboard", r.client.get("salesdashboard")), M + "salesdashboard");
        on(r -> {
            if (r.client == null) return fail();
            JsonObject c = new JsonObject();
            for (String k : new String[]{"client_id", "currency_symbol", "tax_percentage"}) c.add(k, r.client.get(k));
            JsonArray a = new JsonArray();
            a.add(c);
            return with(ok(), "currency", a);
        }, M + "get_clientcurrency");
        on(r -> r.client == null ? fail() : with(ok(), "locations", mapRows(filtered("locations", r))),
                M + "cart_locations_12032019", M + "cart_locations_20112018", M + "cart_locations");
        on(r -> {
            Set<String> ids = new HashSet<>();
            for (JsonObject o : rows("schedules")) if (s(o, "user_id").equals(r.p("user_id"))) ids.add(s(o, "location_id"));
            for (JsonObject o : rows("visits")) if (s(o, "user_id").equals(r.p("user_id"))) ids.add(s(o, "location_id"));
            JsonArray a = new JsonArray();
            for (JsonElement l : filtered("locations", r)) if (ids.contains(s(l.getAsJsonObject(), "location_id"))) a.add(l);
            return r.client == null ? fail() : with(ok(), "locations", mapRows(a));
        }, M + "schedulelocations_test", M + "schedulelocations");
        on(r -> schedule(r, "today", false), M + "calendar_today_test", M + "calendar_today");
        on(r -> schedule(r, "week", true), M + "calendar_week_test", M + "calendar_week");

        // Session
        on(r -> {
            for (JsonObject u : rows("users")) {
                if (!s(u, "email").equalsIgnoreCase(r.p("email")) || !s(u, "password").equals(r.p("password"))) continue;
                JsonObject c = find("clients", "client_id", s(u, "client_id")), a = ok();
                for (String k : "user_id,manager,user_type,user_name,client_id,ring_fence_distance,default_image".split(",")) a.add(k, u.get(k));
                a.add("salesdashboard", c.get("salesdashboard"));
                a.add("client_url", c.get("client_url"));
                JsonArray ca = new JsonArray();
                ca.add(c.get("modules"));
                return with(a, "client_array", ca);
            }
            return fail();
        }, M + "login");
        on(r -> {
            int n = 0;
            for (JsonObject u : rows("users")) if (s(u, "email").equalsIgnoreCase(r.p("email").trim())) n++;
            return n == 0 ? fail() : n > 1 ? status("duplicate") : ok();
        }, N + "checkuser_mail");
        on(r -> {
            if (r.user == null) return fail();
            r.user.addProperty("token", r.p("token"));
            r.user.addProperty("device_type", r.p("device_type"));
            return ok();
        }, N + "insert_token");
        on(r -> {
            if (r.user == null) return fail();
            r.user.remove("token");
            return ok();
        }, N + "logout");
        on(r -> {
            if (r.user == null) return fail();
            r.user.addProperty("lat", r.p("lat"));
            r.user.addProperty("lan", r.p("lan"));
            return ok();
        }, N + "addlatlan");
        on(r -> {
            JsonArray a = new JsonArray();
            if (r.user != null && r.user.has("lat")) {
                JsonObject pos = new JsonObject();
                pos.add("lat", r.user.get("lat"));
                pos.add("lan", r.user.get("lan"));
                a.add(pos);
            }
            return with(ok(), "Response", a);
        }, N + "get_addlatlan");

        // Locations
        on(r -> {
            JsonObject l = find("locations", "location_id", r.tail);
            if (l == null || s(l, "delete_status").equals("1")) return fail();
            JsonArray a = new JsonArray();
            a.add(l);
            return with(ok(), "location_information", a);
        }, M + "location_details");
        on(r -> {
            JsonObject l = find("locations", "location_id", r.p("location_id"));
            if (l == null) return fail();
            for (String k : LOCATION_KEYS) {
                if (!r.params.containsKey(k) || Arrays.asList("location_id", "location_group", "group").contains(k)) continue;
                boolean noImage = k.endsWith("_image") && (r.p(k).isEmpty() || r.p(k).equals("null"));
                l.add(k, noImage ? JsonNull.INSTANCE : new JsonPrimitive(r.p(k)));
            }
            if (r.params.containsKey("location_group")) l.addProperty("group", r.p("location_group")); // the app sends the group as location_group
            return ok();
        }, M + "insert_location_info_17112017");
        create(this::addLocation, M + "insert_add_location_fortest_14112017", M + "insert_offline_add_location_fortest_15112017");
        create(r -> {
            JsonObject v = "0".equals(r.p("actvityid")) || r.p("actvityid").isEmpty() ? null : find("visits", "activity_id", r.p("actvityid"));
            if (v == null) {
                v = new JsonObject();
                v.addProperty("activity_id", String.valueOf(nextId("visits", "activity_id")));
                arr("visits").add(v);
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!e.getKey().equals("actvityid")) v.addProperty(e.getKey(), e.getValue());
            return with(ok(), "activity_id", new JsonPrimitive(Integer.parseInt(s(v, "activity_id"))));
        }, M + "offline_checkin_location_withschedule_id_test_15042017");

        // Cart and orders
        create(r -> {
            if (r.user == null) return fail();
            JsonObject q = saved("quotations", "quotation_id", r);
            String[] f = r.p("cartdetails").split(",", -1);
            JsonArray lines = new JsonArray();
            for (int i = 0; i + 2 < f.length; i += 7) lines.add(line(f[i], f[i + 1], f[i + 2]));
            q.add("lines", lines);
            return orderAnswer(r, "quotation_id", s(q, "quotation_id"));
        }, M + "salesQuoteOrder_17032020");
        create(r -> {
            if (r.user == null) return fail();
            JsonObject o = saved("orders", "order_id", r);
            o.addProperty("client_id", s(r.user, "client_id"));
            JsonArray lines = new JsonArray();
            for (String id : r.p("product_ids").split(",")) {
                if (id.isEmpty()) continue;
                String[] v = (r.p(id) + ",,").split(",", -1); // "price,qty,discount,"
                JsonObject ln = line(id, v[0], v[1]);
                ln.addProperty("discount", v[2]);
                lines.add(ln);
            }
            o.add("lines", lines);
            return orderAnswer(r, "order_id", s(o, "order_id"));
        }, M + "offline_addorders_cart_test_17032020");
        on(r -> {
            JsonObject last = null;
            for (JsonObject o : rows("orders")) {
                if (s(o, "user_id").equals(r.p("user_id")) && s(o, "location_id").equals(r.p("location_id"))
                        && (last == null || Long.parseLong(s(o, "order_id")) > Long.parseLong(s(last, "order_id")))) last = o;
            }
            if (last == null) return fail();
            JsonArray a = new JsonArray();
            for (JsonElement e : last.getAsJsonArray("lines")) {
                JsonObject ln = e.getAsJsonObject(), p = find("products", "product_id", s(ln, "product_id")), x = new JsonObject();
                x.add("product_id", ln.get("product_id"));
                x.add("user_id", last.get("user_id"));
                x.add("price", ln.get("price"));
                x.add("quantity", ln.get("quantity"));
                x.addProperty("product_name", p == null ? "" : s(p, "name"));
                x.addProperty("product_image", p == null ? "" : s(p, "product_image"));
                x.addProperty("taxable", p == null ? "0" : s(p, "taxable"));
                a.add(x);
            }
            return with(ok(), "orders_data", a);
        }, N + "get_redodata");

        // Notifications, stock, record sales, task and form submissions
        on(r -> r.user == null ? fail() : with(ok(), "notification_array", filtered("notifications", r)), M + "get_notifications");
        on(r -> {
            if (r.user == null) return fail();
            for (String id : r.p("productids").split(",")) {
                if (id.isEmpty() || !r.params.containsKey(id)) continue;
                JsonObject row = null;
                for (JsonObject o : rows("stock")) if (s(o, "product_id").equals(id) && s(o, "location_id").equals(r.p("location_id"))) row = o;
                if (row == null) {
                    JsonObject p = find("products", "product_id", id);
                    row = new JsonObject();
                    row.addProperty("client_id", r.p("client_id"));
                    row.addProperty("location_id", r.p("location_id"));
                    row.addProperty("product_id", id);
                    row.addProperty("suggested_stock", "0");
                    row.addProperty("product_type_id", p == null ? "" : s(p, "product_type_id"));
                    arr("stock").add(row);
                }
                row.addProperty("stock_on_hand", r.p(id));
            }
            return ok();
        }, M + "insert_stock_updates");
        create(r -> {
            if (r.user == null) return with(fail(), "responce", new JsonPrimitive("fail"));
            saved("record_sales", "record_sale_id", r);
            return with(ok(), "responce", new JsonPrimitive("success"));
        }, N + "record_sales_28_05_2021");
        create(r -> {
            JsonObject f = saved("form_submissions", "formsubmittion_id", r), a = ok();
            for (String k : new String[]{"location_id", "user_id", "client_id", "form_id"}) a.addProperty(k, r.p(k));
            a.addProperty("location_type", r.p("cart_location_type"));
            a.addProperty("formsubmittion_id", s(f, "formsubmittion_id"));
            return a;
        }, M + "offline_insert_formdata");
        create(r -> {
            JsonObject t = saved("task_submissions", "tasksubmission_id", r), a = ok();
            for (String k : new String[]{"location_id", "user_id", "client_id", "task_id"}) a.addProperty(k, r.p(k));
            a.addProperty("tasksubmission_id", s(t, "tasksubmission_id"));
            return a;
        }, "Newtask_controller/offline_tasksubmission_26022020");
    }

    /** KAdd_location and its offline twin: creates the location and answers its id (and a quote request id). */
    private JsonObject addLocation(Req r) {
        if (r.client == null) return fail();
        int id = nextId("locations", "location_id");
        JsonObject l = new JsonObject();
        l.addProperty("location_id", String.valueOf(id));
        l.addProperty("client_id", s(r.client, "client_id"));
        String[][] map = {{"location_name", "loc_name"}, {"street_address", "street_name"}, {"location_type", "l_type"},
                {"group", "group"}, {"location_group", "group"}, {"status", "type"}, {"Lat", "latitude"}, {"Lan", "langitude"}};
        for (String[] m : map) l.addProperty(m[0], r.p(m[1]));
        for (String k : ("city,state,country,pincode,group_split,region,contact_person,contact_email,contact_number,custom_field,"
                + "custom_field1,delivery_instructions,price_list,comments,add_location_id,addvisit_checkin").split(",")) l.addProperty(k, r.p(k));
        for (String k : new String[]{"location_image", "additional_image"}) // Base64 photos are kept under a file name
            l.addProperty(k, r.p(k).length() > 100 ? k + "_" + id + ".jpg" : r.p(k));
        if (s(l, "Lat").isEmpty()) l.addProperty("Lat", "0");
        if (s(l, "Lan").isEmpty()) l.addProperty("Lan", "0");
        l.addProperty("user", r.user == null ? "" : s(r.user, "user_name"));
        fillLocation(l);
        arr("locations").add(l);
        String requestId = "0";
        if (!r.p("quote").isEmpty()) requestId = s(saved("quote_requests", "request_id", r), "request_id");
        JsonObject a = with(ok(), "addlocation_id", new JsonPrimitive(id));
        a.addProperty("request_id", requestId);
        return a;
    }

    private JsonObject schedule(Req r, String key, boolean week) {
        LocalDate d = r.p("date").length() >= 10 ? LocalDate.parse(r.p("date").substring(0, 10)) : LocalDate.now();
        LocalDate from = week ? d.with(DayOfWeek.MONDAY) : d, to = week ? from.plusDays(6) : d;
        JsonArray a = new JsonArray();
        for (JsonElement o : filtered("schedules", r)) {
            LocalDate x = LocalDate.parse(s(o.getAsJsonObject(), "date"));
            if (!x.isBefore(from) && !x.isAfter(to)) a.add(o);
        }
        return r.user == null ? fail() : with(ok(), key, a);
    }

    private JsonObject orderAnswer(Req r, String idKey, String id) {
        JsonObject l = find("locations", "location_id", r.p("location_id")), a = ok();
        a.addProperty("location_name", l == null ? "" : s(l, "location_name"));
        a.addProperty("user_name", s(r.user, "user_name"));
        a.addProperty(idKey, id);
        a.addProperty("client_id", s(r.user, "client_id"));
        return a;
    }

    private static JsonObject line(String productId, String price, String qty) {
        JsonObject ln = new JsonObject();
        ln.addProperty("product_id", productId.trim());
        ln.addProperty("price", price.trim());
        ln.addProperty("quantity", qty.trim());
        return ln;
    }

    /** Appends the request's params, its user and a new id to a data array. */
    private JsonObject saved(String array, String idKey, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, String.valueOf(nextId(array, idKey)));
        for (Map.Entry<String, String> e : r.params.entrySet()) o.addProperty(e.getKey(), e.getValue());
        if (r.user != null) o.addProperty("user_id", s(r.user, "user_id"));
        arr(array).add(o);
        return o;
    }

    private static void fillLocation(JsonObject l) {
        for (String k : LOCATION_KEYS) if (!l.has(k)) l.add(k, k.endsWith("_image") && !k.equals("location_image") ? JsonNull.INSTANCE : new JsonPrimitive(k.equals("delete_status") ? "0" : ""));
    }

    private static JsonArray mapRows(JsonArray locations) {
        JsonArray a = new JsonArray();
        for (JsonElement e : locations) {
            JsonObject x = new JsonObject();
            for (String k : MAP_KEYS) x.addProperty(k, s(e.getAsJsonObject(), k));
            a.add(x);
        }
        return a;
    }

    /** The rows of a data array that belong to the request's client, user and location (where a row names them). */
    private JsonArray filtered(String array, Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows(array)) {
            if (r.client != null && o.has("client_id") && !s(o, "client_id").equals(s(r.client, "client_id"))) continue;
            if (o.has("user_id") && !r.p("user_id").isEmpty() && !s(o, "user_id").equals(r.p("user_id"))) continue;
            if (o.has("location_id") && !r.p("location_id").isEmpty() && !s(o, "location_id").equals(r.p("location_id"))) continue;
            a.add(o);
        }
        return a;
    }

    private JsonArray arr(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonObject o : rows(array)) if (s(o, key).equals(value)) return o;
        return null;
    }

    private int nextId(String array, String key) {
        int max = 0;
        for (JsonObject o : rows(array)) max = Math.max(max, Integer.parseInt(s(o, key)));
        return max + 1;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject with(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    private static JsonObject status(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        return o;
    }

    private static JsonObject ok() {
        return status("success");
    }

    private static JsonObject fail() {
        return status("fail");
    }
}
