// Backend replacement (stand-in for the shop's server): one small HTTP server for every endpoint the app's clients call.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import static stubs.server.Json.obj;

/**
 * Serves the paths of ApiClientRx2 (RxJava2), app.data.ApiService (RxJava1) and the RetailRocket
 * clients on 127.0.0.1. Replies are {"data": ..., "error": null} or {"data": null, "error":
 * [{"code": n, "title": "..."}]} (always HTTP 200, as the app reads errors from the body).
 * Params are read from the query string and from form-urlencoded or multipart bodies; the session
 * is the one of the "token" param (start/ hands tokens out; any token is accepted).
 *
 * <pre>
 * BackendServer server = BackendServer.start(0);
 * preferences.saveUrl(server.baseUrl());
 * ...
 * server.lastCode();   // the code "sent" by captcha/, user_login/, verify/, order_sms/ ...
 * server.requests();   // what arrived
 * server.stop();
 * </pre>
 */
public final class BackendServer {

    /** One received request: method, path relative to the base URL (e.g. "user_cart/"), merged params. */
    public record Request(String method, String path, Map<String, String> params) {
    }

    record Upload(String name, String filename, String contentType, byte[] bytes) {
    }

    /** A request as a route sees it. */
    static final class Call {
        final String method, path;
        final Map<String, String> q;
        final List<Upload> files;
        final ShopState.Session session;

        Call(String method, String path, Map<String, String> q, List<Upload> files, ShopState.Session session) {
            this.method = method;
            this.path = path;
            this.q = q;
            this.files = files;
            this.session = session;
        }

        ShopState.Account acct() {
            return session.acct;
        }

        /** Values of name[0], name[1], ... in index order. */
        List<String> indexed(String name) {
            TreeMap<Integer, String> out = new TreeMap<>();
            Pattern p = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]");
            q.forEach((k, v) -> {
                Matcher m = p.matcher(k);
                if (m.matches()) out.put(Integer.parseInt(m.group(1)), v);
            });
            return new ArrayList<>(out.values());
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final ShopState state;
    private final String baseUrl;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        state = new ShopState(dataDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state.base = baseUrl;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        defineRoutes();
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the data files of stubs/server/data. */
    public static BackendServer start(int port) {
        return start(port, dataDir());
    }

    public static BackendServer start(int port, Path dataDir) {
        try {
            return new BackendServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend replacement on port " + port, e);
        }
    }

    /** The app's base URL setting: "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** Base for the RetailRocket clients (GET recommendations and POST tracking events). */
    public String retailRocketBaseUrl() {
        return baseUrl + "retailrocket/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Everything received so far (images excluded), oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return List.copyOf(requests);
        }
    }

