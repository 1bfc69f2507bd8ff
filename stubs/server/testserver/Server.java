// Stand-in for the app's HTTPS API server (tests and manual runs), on loopback, data in <dir>/data/*.json.
// From the project root: java -cp <gson jar> stubs/server/testserver/Server.java [port, default 8443] [dir, default stubs/server]
// In tests: Server.start(0, "stubs/server") (port 0 = ephemeral). Orders and clients live in memory.
package testserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    private static final String BAD_POST = "NO OR WRONG PHP POST", NO_ITEM = "NOT FIND ITEM", HTML = "text/html; charset=utf-8";
    private static final List<String> ERRORS = Arrays.asList("NOT FIND ACTION", BAD_POST, "NOT FIND BRANCH", "NOT FIND DISTRICT",
            NO_ITEM, "CART IT IS NOT ARRAY", "EMPTY INFO DELIVERY", "CLIENT NOT FOUND", "DEPRECATED API");

    private final File data;
    private final Map<Integer, JsonObject> clients = new HashMap<>();      // client id -> branch_id, token
    private final Map<Integer, List<JsonObject>> orders = new HashMap<>(); // client id -> orders, oldest first
    private final Map<Integer, JsonObject> pending = new HashMap<>();      // transaction id -> client, order
    private int lastClient, lastOrder, lastTransaction;

    private Server(File data) {
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:port; dir holds server.p12 (password changeit) and data/. */
    public static HttpsServer start(int port, String dir) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        Server server = new Server(new File(dir, "data"));
        s.createContext("/", ex -> {
            try {
                server.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, HTML, "");
            }
        });
        s.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        HttpsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443, args.length > 1 ? args[1] : "stubs/server");
        System.out.println("Serving https://ru.norneno.example:" + s.getAddress().getPort());
    }

    private static final class Fail extends RuntimeException {
        Fail(String description) {
            super(description);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/payments/")) {
            payment(ex, path.substring("/payments/".length()), q.getOrDefault("transaction_id", ""));
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        JsonObject r = new JsonObject();
        try {
            r = api(q, new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (Fail f) {
            r.add("error", error(f.getMessage()));
        } catch (Exception e) { // malformed parameters or body
            System.err.println("Bad request " + ex.getRequestURI() + ": " + e);
            r.add("error", error(BAD_POST));
        }
        send(ex, 200, "application/json; charset=utf-8", r.toString());
    }

    private static JsonObject error(String description) {
        JsonObject e = new JsonObject();
        e.addProperty("code", ERRORS.indexOf(description) + 1);
        e.addProperty("description", description);
        return e;
    }

    private JsonObject api(Map<String, String> q, String body) throws Exception {
        int client = num(q, "client_id");
        JsonObject d = new JsonObject();
        switch (q.getOrDefault("action", "")) {
            case "get_locations":
                return versioned(read("locations"), q);
            case "get_items": {
                JsonObject city = city(num(q, "branch_id"));
                district(city, num(q, "district_id"));
                JsonObject set = branch(city).getAsJsonObject("items");
                if (!set.getAsJsonObject("data").has("delivery")) throw new Fail("EMPTY INFO DELIVERY");
                return versioned(set, q);
            }
            case "get_pickup_addresses":
                return versioned(branch(city(num(q, "branch_id"))).getAsJsonObject("pickup_addresses"), q);
            case "get_sales":
                return versioned(branch(city(num(q, "branch_id"))).getAsJsonObject("sales"), q);
            case "get_history_orders": {
                checkClient(client);
                int branch = id(city(num(q, "branch_id"))), limit = num(q, "limit");
                String last = q.getOrDefault("last_receive_id", "");
                long before = last.isEmpty() ? Long.MAX_VALUE : Long.parseLong(last);
                if (limit < 1) throw new Fail(BAD_POST);
                JsonArray page = new JsonArray();
                List<JsonObject> list = orders.getOrDefault(client, Collections.<JsonObject>emptyList());
                for (int i = list.size() - 1; i >= 0 && page.size() < limit; i--) {
                    JsonObject o = list.get(i);
                    if (o.get("branch_id").getAsInt() == branch && o.get("id").getAsLong() < before) page.add(o);
                }
                return answer(page);
            }
            case "send_order":
                checkClient(client);
                store(client, order(body, false));
                d.addProperty("status", "success");
                return answer(d);
            case "payment_make_transaction": {
                checkClient(client);
                JsonObject p = new JsonObject();
                p.addProperty("client", client);
                p.add("order", order(body, true));
                pending.put(++lastTransaction, p);
                d.addProperty("transaction_id", lastTransaction);
                return answer(d);
            }
            case "registration_application": {
                int branch = id(city(num(q, "branch_id")));
                if (!clients.containsKey(client)) clients.put(client = ++lastClient, new JsonObject());
                clients.get(client).addProperty("branch_id", branch);
                clients.get(client).addProperty("token", q.getOrDefault("token", ""));
                d.addProperty("status", "success");
                d.addProperty("client_id", client);
                return answer(d);
            }
            case "unregistration_application":
                if (!clients.containsKey(client)) throw new Fail("CLIENT NOT FOUND");
                clients.put(client, new JsonObject());
                d.addProperty("status", "success");
                return answer(d);
            case "check_version_app": {
                JsonObject app = read("app");
                String version = q.get("current_version_app"), latest = app.get("latest_version").getAsString();
                if (compare(version, app.get("min_version").getAsString()) < 0) throw new Fail("DEPRECATED API");
                d.addProperty("exist_new_version", compare(version, latest) < 0);
                d.addProperty("version", latest);
                return answer(d);
            }
            default:
                throw new Fail("NOT FIND ACTION");
        }
    }

    /** A current, non-zero client timestamp gets the "cache" marker, any other the data with its version. */
    private static JsonObject versioned(JsonObject set, Map<String, String> q) {
        long version = set.get("version").getAsLong(), timestamp = Long.parseLong(q.getOrDefault("timestamp", "0"));
        JsonObject r = new JsonObject();
        r.addProperty("timestamp", String.valueOf(version));
        if (timestamp != 0 && timestamp == version) r.addProperty("system", "cache");
        else r.add("data", set.get("data"));
        return r;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.add("data", data);
        return r;
    }

    /** Checks an order body as OrderManager builds it and turns it into a history order. */
    private JsonObject order(String body, boolean web) throws Exception {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject(), info = o.getAsJsonObject("info"), r = new JsonObject();
        JsonObject city = city(info.get("branch_id").getAsInt()), district = district(city, info.get("district_id").getAsInt());
        JsonObject branch = branch(city), menu = branch.getAsJsonObject("items").getAsJsonObject("data");
        JsonObject settings = menu.getAsJsonObject("settings"), delivery = menu.getAsJsonObject("delivery");
        JsonObject pay = find(settings.getAsJsonArray("payments"), "id", info.get(web ? "payment_id" : "payment_method").getAsString());
        if (pay == null || pay.get("web").getAsBoolean() != web) throw new Fail(BAD_POST);
        boolean pickup = info.has("pickup_address_id");
        if (pickup) {
            JsonObject a = find(branch.getAsJsonObject("pickup_addresses").getAsJsonArray("data"), "id", info.get("pickup_address_id").getAsString());
            if (a == null) throw new Fail(BAD_POST);
            r.add("pickup_address", a.get("address"));
        }
        if (info.has("date_preorder")) {
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.get("date_preorder").getAsString());
            r.add("date_preorder", info.get("date_preorder"));
        }
        if (!o.get("cart").isJsonArray()) throw new Fail("CART IT IS NOT ARRAY");
        JsonArray items = new JsonArray();
        double total = 0, inPrice = 0, inDiscount = 0;
        for (JsonElement e : o.getAsJsonArray("cart")) {
            JsonObject item = e.getAsJsonObject(), food = null, par = null;
            for (JsonElement f : menu.getAsJsonArray("items")) {
                par = find(f.getAsJsonObject().getAsJsonArray("parameters"), "id", item.get("id").getAsString());
                if (par != null) {
                    food = f.getAsJsonObject();
                    break;
                }
            }
            int count = item.get("count").getAsInt();
            if (par == null) throw new Fail(NO_ITEM);
            if (count < 1) throw new Fail(BAD_POST);
            double cost = par.get("cost").getAsDouble();
            JsonArray ingredients = item.has("ingredients") ? item.getAsJsonArray("ingredients") : new JsonArray();
            for (JsonElement ie : ingredients) {
                JsonObject ingredient = ie.getAsJsonObject(), known = null;
                JsonArray groups = food.getAsJsonArray("ingredients_groups_ids");
                for (int i = 0; groups != null && known == null && i < groups.size(); i++) {
                    JsonObject group = find(menu.getAsJsonArray("ingredients"), "id", groups.get(i).getAsString());
                    if (group != null) known = find(group.getAsJsonArray("ingredients"), "id", ingredient.get("id").getAsString());
                }
                if (known == null) throw new Fail(NO_ITEM);
                if (ingredient.get("count").getAsInt() < 1) throw new Fail(BAD_POST);
                ingredient.add("name", known.get("name"));
                cost += known.get("cost").getAsDouble() * ingredient.get("count").getAsInt();
            }
            total += cost * count;
            JsonObject category = find(menu.getAsJsonArray("categories"), "id", food.get("category_id").getAsString());
            if (category.get("in_price").getAsBoolean()) inPrice += cost * count;
            if (category.get("in_discount").getAsBoolean()) inDiscount += cost * count;
            JsonObject line = new JsonObject();
            line.add("id", par.get("id"));
            line.add("article", par.get("article"));
            line.addProperty("name", food.get("name").getAsString() + " (" + par.get("description").getAsString() + ")");
            line.addProperty("count", count);
            if (ingredients.size() > 0) line.add("ingredients", ingredients);
            items.add(line);
        }
        if (items.size() == 0) throw new Fail(BAD_POST);
        JsonObject fields = o.getAsJsonObject("fields");
        for (JsonElement fe : settings.getAsJsonArray("fields")) {
            String name = fe.getAsJsonObject().get("name").getAsString();
            boolean address = "address".equalsIgnoreCase(fe.getAsJsonObject().get("group").getAsString());
            if (fields.has(name)) r.add(name, fields.get(name));
            else if (fe.getAsJsonObject().get("required").getAsBoolean() && !(pickup && address)) throw new Fail(BAD_POST);
        }
        if (fields.has("change") && "Cash".equals(pay.get("name").getAsString())) r.add("change", fields.get("change"));
        int free = delivery.get("paid_free").getAsInt();
        if (!pickup && delivery.get("paid_set").getAsBoolean() && !(free > 0 && inPrice >= free)) total += delivery.get("paid_cost").getAsInt();
        total -= discount(settings, inDiscount, pickup);
        JsonObject cart = new JsonObject();
        cart.add("items", items);
        r.add("cart", cart);
        r.addProperty("total", total);
        r.addProperty("branch_id", id(city));
        r.add("district_name", district.get("name"));
        r.addProperty("delivery_method", pickup ? "pickup" : "delivery");
        r.add("payment_method", pay.get("name"));
        r.addProperty("prepayment", web);
        r.addProperty("status_order", "not");
        r.addProperty("delivery_time", delivery.get("time").getAsString());
        if (web) r.add("url_back", pay.get("url_back")); // removed when the payment ends
        return r;
    }

    /** The discount by the app's DiscountManager rules, on the sum of the in-discount items. */
    private static double discount(JsonObject settings, double base, boolean pickup) {
        if (base == 0) return 0;
        double discount = Math.round(settings.getAsJsonObject("items").get("discount").getAsDouble() / 100 * base);
        if (!pickup) return discount;
        JsonObject p = settings.getAsJsonObject("pickup").getAsJsonObject("discount");
        double amount = base < p.get("from_sum").getAsDouble() ? 0 : p.get("amount").getAsDouble();
        if (!"fixed".equals(p.get("type").getAsString())) amount = Math.round(amount / 100 * base);
        discount = p.get("summation").getAsBoolean() ? discount + amount : Math.max(discount, amount);
        return Math.min(discount, base);
    }

    private void store(int client, JsonObject order) {
        order.addProperty("id", String.valueOf(++lastOrder));
        order.addProperty("order_number", String.valueOf(1000 + lastOrder));
        order.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (!orders.containsKey(client)) orders.put(client, new ArrayList<JsonObject>());
        orders.get(client).add(order);
    }

    /** The page OrderWebViewDialog opens; "pay"/"cancel" end the transaction and redirect to the payment's url_back. */
    private void payment(HttpExchange ex, String step, String transaction) throws IOException {
        JsonObject p = transaction.matches("\\d{1,9}") ? pending.get(Integer.valueOf(transaction)) : null;
        String query = "?transaction_id=" + transaction;
        if (!step.isEmpty() && !step.equals("pay") && !step.equals("cancel")) {
            send(ex, 200, HTML, page("Payment " + step.replaceAll("\\W", " ")));
        } else if (p == null) {
            send(ex, 404, HTML, page("Unknown transaction"));
        } else if (step.isEmpty()) {
            send(ex, 200, HTML, page("Order total: " + p.getAsJsonObject("order").get("total").getAsString()
                    + "<p><a id=\"pay\" href=\"/payments/pay" + query + "\">Pay</a> <a id=\"cancel\" href=\"/payments/cancel" + query + "\">Cancel</a>"));
        } else {
            pending.remove(Integer.valueOf(transaction));
            JsonObject order = p.getAsJsonObject("order"), back = order.remove("url_back").getAsJsonObject();
            if (step.equals("pay")) store(p.get("client").getAsInt(), order);
            String url = back.getAsJsonArray(step.equals("pay") ? "success" : "fail").get(0).getAsString();
            url = (url.startsWith("http") ? url : "https://" + ex.getRequestHeaders().getFirst("Host") + url) + query;
            ex.getResponseHeaders().set("Location", url);
            send(ex, 302, HTML, page("<a href=\"" + url + "\">Continue</a>"));
        }
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body><p>" + body + "</p></body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private JsonObject read(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(new File(data, name + ".json").toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private JsonObject city(int branchId) throws IOException {
        for (JsonElement country : read("locations").getAsJsonArray("data")) {
            JsonObject city = find(country.getAsJsonObject().getAsJsonArray("cities"), "id", String.valueOf(branchId));
            if (city != null) return city;
        }
        throw new Fail("NOT FIND BRANCH");
    }

    private static JsonObject district(JsonObject city, int id) {
        JsonObject district = find(city.getAsJsonArray("districts"), "id", String.valueOf(id));
        if (district == null) throw new Fail("NOT FIND DISTRICT");
        return district;
    }

    private JsonObject branch(JsonObject city) throws IOException {
        return read("branch_" + id(city));
    }

    private void checkClient(int client) {
        if (client != 0 && !clients.containsKey(client)) throw new Fail("CLIENT NOT FOUND");
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (array != null) for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.getOrDefault(key, "0"));
    }

    /** Compares dotted versions number by number, e.g. 3.3.9 < 3.4.0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