    /** The requests for one path, e.g. requests("user_cart/"). */
    public List<Request> requests(String path) {
        return requests().stream().filter(r -> r.path().equals(path)).toList();
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The last login/verification code the server generated, or null before any. */
    public String lastCode() {
        synchronized (state) {
            return state.lastCode;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
        System.out.println("RetailRocket base: " + server.retailRocketBaseUrl());
        Thread.currentThread().join();
    }

    static Path dataDir() {
        String prop = System.getProperty("stubs.server.data");
        if (prop != null) return Path.of(prop);
        List<Path> roots = new ArrayList<>(List.of(Path.of("").toAbsolutePath()));
        try {
            roots.add(Path.of(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // only the working directory is searched then
        }
        for (Path root : roots) {
            for (Path p = root; p != null; p = p.getParent()) {
                Path d = p.resolve("stubs/server/data");
                if (Files.isDirectory(d)) return d;
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubs.server.data=<dir>");
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String path, Function<Call, Object> route) {
        routes.put(method + " " + path, route);
    }

    private void defineRoutes() {
        ShopState s = state;
        // session, user, settings, login
        on("GET", "start/", c -> s.start());
        on("GET", "logout/", c -> s.logout(c.session));
        on("GET", "user_info/", c -> s.userInfo(c.acct()));
        on("POST", "user_info/", c -> s.updateUser(c.acct(), c.q));
        on("GET", "settings/", c -> s.settings(c.acct()));
        on("POST", "settings/", c -> s.updateSettings(c.acct(), c.q));
        on("POST", "captcha/", c -> s.sendCode(c.q.get("login"), c.q.getOrDefault("sender", "user_registration")));
        on("POST", "user_login/", c -> blank(c.q.get("captcha_value")) ? s.sendCode(c.q.get("login"), "user_registration")
                : s.login(c.session, c.q.get("login"), c.q.get("captcha_id"), c.q.get("captcha_value")));
        on("POST", "verify/", c -> s.verify(c.session, c.q.get("login"), c.q.get("captcha_id"), c.q.get("captcha_value")));
        on("POST", "order_sms/", c -> s.orderSms(c.acct(), c.q));
        on("POST", "email_verify/", c -> s.emailVerify(c.acct()));
        on("GET", "disposable_token/", c -> s.disposableToken());
        on("GET", "app_launch/", c -> {
            c.acct().launches++;
            return obj("result", true, "success", "1");
        });
        on("POST", "push_message/", c -> {
            c.acct().pushToken = c.q.get("push_token");
            return obj("result", true);
        });
        // catalog
        on("GET", "categories/", c -> s.categories());
        on("GET", "brand_list/", c -> s.brands(false));
        on("GET", "brand_popular/", c -> s.brands(true));
        on("GET", "brand_detail/", c -> s.brandDetail(c.q.get("brand")));
        on("GET", "goods_list/", c -> s.goodsList(c.q, c.acct()));
        on("GET", "goods_list_by_offers_ids/", c -> s.goodsByIds(c.indexed("ids"), c.acct(), false));
        on("GET", "goods_list_by_offers_ids_for_rr/", c -> s.goodsByIds(c.indexed("ids"), c.acct(), false));
        on("POST", "goods_item_list/", c -> s.goodsByIds(c.indexed("id").isEmpty() ? c.indexed("ids") : c.indexed("id"), c.acct(), true));
        on("GET", "goods_item/", c -> s.goodsItem(c.q.get("id"), c.acct()));
        on("GET", "filter_list/", c -> s.filters(c.q));
        on("GET", "goods_search/", c -> s.search(c.acct(), c.q));
        on("GET", "search_history/", c -> s.history(c.acct(), c.q.get("query")));
        on("DELETE", "search_history/", c -> s.deleteHistory(c.acct(), c.q));
        on("GET", "set_favorite_product/", c -> s.toggleFavourite(c.acct(), c.q.get("product_id")));
        on("GET", "all_favorite_products/", c -> s.favourites(c.acct(), c.q));
        on("DELETE", "all_favorite_products/", c -> {
            c.acct().favourites.clear();
            return Json.put(s.favourites(c.acct(), c.q), "result", true);    // the list left, in the paged shape (total_pages)
        });
        on("GET", "all_comments/", c -> s.reviewsPage(c.q));
        on("POST", "add_comment/", c -> s.addReview(c.acct(), c.q, saveUploads(c.files)));
        on("GET", "bought_earlier/", c -> s.boughtEarlier(c.acct(), c.q.get("category_id")));
        on("GET", "personal_goods/", c -> s.personalGoods(c.acct()));
        on("GET", "week_products/", c -> s.weekProducts(c.acct()));
        // content
        on("GET", "baner_list/", c -> s.banners(c.q.getOrDefault("tag", ""), c.q.get("city_id")));
        on("GET", "promo_baner/", c -> s.banners("main", c.q.get("city_id")));
        on("GET", "info/", c -> s.info(c.acct(), c.q));
        on("GET", "offer_types/", c -> s.offerTypes());
        on("GET", "entry_points/", c -> s.entryPoints(c.acct()));
        on("GET", "new_features/", c -> s.newFeatures());
        on("GET", "yandex_map_key/", c -> obj("validKey", s.content.path("yandex_map_key").asText(), "valid_key", s.content.path("yandex_map_key").asText()));
        on("POST", "feedback/", c -> s.feedback(c.acct(), c.q));
        on("POST", "report/", c -> s.feedback(c.acct(), c.q));
        on("GET", "personal_messages/", c -> s.messages(c.acct(), c.q.get("push_token")));
        on("POST", "personal_messages/", c -> s.readMessage(c.acct(), c.q.get("id")));
        on("DELETE", "personal_messages/", c -> s.deleteMessage(c.acct(), c.q.get("id")));
        // loyalty, coupons, cards
        on("GET", "personal_bonus/", c -> s.bonus(c.acct()));
        on("GET", "stamps_october/", c -> s.stamps(c.acct()));
        on("GET", "stamps_winners/", c -> s.winners());
        on("POST", "update_stamps_chance/", c -> s.updateChance(c.acct()));
        on("GET", "co_segments/", c -> s.segments(c.acct()));
        on("GET", "user_coupons/", c -> s.coupons(c.acct()));
        on("GET", "personal_offers/", c -> s.coupons(c.acct()));
        on("POST", "personal_offers/email/send/", c -> {
            if (blank(c.q.get("email")) || !c.q.get("email").contains("@")) throw new ShopState.Fail(ShopState.INVALID, "Укажите e-mail");
            if (s.promo(c.q.get("promocode")) == null) throw new ShopState.Fail(ShopState.PROMO, "Промокод не найден");
            return obj("result", true, "feedback_text", "Промокод отправлен на " + c.q.get("email"));
        });
        on("GET", "user_addcard/", c -> s.addCard(c.acct(), c.q));
        on("GET", "card_activated/", c -> s.cardActivated(c.q.get("number")));
        on("POST", "change_card_validate/", c -> s.cardChangeValidate(c.acct(), c.q.get("new_card_number")));
        on("POST", "change_card_confirm_personal/", c -> s.cardChangeConfirm(c.acct(), c.q));
        on("POST", "change_card_confirm_pin/", c -> s.cardChangePin(c.acct(), c.q));
        // cart and checkout
        on("GET", "user_cart/", c -> s.cartGet(c.acct(), c.q));
        on("POST", "user_cart/", c -> s.cartAdd(c.acct(), c.q));
        on("PUT", "user_cart/", c -> s.cartUpdate(c.acct(), c.q));
        on("DELETE", "user_cart/", c -> s.cartClear(c.acct()));
        on("PUT", "user_cart_coupon/", c -> s.coupon(c.acct(), c.q.getOrDefault("promoCode", c.q.get("promocode")), !"0".equals(c.q.get("use"))));
        on("POST", "user_cart_calc/", c -> s.cartCalc(c.acct(), c.q));
        on("GET", "user_cart_delivery/", c -> s.cartDelivery(c.acct()));
        on("GET", "user_cart_delivery_dm/", c -> s.cartDelivery(c.acct()));
        on("POST", "user_cart_delivery/", c -> s.chooseDeliveryAddress(c.acct(), c.q));
        on("POST", "delivery_dostavista/", c -> s.dostavista(c.acct(), c.q));
        on("POST", "user_cart_order/", c -> s.placeOrder(c.acct(), c.q));
        on("GET", "order_list_v2/", c -> s.orderList(c.acct(), c.q));
        on("GET", "order_info/", c -> s.orderInfo(c.acct(), c.q.get("id")));
        on("PATCH", "order_cancel/", c -> s.cancelOrder(c.acct(), c.q.getOrDefault("orderId", c.q.get("id"))));
        on("POST", "pay/", c -> s.pay(c.acct(), c.q));
        on("POST", "pay_order_number/", c -> s.payOrderNumber(c.acct(), c.q));
        on("POST", "bind_unreserved_dobrolap_coupon/", c -> s.dobrolapCoupon(c.acct(), c.q.get("order_id")));
        // addresses, delivery mode, places
        on("GET", "delivery_address/", c -> s.addresses(c.acct()));
        on("POST", "delivery_address/", c -> s.addAddress(c.acct(), c.q));
        on("PUT", "delivery_address/", c -> s.updateAddress(c.acct(), c.q));
        on("DELETE", "delivery_address/", c -> s.deleteAddress(c.acct(), c.q.get("id")));
        on("POST", "check_address/", c -> s.checkAddress(c.acct(), c.q));
        on("POST", "apply_address/", c -> s.applyAddress(c.acct(), c.q));
        on("PUT", "disable_delivery_mode/", c -> s.disableDeliveryMode(c.acct()));
        on("GET", "city_list/", c -> s.cities());
        on("GET", "city_search/", c -> s.searchCities(c.q.get("search")));
        on("GET", "city_nearest/", c -> s.nearestCity(c.q));
        on("GET", "city_list_users/", c -> s.userCities(c.acct()));
        on("GET", "shop_list/", c -> s.shopList(c.q));
        on("GET", "metro_stations/", c -> s.metro(c.q.get("city_id")));
        on("GET", "get_shops_available/", c -> s.shopsForProduct(c.acct(), c.q));
        on("GET", "shops_list_availableV3/", c -> s.shopsForCart(c.acct(), c.q));
        on("GET", "shelters/", c -> s.shelters(c.acct()));
        // pets
        on("GET", "pets_category/", c -> Json.arr(Json.list(s.content.path("pet_categories"))));
        on("GET", "user_pets/", c -> s.pets(c.acct()));
        on("POST", "user_pets_update/", c -> s.savePet(c.acct(), c.q, c.files.isEmpty() ? null : saveUploads(c.files).get(0)));
        on("DELETE", "user_pets/", c -> s.deletePet(c.acct(), c.q.get("id")));
        on("POST", "pet_protection/", c -> s.addRemedy(c.acct(), c.q));
        on("PUT", "pet_protection/", c -> s.updateRemedy(c.acct(), c.q));
        on("DELETE", "pet_protection/", c -> s.deleteRemedy(c.acct(), c.q.get("id")));
        on("GET", "calculate_size/", c -> s.petSize(c.q));
        // quest
        on("GET", "quest_register/", c -> s.questRegister(c.acct()));
        on("POST", "quest_register/", c -> s.questSignUp(c.acct(), c.q));
        on("POST", "quest_start/", c -> s.questStart(c.acct(), c.q.get("pet_type_id")));
        on("POST", "quest_question/", c -> s.questAnswer(c.acct(), c.q.get("variant_id")));
        on("POST", "quest_barcode/", c -> s.questBarcode(c.acct(), c.q.get("barcode")));
        on("POST", "quest_prize/", c -> s.questPrize(c.acct(), c.q.get("prize_id")));
    }

    static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** Keeps uploaded images in memory and returns the URLs they are served at. */
    private List<String> saveUploads(List<Upload> files) {
        List<String> urls = new ArrayList<>();
        for (Upload f : files) {
            if (f.bytes().length == 0) continue;
            String id = state.newId("f");
            state.uploads.put(id, f.bytes());
            urls.add(baseUrl + "upload/" + id);
        }
        return urls;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("upload/")) {
                byte[] bytes;
                synchronized (state) {
                    bytes = state.uploads.get(path.substring(7));
                }
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", bytes);
                return;
            }
            if (!path.endsWith("/") && !path.isEmpty()) path += "/";
            Map<String, String> q = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            List<Upload> files = new ArrayList<>();
            if (type.contains("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), q);
            else if (type.contains("multipart/form-data")) parseMultipart(body, type, q, files);
            else if (body.length > 0 && !type.contains("json")) parseForm(new String(body, StandardCharsets.UTF_8), q);
            if (type.contains("json") && body.length > 0) q.put("_body", new String(body, StandardCharsets.UTF_8));
            requests.add(new Request(method, path, Collections.unmodifiableMap(new LinkedHashMap<>(q))));

            if (path.startsWith("retailrocket/")) {
                sendJson(ex, retailRocket(method, path.substring("retailrocket/".length()), q));
                return;
            }
            Function<Call, Object> route = routes.get(method + " " + path);
            if (route == null) {
                if ("GET".equals(method) && path.matches("(payment/form|product/\\d+|info/\\d+|shop/\\w+)/")) {
                    send(ex, 200, "text/html; charset=utf-8", page(path, q).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String suffix = " " + path;
                boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(suffix));
                send(ex, known ? 405 : 404, "application/json; charset=utf-8",
                        Json.write(envelope(null, known ? 405 : 404, "Нет такого метода: " + method + " " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonNode reply;
            try {
                synchronized (state) {
                    Call call = new Call(method, path, q, files, state.session(token(q)));
                    Object data = route.apply(call);
                    reply = envelope(data instanceof JsonNode j ? j : Json.M.valueToTree(data), 0, null);
                }
            } catch (ShopState.Fail f) {
                reply = envelope(null, f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8",
                        Json.write(envelope(null, 500, "Ошибка сервера: " + e)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            sendJson(ex, reply);
        }
    }

    static String token(Map<String, String> q) {
        for (String k : List.of("token", "auth_token", "access_token")) if (!blank(q.get(k))) return q.get(k);
        return null;
    }

    static ObjectNode envelope(JsonNode data, int code, String title) {
        ObjectNode n = Json.M.createObjectNode();
        n.set("data", data);
        if (title == null) n.putNull("error");
        else n.set("error", Json.arr(List.of(obj("code", code, "title", title))));
        return n;
    }

    private static void sendJson(HttpExchange ex, JsonNode body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename (or a non-text type) become uploads. */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> into, List<Upload> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = Math.max(headerEnd + 4, next - 2);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, dataEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            String partName = name.find() ? name.group(1) : "";
            String partType = type.find() ? type.group(1).trim() : "text/plain";
            boolean hasFile = file.find();
            if (hasFile || !partType.startsWith("text/")) files.add(new Upload(partName, hasFile ? file.group(1) : null, partType, data));
            else into.put(partName, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- RetailRocket, pages, images

    /** GET: {"recommendations":[{"productId":n}]} computed per path; POST (tracking events): accepted and recorded. */
    private JsonNode retailRocket(String method, String path, Map<String, String> q) {
        if (!"GET".equals(method)) return obj("success", true);
        synchronized (state) {
            ShopState.Account account = state.sessions.values().stream().map(se -> se.acct)
                    .filter(a -> a.id.equals(q.get("sessionExternalId"))).findFirst().orElse(null);
            List<ObjectNode> list = state.recommend(path, q, account).stream().map(id -> obj("productId", id)).toList();
            return obj("recommendations", Json.arr(list));
        }
    }

    private String page(String path, Map<String, String> q) {
        String title;
        synchronized (state) {
            if (path.startsWith("payment/")) {
                title = "Онлайн-оплата заказа №" + q.getOrDefault("order_id", "") + " сейчас недоступна. Заказ не оплачен.";
            } else if (path.startsWith("product/")) {
                JsonNode p = state.products.get(Long.parseLong(path.split("/")[1]));
                title = p == null ? "Товар не найден" : p.path("title").asText() + " — " + p.path("price").asText() + " ₽";
            } else if (path.startsWith("shop/")) {
                JsonNode sh = state.shop(path.split("/")[1]);
                title = sh == null ? "Магазин не найден" : sh.path("title").asText() + ", " + sh.path("address").asText();
            } else {
                title = Json.list(state.content.path("info")).stream().filter(i -> i.path("id").asText().equals(path.split("/")[1]))
                        .map(i -> i.path("title").asText() + ". " + i.path("details").asText()).findFirst().orElse("Страница не найдена");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Лапи</title></head><body><p>"
                + title.replace("<", "&lt;") + "</p></body></html>";
    }

    /** A tiny generated 48×48 PNG: two diagonal-striped shades of a colour derived from the file name. */
    static byte[] png(String name) {
        int w = 48, h = 48, hash = name.hashCode();
        int r = 70 + (hash & 0x7f), g = 70 + ((hash >> 8) & 0x7f), b = 70 + ((hash >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean light = ((x + y) / 6) % 2 == 0;
                raw.write(light ? r : r * 3 / 4);
                raw.write(light ? g : g * 3 / 4);
                raw.write(light ? b : b * 3 / 4);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped, new Deflater(9))) {
            z.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
