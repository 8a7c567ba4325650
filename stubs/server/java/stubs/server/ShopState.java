// Backend replacement (stand-in for the shop's server): the shop's data (from stubs/server/data) and the state requests change.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubs.server.Json.arr;
import static stubs.server.Json.obj;

/**
 * Everything the server knows: catalog, places and content read from the data files, plus sessions
 * (one per token from start/), accounts (one per phone; a session starts with a guest account),
 * carts, orders, codes sent for login. Every public operation returns the reply's "data" node or
 * throws {@link Fail}, which the server turns into the {"code","title"} error list. Callers
 * synchronize on this object.
 */
final class ShopState {

    /** An error reply. Codes 1 and 9 are never used: the app clears its session on them. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String title) {
            super(title);
            this.code = code;
        }
    }

    static final int WRONG_CODE = 2, EMPTY_CART = 3, NOT_FOUND = 4, NOT_IN_STOCK = 6, PROMO = 7, INVALID = 8,
            AUTH = 10, PAYMENT = 20;

    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final Locale RU = new Locale("ru", "RU");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    static final class Line {
        final long basketId;
        final long productId;
        int qty;
        boolean useStamps;
        Integer discountId;

        Line(long basketId, long productId, int qty) {
            this.basketId = basketId;
            this.productId = productId;
            this.qty = qty;
        }
    }

    static final class Account {
        final String id;
        String phone, email, firstname, lastname, midname, birthdate, card, pushToken, chanceDate;
        String cityId = "1";
        Boolean onlineCheck, dorsalinAgreed;
        int bonus, bonusIncome, bonusOutgo, stamps, chances, launches;
        final ObjectNode settings = obj("email_messaging_enabled", true, "feedback_messaging_enabled", true,
                "interview_messaging_enabled", true, "push_news", true, "sms_messaging_enabled", true,
                "bonus_messaging_enabled", true, "gps_messaging_enabled", false, "push_order_status", true,
                "push_account_change", true);
        final List<Line> cart = new ArrayList<>();
        String promo;
        int bonusSub;
        boolean deliveryMode;
        ObjectNode deliveryAddress;
        final Set<Long> favourites = new LinkedHashSet<>();
        final List<ObjectNode> addresses = new ArrayList<>(), pets = new ArrayList<>(), messages = new ArrayList<>();
        final LinkedList<String> history = new LinkedList<>();
        final List<String> orderIds = new ArrayList<>(), prizeCodes = new ArrayList<>();
        boolean questRegistered, questScanned;
        String questEmail, questPet, questPrize;
        final List<Boolean> questResults = new ArrayList<>();
        final Set<String> usedPromos = new LinkedHashSet<>();

        Account(String id) {
            this.id = id;
        }

        boolean loggedIn() {
            return phone != null;
        }
    }

    static final class Session {
        final String token;
        Account acct;

        Session(String token, Account acct) {
            this.token = token;
            this.acct = acct;
        }
    }

    static final class Order {
        String id, status = "new", payType, deliveryType, shopId, shelterId, comment, phone, name, rangeText;
        Account acct;
        ObjectNode address, calc;
        LocalDateTime created;
        boolean paid;
        final List<Line> lines = new ArrayList<>();

        /** Another order to the same place, phone and payment: the split's order of goods on request. */
        Order sibling() {
            Order s = new Order();
            s.acct = acct;
            s.deliveryType = deliveryType;
            s.address = address;
            s.phone = phone;
            s.name = name;
            s.payType = payType;
            return s;
        }
    }

    record Pending(String captchaId, String login, String code, String purpose) {
    }

    final JsonNode catalog, places, content;
    final Map<Long, JsonNode> products = new LinkedHashMap<>();
    final Map<Long, List<ObjectNode>> reviews = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    String base = "http://127.0.0.1/";
    String lastCode;
    long seq = 900_000;
    int orderSeq = 100_100;

    ShopState(Path dataDir) {
        catalog = Json.read(dataDir.resolve("catalog.json"));
        places = Json.read(dataDir.resolve("places.json"));
        content = Json.read(dataDir.resolve("content.json"));
        catalog.path("products").forEach(p -> products.put(p.path("id").asLong(), p));
        catalog.path("reviews").forEach(r -> reviews.computeIfAbsent(r.path("product").asLong(), k -> new ArrayList<>())
                .add(obj("author", r.path("author").asText(), "date", r.path("date").asText(),
                        "stars", r.path("stars").asText(), "text", r.path("text").asText(), "images", arr(List.of()))));
        Json.read(dataDir.resolve("accounts.json")).path("accounts").forEach(this::seedAccount);
    }

    // ---------------------------------------------------------------- sessions and accounts

    String newId(String prefix) {
        return prefix + (++seq);
    }

    Account newAccount() {
        Account a = new Account(newId("u"));
        content.path("messages").forEach(m -> a.messages.add(Json.copy(m).put("read", false)));
        return a;
    }

    /** Every token gets a session; an unknown or missing token is accepted and gets a fresh guest session. */
    Session session(String token) {
        String key = token == null ? "" : token;
        return sessions.computeIfAbsent(key, k -> new Session(k, newAccount()));
    }

    ObjectNode start() {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        session(token);
        return obj("token", token);
    }

    private void seedAccount(JsonNode s) {
        Account a = newAccount();
        a.phone = s.path("phone").asText();
        a.firstname = s.path("firstname").asText(null);
        a.lastname = s.path("lastname").asText(null);
        a.midname = s.path("midname").asText(null);
        a.birthdate = s.path("birthdate").asText(null);
        a.email = s.path("email").asText(null);
        a.cityId = s.path("city").asText("1");
        a.card = s.path("card").asText(null);
        a.bonus = s.path("bonus").asInt();
        a.bonusIncome = a.bonus;
        a.stamps = s.path("stamps").asInt();
        s.path("favourites").forEach(f -> a.favourites.add(f.asLong()));
        s.path("addresses").forEach(ad -> {
            ObjectNode n = Json.copy(ad);
            n.put("id", newId("a"));
            a.addresses.add(n);
        });
        s.path("pets").forEach(p -> {
            ObjectNode n = Json.copy(p);
            n.put("id", newId("p"));
            List<ObjectNode> remedies = new ArrayList<>();
            p.path("remedies").forEach(r -> remedies.add(obj("id", newId("r"), "protection", r.path("protection").asText(), "offer", r.path("offer").asLong(),
                    "date_start", LocalDate.now().minusDays(r.path("days_ago").asInt()).toString())));
            n.set("remedies", arr(remedies));
            a.pets.add(n);
        });
        s.path("orders").forEach(o -> {
            Order order = new Order();
            order.id = String.valueOf(++orderSeq);
            order.acct = a;
            order.created = LocalDateTime.now().minusDays(o.path("days_ago").asInt()).withHour(12).withMinute(0);
            order.status = o.path("status").asText("new");
            order.paid = "done".equals(order.status);
            order.deliveryType = o.path("delivery").asText("pickup");
            order.shopId = o.path("shop").asText(null);
            order.payType = o.path("pay").asText("cash");
            order.phone = a.phone;
            order.name = a.firstname;
            if (o.has("address")) order.address = a.addresses.get(o.path("address").asInt());
            o.path("goods").forEach(g -> order.lines.add(new Line(++seq, g.get(0).asLong(), g.get(1).asInt())));
            order.calc = calc(a, order.lines, order.deliveryType, order.shopId, 0, null).json;
            orders.put(order.id, order);
            a.orderIds.add(order.id);
        });
        accounts.put(a.phone, a);
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    Account requireUser(Session s) {
        if (!s.acct.loggedIn()) throw new Fail(AUTH, "Войдите в аккаунт");
        return s.acct;
    }

    // ---------------------------------------------------------------- codes and login

    /** "Sends" a fresh 4-digit code to a phone or e-mail; only this code is accepted for its captcha id. */
    ObjectNode sendCode(String login, String purpose) {
        if (login == null || login.isBlank()) throw new Fail(INVALID, "Укажите телефон или e-mail");
        String code = String.format("%04d", random.nextInt(10_000));
        String id = newId("c");
        pending.put(id, new Pending(id, login.trim(), code, purpose));
        lastCode = code;
        return obj("captcha_id", id, "result", true);
    }

    private Pending checkCode(String captchaId, String value, String login) {
        Pending p = captchaId == null ? null : pending.get(captchaId);
        if (p == null) throw new Fail(WRONG_CODE, "Код устарел, запросите новый");
        if (value == null || !p.code().equals(value.trim())) throw new Fail(WRONG_CODE, "Неверный код");
        if (login != null && !digits(login).equals(digits(p.login())) && !login.trim().equalsIgnoreCase(p.login()))
            throw new Fail(WRONG_CODE, "Код отправлен на другой номер");
        pending.remove(captchaId);
        return p;
    }

    /** user_login/: logs the session into the account of the phone (created on first login); the guest cart moves over. */
    ObjectNode login(Session s, String login, String captchaId, String value) {
        Pending p = checkCode(captchaId, value, login);
        String phone = digits(p.login());
        if (phone.isEmpty()) throw new Fail(INVALID, "Укажите телефон");
        Account guest = s.acct;
        Account a = accounts.computeIfAbsent(phone, k -> {
            Account n = newAccount();
            n.phone = k;
            n.card = cardNumber(n);
            n.bonus = content.path("loyalty").path("start_bonus").asInt();
            n.bonusIncome = n.bonus;
            n.cityId = guest.cityId;
            return n;
        });
        if (a != guest) {
            for (Line l : guest.cart) addLine(a, l.productId, l.qty, l.discountId);
            guest.cart.clear();
            a.favourites.addAll(guest.favourites);
            if (a.promo == null) a.promo = guest.promo;
        }
        s.acct = a;
        return obj("user", user(a), "token", s.token, "result", true);
    }

    /** verify/: confirms a code sent for an e-mail or phone change and stores the new contact. */
    ObjectNode verify(Session s, String login, String captchaId, String value) {
        if (value == null || value.isBlank()) return sendCode(login, "verify");
        Pending p = checkCode(captchaId, value, login);
        if (s.acct.loggedIn()) {
            if (p.login().contains("@")) s.acct.email = p.login();
            else if (!digits(p.login()).isEmpty() && !accounts.containsKey(digits(p.login()))) {
                accounts.remove(s.acct.phone);
                s.acct.phone = digits(p.login());
                accounts.put(s.acct.phone, s.acct);
            }
        }
        return obj("captcha_id", p.captchaId(), "result", true, "user", s.acct.loggedIn() ? user(s.acct) : null);
    }

    ObjectNode logout(Session s) {
        s.acct = newAccount();
        return obj("result", true);
    }

    String cardNumber(Account a) {
        return "2000" + String.format("%09d", Math.abs(a.id.hashCode()) % 1_000_000_000L);
    }

    // ---------------------------------------------------------------- rendering helpers

    String url(String rel) {
        return rel == null ? null : rel.startsWith("http") ? rel : base + rel;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    JsonNode product(long id) {
        JsonNode p = products.get(id);
        if (p == null) throw new Fail(NOT_FOUND, "Товар не найден");
        return p;
    }

    static double price(JsonNode p) {
        return p.path("price").asDouble();
    }

    static double oldPrice(JsonNode p) {
        return p.has("old") ? p.path("old").asDouble() : price(p);
    }

    /** The old price as the app reads it: 0 when the product has none (the app hides a 0 old price). */
    static double shownOld(JsonNode p) {
        return p.has("old") ? p.path("old").asDouble() : 0;
    }

    static boolean available(JsonNode p) {
        return p.path("available").asBoolean(true);
    }

    static long pid(JsonNode p) {
        return p.path("id").asLong();
    }

    JsonNode brand(String code) {
        for (JsonNode b : catalog.path("brands")) if (b.path("code").asText().equalsIgnoreCase(code)) return b;
        return null;
    }

    JsonNode category(long id) {
        for (JsonNode c : catalog.path("categories")) {
            if (c.path("id").asLong() == id) return c;
            for (JsonNode ch : c.path("child")) if (ch.path("id").asLong() == id) return ch;
        }
        return null;
    }

    JsonNode city(String id) {
        for (JsonNode c : places.path("cities")) if (c.path("id").asText().equals(id)) return c;
        return places.path("cities").get(0);
    }

    JsonNode shop(String id) {
        for (JsonNode s : places.path("shops")) if (s.path("id").asText().equals(id)) return s;
        return null;
    }

    String flavourName(String id) {
        for (JsonNode f : catalog.path("filters"))
            for (JsonNode v : f.path("values")) if (v.path("id").asText().equals(id)) return v.path("name").asText();
        return id;
    }

    List<JsonNode> group(JsonNode p) {
        if (!p.has("group")) return List.of(p);
        return products.values().stream().filter(o -> o.path("group").asText().equals(p.path("group").asText())).toList();
    }

    double stars(long id) {
        List<ObjectNode> r = reviews.getOrDefault(id, List.of());
        return r.isEmpty() ? 0 : Math.round(r.stream().mapToDouble(x -> x.path("stars").asDouble()).average().orElse(0) * 10) / 10.0;
    }

    /** One offer in the union of the app's product shapes (ProductSimple, models.Product, kotlin Product). */
    ObjectNode product(JsonNode p, Account a, boolean full) {
        return product(p, a, full, true);
    }

    /** withVariants false: a packing variant, its own offer without the product's variant lists. */
    private ObjectNode product(JsonNode p, Account a, boolean full, boolean withVariants) {
        long id = pid(p);
        double price = price(p), old = oldPrice(p);
        boolean avail = available(p), byRequest = p.path("byRequest").asBoolean(false);
        JsonNode brand = brand(p.path("brand").asText());
        List<Long> cats = Json.list(p.path("categories")).stream().map(JsonNode::asLong).toList();
        JsonNode leaf = category(cats.get(cats.size() - 1));
        int bonus = (int) Math.floor(price * content.path("loyalty").path("bonus_percent").asInt() / 100.0);
        int discount = old > price ? (int) Math.round((old - price) * 100 / old) : 0;
        List<ObjectNode> tags = new ArrayList<>();
        p.path("tags").forEach(t -> catalog.path("tags").forEach(d -> {
            if (d.path("id").asInt() == t.asInt()) tags.add(obj("id", d.path("id").asInt(), "title", d.path("title").asText(), "img", url(d.path("img").asText())));
        }));
        List<JsonNode> siblings = withVariants ? group(p) : List.of(p);
        List<ObjectNode> packing = new ArrayList<>(), flavours = new ArrayList<>(), offerFlavours = new ArrayList<>();
        Map<String, List<Long>> byFlavour = new LinkedHashMap<>();
        for (JsonNode o : siblings) {
            if (siblings.size() > 1 && o.path("flavour").asText().equals(p.path("flavour").asText()))
                packing.add(product(o, a, false, false));
            if (o.has("flavour")) byFlavour.computeIfAbsent(o.path("flavour").asText(), k -> new ArrayList<>()).add(pid(o));
        }
        if (byFlavour.size() > 1) byFlavour.forEach((f, ids) -> {
            flavours.add(obj("offerId", ids.get(0), "title", flavourName(f)));
            offerFlavours.add(obj("title", flavourName(f), "availableInPacking", ids.stream().anyMatch(i -> available(products.get(i))), "offerIds", ids));
        });
        String characteristics = "Бренд: " + (brand == null ? "" : brand.path("name").asText()) + "\nВес: " + p.path("weight").asText()
                + (p.has("flavour") ? "\nВкус: " + flavourName(p.path("flavour").asText()) : "");
        ObjectNode n = obj("id", id, "xml_id", "X" + id, "title", p.path("title").asText(),
                "brand_code", p.path("brand").asText(), "brand_name", brand == null ? null : brand.path("name").asText(),
                "picture", img("p" + id + "_1"), "picture_preview", img("p" + id + "_1"),
                "webpage", base + "product/" + id + "/", "weight", p.path("weight").asText(),
                "price", obj("actual", price, "old", shownOld(p)), "price_per_kg", Math.round(price / Math.max(p.path("kg").asDouble(1), 0.001)),
                "availability", avail ? "В наличии" : byRequest ? "Под заказ" : "Нет в наличии",
                "isAvailable", avail, "isPickup", p.path("pickupOnly").asBoolean(false), "isByRequest", byRequest,
                "delivery", avail ? "Доставка завтра" : "Доставка 3–5 дней", "pickup", avail ? "Самовывоз сегодня" : "Самовывоз под заказ",
                "bonus_user", bonus, "bonus_all", bonus, "tag", arr(tags), "isFavorite", a != null && a.favourites.contains(id),
                "in_pack", p.path("inPack").asInt(1), "pack_only", p.path("packOnly").asBoolean(false),
                "categoryId", String.valueOf(cats.get(cats.size() - 1)), "categoryIds", cats,
                "category", leaf == null ? null : leaf.path("title").asText(),
                "flavour", p.has("flavour") ? flavourName(p.path("flavour").asText()) : null,
                "flavoursString", p.has("flavour") ? flavourName(p.path("flavour").asText()) : "",
                "flavours", arr(flavours), "offersFlavours", arr(offerFlavours), "packingVariants", arr(packing),
                "colourVariants", arr(List.of()), "colours", arr(List.of()), "specialOffers", arr(specialOffers(p)), "crossSale", arr(List.of()),
                "specialOffer", specialOffers(p).stream().findFirst().orElse(null),
                "stampLevels", p.path("stamps").asBoolean(false)
                        ? arr(List.of(obj("isMaxLevel", false, "price", String.valueOf(content.path("loyalty").path("stamp_rate").asInt()), "stamps", "1")))
                        : arr(List.of()),
                "total_comments", reviews.getOrDefault(id, List.of()).size(), "total_stars", stars(id),
                "hasSpecialOffer", p.path("stocks").size() > 0, "hasSpecialOffers", p.path("stocks").size() > 0,
                "stickerDiscount", discount > 0 ? "-" + discount + "%" : null, "discount_text", discount > 0 ? "Скидка " + discount + "%" : null,
                "characteristics", characteristics, "info", p.path("description").asText(),
                "nutritionFacts", "Белок 26%, жир 16%, клетчатка 3%", "nutritionRecommendations", "Суточную норму делите на 2 кормления.");
        if (full) {
            List<String> pics = new ArrayList<>();
            for (int i = 1; i <= p.path("photos").asInt(1); i++) pics.add(img("p" + id + "_" + i));
            Json.put(n, "picture_list", pics);
            Json.put(n, "details_html", "<p>" + p.path("description").asText() + "</p>");
            Json.put(n, "comments", arr(reviews.getOrDefault(id, List.of()).stream().limit(5).toList()));
        }
        if (!withVariants) n.remove(List.of("packingVariants", "flavours", "offersFlavours"));
        return n;
    }

    /** The actions (content "info" items) a product takes part in, in the shape of models.SpecialOffer. */
    List<ObjectNode> specialOffers(JsonNode p) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode stock : p.path("stocks")) for (JsonNode i : content.path("info")) {
            if (i.path("id").asLong() == stock.asLong()) out.add(obj("id", i.path("id").asInt(), "name", i.path("title").asText(),
                    "image", img("info_" + i.path("id").asInt()), "description", i.path("details").asText(),
                    "date", i.path("date").asText() + " – " + i.path("end_date").asText()));
        }
        return out;
    }

    List<ObjectNode> products(List<JsonNode> list, Account a, boolean full) {
        return list.stream().map(p -> product(p, a, full)).toList();
    }

    ObjectNode categoryNode(JsonNode c) {
        List<ObjectNode> child = Json.list(c.path("child")).stream().map(this::categoryNode).toList();
        return obj("id", c.path("id").asLong(), "title", c.path("title").asText(), "picture", url(c.path("picture").asText()), "child", arr(child));
    }

    ObjectNode cityNode(JsonNode c) {
        return obj("id", c.path("id").asText(), "title", c.path("title").asText(), "path", c.path("path"), "is_city", true,
                "lat", c.path("lat").asText(), "lon", c.path("lon").asText(), "has_metro", c.path("has_metro").asBoolean());
    }

    ObjectNode brandNode(JsonNode b, boolean withPresets) {
        List<ObjectNode> presets = new ArrayList<>();
        if (withPresets) catalog.path("presets").forEach(p -> {
            if (p.path("brand").asText().equals(b.path("code").asText())) {
                List<String> parts = new ArrayList<>();
                p.path("filters").fields().forEachRemaining(e -> parts.add(e.getKey() + "=" + e.getValue().asText()));
                String query = String.join("&", parts);
                presets.add(obj("id", p.path("id").asInt(), "title", p.path("title").asText(), "subtitle", p.path("subtitle").asText(),
                        "image", img("preset_" + p.path("id").asInt()), "category_id", p.path("category_id").asText(),
                        "filter_url", "category_id=" + p.path("category_id").asText() + "&" + query, "filters", p.path("filters")));
            }
        });
        return obj("id", b.path("id").asInt(), "brand_code", b.path("code").asText(), "brand_name", b.path("name").asText(),
                "title", b.path("name").asText(), "translits", b.path("translits").asText(), "detail", b.path("detail").asText(),
                "image", img("brand_" + b.path("code").asText()), "isPopular", b.path("popular").asBoolean(), "presets", arr(presets));
    }

    // ---------------------------------------------------------------- catalog queries

    ObjectNode categories() {
        List<ObjectNode> list = Json.list(catalog.path("categories")).stream().map(this::categoryNode).toList();
        return obj("categories", arr(list));
    }

    ObjectNode brands(boolean popularOnly) {
        List<ObjectNode> list = Json.list(catalog.path("brands")).stream()
                .filter(b -> !popularOnly || b.path("popular").asBoolean()).map(b -> brandNode(b, false)).toList();
        return obj("brands_list", arr(list));
    }

    ObjectNode brandDetail(String code) {
        JsonNode b = brand(code == null ? "" : code);
        if (b == null) throw new Fail(NOT_FOUND, "Бренд не найден");
        return obj("brand", brandNode(b, true));
    }

    private static String first(Map<String, String> q, String... keys) {
        for (String k : keys) {
            String v = q.get(k);
            if (v != null && !v.isBlank()) return v.trim();
        }
        return null;
    }

    static double number(String s, double def) {
        try {
            return s == null || s.isBlank() ? def : Double.parseDouble(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean matchesText(JsonNode p, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        if (t.equals(p.path("barcode").asText()) || t.equals(p.path("id").asText())) return true;
        JsonNode b = brand(p.path("brand").asText());
        StringBuilder hay = new StringBuilder(p.path("title").asText()).append(' ').append(p.path("description").asText());
        if (b != null) hay.append(' ').append(b.path("name").asText()).append(' ').append(b.path("translits").asText());
        p.path("categories").forEach(c -> {
            JsonNode cat = category(c.asLong());
            if (cat != null) hay.append(' ').append(cat.path("title").asText());
        });
        String h = hay.toString().toLowerCase(Locale.ROOT);
        for (String w : t.split("\\s+")) if (!w.isEmpty() && !h.contains(w)) return false;
        return true;
    }

    /** The goods a list request selects: category, action, brand, text, price/weight ranges, catalog filters, protection only. */
    List<JsonNode> select(Map<String, String> q) {
        String cat = first(q, "category_id", "id", "categoryId");
        String stock = first(q, "stock_id", "info_id", "action_id");
        String brands = first(q, "Brand", "brand");
        String text = first(q, "query", "request", "search", "q", "searchPhrase");
        double priceFrom = number(q.get("PriceFrom"), 0), priceTo = number(q.get("PriceTo"), Double.MAX_VALUE);
        double weightFrom = number(q.get("WeightFrom"), 0), weightTo = number(q.get("WeightTo"), Double.MAX_VALUE);
        boolean protection = "1".equals(q.get("is_protection"));
        List<Predicate<JsonNode>> tests = new ArrayList<>();
        if (cat != null) tests.add(p -> Json.list(p.path("categories")).stream().anyMatch(c -> c.asText().equals(cat)));
        if (stock != null) tests.add(p -> Json.list(p.path("stocks")).stream().anyMatch(c -> c.asText().equals(stock)));
        if (brands != null) {
            Set<String> set = Set.of(brands.toLowerCase(Locale.ROOT).split(","));
            tests.add(p -> set.contains(p.path("brand").asText().toLowerCase(Locale.ROOT))
                    || set.contains(String.valueOf(brand(p.path("brand").asText()).path("name").asText()).toLowerCase(Locale.ROOT)));
        }
        if (text != null) tests.add(p -> matchesText(p, text));
        tests.add(p -> price(p) >= priceFrom && price(p) <= priceTo);
        tests.add(p -> p.path("kg").asDouble() >= weightFrom && p.path("kg").asDouble() <= weightTo);
        if (protection) tests.add(p -> p.has("protection"));
        for (JsonNode f : catalog.path("filters")) {
            String wanted = first(q, f.path("id").asText());
            if (wanted != null) {
                Set<String> set = Set.of(wanted.split(","));
                String key = f.path("id").asText();
                tests.add(p -> set.contains("Flavour".equals(key) ? p.path("flavour").asText() : p.path("filters").path(key).asText()));
            }
        }
        List<JsonNode> out = products.values().stream().filter(p -> tests.stream().allMatch(t -> t.test(p))).collect(Collectors.toList());
        String sort = first(q, "sort", "sorts");
        Comparator<JsonNode> byPopularity = Comparator.comparingInt(p -> -p.path("popularity").asInt());
        Comparator<JsonNode> order = switch (sort == null ? "popular" : sort) {
            case "up-price" -> Comparator.comparingDouble(ShopState::price);
            case "down-price" -> Comparator.comparingDouble(p -> -price(p));
            case "novinki" -> Comparator.<JsonNode, Boolean>comparing(p -> !p.path("isNew").asBoolean()).thenComparing(byPopularity);
            case "actions" -> Comparator.<JsonNode, Boolean>comparing(p -> p.path("stocks").size() == 0).thenComparing(byPopularity);
            default -> byPopularity;
        };
        out.sort(order);
        return out;
    }

    /** A page of a list: {goods, total_items, total_pages, totalPages} (both page-count spellings the app reads). */
    ObjectNode page(List<?> all, Map<String, String> q, int defaultCount, String key) {
        int count = (int) number(q.get("count"), defaultCount);
        if (count <= 0) count = Math.max(all.size(), 1);
        int pages = Math.max(1, (all.size() + count - 1) / count);
        int page = Math.max(1, (int) number(q.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * count);
        return obj(key, arr(all.subList(from, Math.min(all.size(), from + count))), "total_items", all.size(),
                "total_pages", pages, "totalPages", pages);
    }

    /** A list names each product once: the packings of one product (its group's offers of one flavour) by the first of them. */
    List<JsonNode> onePerProduct(List<JsonNode> offers) {
        Set<String> seen = new HashSet<>();
        return offers.stream().filter(p -> seen.add(p.has("group") ? p.path("group").asText() + "/" + p.path("flavour").asText() : p.path("id").asText())).toList();
    }

    ObjectNode goodsList(Map<String, String> q, Account a) {
        return page(products(onePerProduct(select(q)), a, false), q, 20, "goods");
    }

    ObjectNode goodsByIds(List<String> ids, Account a, boolean full) {
        List<JsonNode> list = new ArrayList<>();
        for (String id : ids) {
            JsonNode p = products.get((long) number(id, -1));
            if (p != null) list.add(p);
        }
        return obj("goods", arr(products(list, a, full)));
    }

    ObjectNode goodsItem(String id, Account a) {
        JsonNode p = product((long) number(id, -1));
        return obj("goods", product(p, a, true), "success", true, "available", available(p));
    }

    ObjectNode filters(Map<String, String> q) {
        Map<String, String> scope = new HashMap<>();
        for (String k : List.of("id", "category_id", "stock_id", "Brand", "brand", "is_protection")) if (q.containsKey(k)) scope.put(k, q.get(k));
        List<JsonNode> goods = select(scope);
        List<ObjectNode> out = new ArrayList<>();
        if (!goods.isEmpty()) {
            out.add(obj("id", "Price", "name", "Цена", "min", goods.stream().mapToDouble(ShopState::price).min().orElse(0),
                    "max", goods.stream().mapToDouble(ShopState::price).max().orElse(0), "values", arr(List.of())));
            out.add(obj("id", "Weight", "name", "Вес, кг", "min", goods.stream().mapToDouble(p -> p.path("kg").asDouble()).min().orElse(0),
                    "max", goods.stream().mapToDouble(p -> p.path("kg").asDouble()).max().orElse(0), "values", arr(List.of())));
        }
        if (!q.containsKey("Brand") && !q.containsKey("brand")) {
            List<ObjectNode> values = goods.stream().map(p -> p.path("brand").asText()).distinct()
                    .map(code -> obj("id", code, "name", brand(code).path("name").asText(), "selected", false)).toList();
            if (!values.isEmpty()) out.add(obj("id", "Brand", "name", "Бренд", "min", 0, "max", 0, "values", arr(values)));
        }
        for (JsonNode f : catalog.path("filters")) {
            String key = f.path("id").asText();
            Set<String> present = goods.stream().map(p -> "Flavour".equals(key) ? p.path("flavour").asText() : p.path("filters").path(key).asText())
                    .filter(s -> !s.isEmpty()).collect(Collectors.toSet());
            List<ObjectNode> values = Json.list(f.path("values")).stream().filter(v -> present.contains(v.path("id").asText()))
                    .map(v -> obj("id", v.path("id").asText(), "name", v.path("name").asText(), "selected", false)).toList();
            if (!values.isEmpty()) out.add(obj("id", key, "name", f.path("name").asText(), "min", 0, "max", 0, "values", arr(values)));
        }
        return obj("filter_list", arr(out));
    }

    // ---------------------------------------------------------------- search

    List<ObjectNode> queries(Account a, String prefix) {
        List<ObjectNode> out = new ArrayList<>();
        String p = prefix == null ? "" : prefix.toLowerCase(Locale.ROOT);
        for (String h : a.history) if (h.toLowerCase(Locale.ROOT).contains(p)) out.add(obj("id", "h" + Math.abs(h.hashCode()), "query", h));
        if (p.length() >= 2) {
            for (JsonNode b : catalog.path("brands")) {
                String name = b.path("name").asText();
                if (name.toLowerCase(Locale.ROOT).startsWith(p) || b.path("translits").asText().startsWith(p))
                    out.add(obj("id", "b" + b.path("id").asInt(), "query", name));
            }
        }
        return out;
    }

    void remember(Account a, String text) {
        if (text == null || text.isBlank()) return;
        a.history.remove(text.trim());
        a.history.addFirst(text.trim());
        while (a.history.size() > 10) a.history.removeLast();
    }

    ObjectNode search(Account a, Map<String, String> q) {
        String text = first(q, "request", "query", "search", "q");
        remember(a, text);
        List<JsonNode> found = text == null ? List.of() : onePerProduct(select(Map.of("query", text, "sort", "popular")));
        int count = (int) number(q.get("count"), 30);
        return obj("goods", arr(products(found.stream().limit(count > 0 ? count : found.size()).toList(), a, false)),
                "queries", arr(queries(a, text)), "total_items", found.size());
    }

    ObjectNode history(Account a, String prefix) {
        return obj("queries", arr(queries(a, prefix)));
    }

    /** DELETE search_history/: with an id (the app sends it as "query") removes that entry; else clears the history. */
    ObjectNode deleteHistory(Account a, Map<String, String> q) {
        String id = first(q, "id", "query_id", "query");
        if (id != null) {
            a.history.removeIf(h -> ("h" + Math.abs(h.hashCode())).equals(id));
            return history(a, null);
        }
        a.history.clear();
        return obj("queries", arr(List.of()), "result", true);
    }

    // ---------------------------------------------------------------- favourites, reviews, personal goods

    ObjectNode toggleFavourite(Account a, String productId) {
        long id = pid(product((long) number(productId, -1)));
        boolean now = !a.favourites.remove(id);
        if (now) a.favourites.add(id);
        return obj("is_favorite", now, "result", true);
    }

    ObjectNode favourites(Account a, Map<String, String> q) {
        List<JsonNode> list = a.favourites.stream().map(products::get).toList();
        return page(products(list, a, false), q, 10, "goods");
    }

    ObjectNode reviewsPage(Map<String, String> q) {
        long id = pid(product((long) number(first(q, "id", "product_id"), -1)));
        List<ObjectNode> list = new ArrayList<>(reviews.getOrDefault(id, List.of()));
        ObjectNode page = page(list, q, 10, "comments");
        return page;
    }

    ObjectNode addReview(Account a, Map<String, String> q, List<String> imageUrls) {
        long id = pid(product((long) number(first(q, "id", "product_id"), -1)));
        int stars = (int) number(q.get("stars"), 0);
        String text = q.get("text");
        if (stars < 1 || stars > 5) throw new Fail(INVALID, "Поставьте оценку от 1 до 5");
        if (text == null || text.isBlank()) throw new Fail(INVALID, "Напишите отзыв");
        reviews.computeIfAbsent(id, k -> new ArrayList<>()).add(0, obj("author", a.firstname == null ? "Покупатель" : a.firstname,
                "date", LocalDate.now().format(DMY), "stars", String.valueOf(stars), "text", text.trim(), "images", imageUrls));
        return obj("result", true, "success", "1", "comments", arr(reviews.get(id)));
    }

    List<Long> boughtIds(Account a) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String oid : a.orderIds) for (Line l : orders.get(oid).lines) ids.add(l.productId);
        return new ArrayList<>(ids);
    }

    ObjectNode boughtEarlier(Account a, String categoryId) {
        List<JsonNode> list = boughtIds(a).stream().map(products::get)
                .filter(p -> categoryId == null || Json.list(p.path("categories")).stream().anyMatch(c -> c.asText().equals(categoryId))).toList();
        return obj("goods", arr(products(list, a, false)));
    }

    ObjectNode personalGoods(Account a) {
        List<JsonNode> list = new ArrayList<>();
        a.favourites.forEach(id -> list.add(products.get(id)));
        boughtIds(a).forEach(id -> {
            if (!list.contains(products.get(id))) list.add(products.get(id));
        });
        select(Map.of()).forEach(p -> {
            if (!list.contains(p)) list.add(p);
        });
        return obj("goods", arr(products(list.subList(0, Math.min(10, list.size())), a, false)));
    }

    ObjectNode weekProducts(Account a) {
        List<JsonNode> list = onePerProduct(products.values().stream().filter(p -> oldPrice(p) > price(p)).toList());
        return obj("goods_of_week", obj("title", "Товары недели", "goods", arr(products(list, a, false))));
    }

    // ---------------------------------------------------------------- cart

    Line addLine(Account a, long productId, int qty, Integer discountId) {
        JsonNode p = product(productId);
        if (!available(p) && !p.path("byRequest").asBoolean(false)) throw new Fail(NOT_IN_STOCK, "Товара нет в наличии");
        int inPack = p.path("inPack").asInt(1);
        for (Line l : a.cart) {
            if (l.productId == productId && java.util.Objects.equals(l.discountId, discountId)) {
                l.qty = packed(p, l.qty + qty, inPack);
                return l;
            }
        }
        Line l = new Line(++seq, productId, packed(p, qty, inPack));
        l.discountId = discountId;
        a.cart.add(l);
        return l;
    }

    private static int packed(JsonNode p, int qty, int inPack) {
        if (p.path("packOnly").asBoolean(false) && inPack > 1) return ((qty + inPack - 1) / inPack) * inPack;
        return qty;
    }

    /** The goods[i][...] lines of a cart request, in index order. */
    static List<Map<String, String>> goodsLines(Map<String, String> q) {
        TreeMap<Integer, Map<String, String>> lines = new TreeMap<>();
        q.forEach((k, v) -> {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("goods\\[(\\d+)]\\[(\\w+)]").matcher(k);
            if (m.matches()) lines.computeIfAbsent(Integer.parseInt(m.group(1)), i -> new HashMap<>()).put(m.group(2), v);
        });
        return new ArrayList<>(lines.values());
    }

    /** POST user_cart/: adds each line's quantity to the cart (a new product gets a new basket item). */
    ObjectNode cartAdd(Account a, Map<String, String> q) {
        List<Map<String, String>> lines = goodsLines(q);
        if (lines.isEmpty()) throw new Fail(INVALID, "Не выбран товар");
        for (Map<String, String> g : lines) {
            int qty = (int) number(g.get("qty"), 1);
            if (qty <= 0) continue;
            Integer discount = g.containsKey("discountId") ? (int) number(g.get("discountId"), 0) : null;
            JsonNode offer = giftOffer(discount);
            if (offer != null && a.cart.stream().filter(l -> discount.equals(l.discountId)).mapToInt(l -> l.qty).sum() + qty > offer.path("count").asInt())
                throw new Fail(INVALID, "Можно выбрать не больше " + offer.path("count").asInt() + " подарков");
            addLine(a, (long) number(g.get("goods_id"), -1), qty, discount != null && discount != 0 ? discount : null);
        }
        return cart(a);
    }

    /** PUT user_cart/: goods_id is the basket item id (a product id is accepted too); qty 0 removes the line. */
    ObjectNode cartUpdate(Account a, Map<String, String> q) {
        for (Map<String, String> g : goodsLines(q)) {
            long id = (long) number(g.get("goods_id"), -1);
            Line line = a.cart.stream().filter(l -> l.basketId == id).findFirst()
                    .orElseGet(() -> a.cart.stream().filter(l -> l.productId == id).findFirst().orElse(null));
            int qty = (int) number(g.get("qty"), -1);
            if (line == null) {
                if (qty > 0 && products.containsKey(id)) {
                    addLine(a, id, qty, null);
                    continue;
                }
                if (qty == 0) continue;
                throw new Fail(NOT_FOUND, "Товар не найден в корзине");
            }
            if (g.containsKey("useStamps")) line.useStamps = "1".equals(g.get("useStamps")) || "true".equals(g.get("useStamps"));
            if (qty == 0) a.cart.remove(line);
            else if (qty > 0) {
                JsonNode p = product(line.productId);
                line.qty = packed(p, qty, p.path("inPack").asInt(1));
            }
        }
        return cart(a);
    }

    /** GET user_cart/: a promocode param (applyPromoCode) sets or, when empty, removes the code. */
    ObjectNode cartGet(Account a, Map<String, String> q) {
        if (q.containsKey("promocode")) {
            String code = q.get("promocode").trim();
            if (code.isEmpty()) a.promo = null;
            else if (promo(code) == null) throw new Fail(PROMO, "Промокод не найден");
            else a.promo = code;
        }
        return cart(a);
    }

    ObjectNode cartClear(Account a) {
        a.cart.clear();
        a.promo = null;
        a.bonusSub = 0;
        return obj("result", true, "success", "1", "cart_calc", calc(a, a.cart, null, null, 0, null).json);
    }

    ObjectNode cart(Account a) {
        Calc c = calc(a, a.cart, null, null, 0, null);
        ObjectNode param = obj("goods", arr(a.cart.stream().map(l -> goodsItem(a, l)).toList()), "gifts", arr(giftOffers(a, c)),
                "promocode", a.promo, "card", a.card, "delivery_type", "courier", "region_courier_from_dc", false);
        return obj("cart_param", param, "cart_calc", c.json);
    }

    ObjectNode goodsItem(Account a, Line l) {
        JsonNode p = product(l.productId);
        boolean stamps = p.path("stamps").asBoolean(false) && a.stamps > 0;
        boolean gift = giftOffer(l.discountId) != null;
        ObjectNode product = product(p, a, false);
        if (gift) product.put("giftDiscountId", l.discountId);
        return obj("basketItemId", l.basketId, "goods", product, "qty", l.qty, "qtyOriginal", l.qty,
                "discountId", l.discountId == null ? 0 : l.discountId,
                "prices", arr(List.of(obj("price", obj("actual", gift ? 0 : price(p), "old", gift ? 0 : shownOld(p)), "qty", l.qty))),
                "useStamps", l.useStamps && stamps, "canUseStamps", stamps, "canUseStampsAmount", a.stamps);
    }

    /** The gift offer (content "gift_offers") with this discount id, or null. */
    JsonNode giftOffer(Integer discountId) {
        if (discountId == null) return null;
        for (JsonNode o : content.path("gift_offers")) if (o.path("discountId").asInt() == discountId) return o;
        return null;
    }

    /** The gift offers whose minimum the goods total reaches, each with the products to choose from. */
    List<ObjectNode> giftOffers(Account a, Calc c) {
        double goods = 0;
        for (Line l : c.ready) if (giftOffer(l.discountId) == null) goods += price(product(l.productId)) * l.qty;
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode o : content.path("gift_offers")) {
            if (goods < o.path("min_total").asDouble()) continue;
            List<JsonNode> choice = Json.list(o.path("goods")).stream().map(id -> product(id.asLong())).toList();
            out.add(obj("name", o.path("name").asText(), "discountId", o.path("discountId").asInt(), "count", o.path("count").asInt(),
                    "goods", arr(products(choice, a, false))));
        }
        return out;
    }

    JsonNode promo(String code) {
        if (code == null) return null;
        for (JsonNode p : content.path("promo_codes")) if (p.path("code").asText().equalsIgnoreCase(code)) return p;
        for (JsonNode pr : content.path("quest").path("prizes"))
            if (pr.path("promocode").asText().equalsIgnoreCase(code))
                return obj("code", pr.path("promocode").asText(), "kind", "percent", "value", 15, "min_total", 0,
                        "id", pr.path("id").asText(), "text", pr.path("title").asText(), "date_active", "31.12.2030");
        return null;
    }

    ObjectNode personalOffer(JsonNode p) {
        return personalOffer(p, true);
    }

    /** actionType "1": the code can be applied to the cart; "2": it is applied. */
    ObjectNode personalOffer(JsonNode p, boolean applied) {
        String discount = "percent".equals(p.path("kind").asText()) ? p.path("value").asInt() + "%" : p.path("value").asInt() + " ₽";
        return obj("id", p.path("id").asText(), "promocode", p.path("code").asText(), "text", p.path("text").asText(),
                "discount", discount, "date_active", p.path("date_active").asText(), "actionType", applied ? "2" : "1",
                "actionText", applied ? "Применён" : "Применить");
    }

    static final class Calc {
        ObjectNode json;
        double total, delivery, promoOff;
        int bonusUsed;
        final List<Line> ready = new ArrayList<>(), delayed = new ArrayList<>();
    }

    /**
     * The cart arithmetic: sum of actual prices (old prices for the "without discount" row), the
     * promo code (percent or fixed, from a minimum total), 10% off lines paid with stamps, delivery
     * (courier/dostavista below the city's free-delivery threshold), then bonuses (at most the
     * balance and at most bonus_max_share % of the goods). 5% of what is paid in money comes back as bonuses.
     */
    Calc calc(Account a, List<Line> lines, String deliveryType, String shopCode, int bonusSub, Boolean onlyAvailable) {
        return calc(a, lines, deliveryType, shopCode, bonusSub, onlyAvailable, null, null);
    }

    /**
     * Goods on request are priced as the others, left out with onlyAvailable only; wholeDelivery and wholePromo: a split
     * order's share of the purchase's delivery and promo code discount (null: priced for these lines).
     */
    Calc calc(Account a, List<Line> lines, String deliveryType, String shopCode, int bonusSub, Boolean onlyAvailable, Double wholeDelivery, Double wholePromo) {
        Calc c = new Calc();
        JsonNode shop = shopCode == null ? null : shop(shopCode);
        JsonNode loyalty = content.path("loyalty");
        double actual = 0, old = 0, stampsOff = 0;
        for (Line l : lines) {
            JsonNode p = product(l.productId);
            boolean inShop = shop == null || Json.list(shop.path("missing")).stream().noneMatch(m -> m.asLong() == l.productId);
            boolean ready = available(p) && inShop;
            (ready ? c.ready : c.delayed).add(l);
            if (!ready && Boolean.TRUE.equals(onlyAvailable)) continue;
            if (giftOffer(l.discountId) != null) continue;
            actual += price(p) * l.qty;
            old += oldPrice(p) * l.qty;
            if (l.useStamps && p.path("stamps").asBoolean(false) && a.stamps > 0)
                stampsOff += Math.round(price(p) * l.qty * loyalty.path("stamp_discount").asInt() / 100.0);
        }
        JsonNode promo = promo(a.promo);
        double promoOff = 0;
        String promoResult = null;
        if (wholePromo != null) promoOff = wholePromo;
        else if (a.promo != null) {
            if (promo == null) promoResult = "Промокод не найден";
            else if (actual < promo.path("min_total").asDouble()) promoResult = "Промокод действует для заказов от " + promo.path("min_total").asInt() + " ₽";
            else {
                promoOff = "percent".equals(promo.path("kind").asText()) ? Math.round(actual * promo.path("value").asDouble() / 100)
                        : Math.min(promo.path("value").asDouble(), actual);
                promoResult = "Промокод применён: −" + (int) promoOff + " ₽";
            }
        }
        double goods = Math.max(0, actual - promoOff - stampsOff);
        JsonNode city = city(a.cityId);
        double delivery = wholeDelivery == null ? 0 : wholeDelivery;
        if (wholeDelivery == null && ("courier".equals(deliveryType) || "dostavista".equals(deliveryType))) {
            delivery = goods >= city.path("free_delivery_from").asDouble() ? 0 : city.path("delivery_price").asDouble();
            if ("dostavista".equals(deliveryType)) delivery += 150;
        }
        int vulnerable = (int) Math.floor(goods * loyalty.path("bonus_max_share").asInt() / 100.0);
        int bonusUse = a.loggedIn() ? Math.max(0, Math.min(bonusSub, Math.min(a.bonus, vulnerable))) : 0;
        c.total = goods + delivery - bonusUse;
        c.delivery = delivery;
        c.promoOff = Math.min(promoOff, actual - stampsOff);    // the part of the discount these goods can take
        c.bonusUsed = bonusUse;
        int bonusAdd = (int) Math.floor((goods - bonusUse) * loyalty.path("bonus_percent").asInt() / 100.0);
        List<ObjectNode> price = new ArrayList<>(List.of(obj("id", "cart_price_old", "title", "Сумма без скидки", "value", old)));
        if (old - goods > 0) price.add(obj("id", "discount", "title", "Скидка", "value", old - goods));
        price.add(obj("id", "cart_price", "title", "Сумма со скидкой", "value", goods));
        if (deliveryType != null) price.add(obj("id", "delivery", "title", "Доставка", "value", delivery));
        List<ObjectNode> card = new ArrayList<>();
        if (a.loggedIn()) card.add(obj("id", "bonus_add", "title", "Начислим бонусов", "value", bonusAdd));
        if (bonusUse > 0) card.add(obj("id", "bonus_sub", "title", "Списать бонусов", "value", bonusUse));
        List<ObjectNode> stamps = stampsOff > 0 ? List.of(obj("id", "stamps", "title", "Скидка за марки", "value", stampsOff)) : List.of();
        c.json = obj("total_price", obj("actual", c.total, "old", old + delivery), "price_details", arr(price), "card_details", arr(card),
                "stamps_details", arr(stamps), "min_order_price", city.path("min_order").asInt(), "bonus_vulnerable_price", vulnerable,
                "write_off_bonus", bonusUse, "has_coupons", a.loggedIn() && !content.path("promo_codes").isEmpty(),
                "promocode_result", promoResult, "personal_offer", promoOff > 0 ? personalOffer(promo) : null,
                "isPhoneCallAvailable", true,
                "available_goods", arr(c.ready.stream().map(l -> goodsItem(a, l)).toList()),
                "not_available_goods", arr(c.delayed.stream().map(l -> goodsItem(a, l)).toList()));
        return c;
    }

    /** PUT user_cart_coupon/: use=1 applies the code, use=0 removes it; the reply lists the offer the code stands for (an unknown code is an error). */
    ObjectNode coupon(Account a, String code, boolean use) {
        JsonNode p = promo(code);
        if (p == null) throw new Fail(PROMO, "Промокод не найден");
        if (use) a.promo = p.path("code").asText();
        else if (p.path("code").asText().equalsIgnoreCase(a.promo)) a.promo = null;
        return obj("personal_offers", arr(List.of(personalOffer(p, use))), "result", true, "cart_calc", calc(a, a.cart, null, null, 0, null).json);
    }

    ObjectNode coupons(Account a) {
        if (!a.loggedIn()) return obj("personal_offers", arr(List.of()));
        List<ObjectNode> list = new ArrayList<>();
        content.path("promo_codes").forEach(p -> list.add(personalOffer(p, p.path("code").asText().equalsIgnoreCase(a.promo))));
        a.prizeCodes.forEach(c -> list.add(personalOffer(promo(c), c.equalsIgnoreCase(a.promo))));
        return obj("personal_offers", arr(list));
    }

    ObjectNode cartCalc(Account a, Map<String, String> q) {
        if (a.cart.isEmpty()) throw new Fail(EMPTY_CART, "Корзина пуста");
        a.bonusSub = (int) number(q.get("bonusSub"), 0);
        Boolean only = q.containsKey("onlyAvailableGoods") ? "1".equals(q.get("onlyAvailableGoods")) : null;
        return obj("cart_calc", calc(a, a.cart, q.get("deliveryType"), q.get("shopCode"), a.bonusSub, only).json);
    }

    // ---------------------------------------------------------------- checkout

    /** Goods on request are delivered from this many days on (the split's second order). */
    static final int ON_REQUEST_DAYS = 5;

    ArrayNode deliveryRanges() {
        return deliveryRanges(1);
    }

    /** Five days of delivery ranges, the first in this many days. */
    ArrayNode deliveryRanges(int from) {
        List<ObjectNode> out = new ArrayList<>();
        String[] slots = {"10:00–14:00", "14:00–18:00", "18:00–22:00"};
        for (int d = 1; d <= 5; d++) {
            LocalDate day = LocalDate.now().plusDays(from + d - 1);
            List<ObjectNode> intervals = new ArrayList<>();
            for (int i = 0; i < slots.length; i++) intervals.add(obj("title", slots[i], "deliveryIntervalIndex", i, "onlyOnline", false));
            out.add(obj("id", "r" + d, "title", day.format(DMY), "deliveryDate", day.format(DMY), "deliveryDateIndex", d - 1,
                    "deliveryIntervalIndex", 0, "complete", false, "available", obj("day", day.format(DMY), "time", slots[0]),
                    "intervals", arr(intervals)));
        }
        return arr(out);
    }

    ObjectNode cartDelivery(Account a) {
        if (a.cart.isEmpty()) throw new Fail(EMPTY_CART, "Корзина пуста");
        Calc c = calc(a, a.cart, "courier", null, a.bonusSub, null);
        ObjectNode address = a.deliveryAddress != null ? addressNode(a.deliveryAddress) : a.addresses.isEmpty() ? null : addressNode(a.addresses.get(0));
        List<JsonNode> shelters = Json.list(places.path("shelters")).stream().filter(s -> s.path("city_id").asText().equals(a.cityId)).toList();
        String tomorrow = LocalDate.now().plusDays(1).format(DMY);
        int from = c.delayed.isEmpty() ? 1 : ON_REQUEST_DAYS;    // one order comes with its goods on request
        ObjectNode single = obj("title", "Заказ", "date", LocalDate.now().plusDays(from).format(DMY), "price", obj("actual", c.total), "deliveryRanges", deliveryRanges(from),
                "goods", arr(a.cart.stream().map(l -> goodsItem(a, l)).toList()));
        List<ObjectNode> split = new ArrayList<>();
        if (!c.delayed.isEmpty() && !c.ready.isEmpty()) {
            split.add(obj("title", "Сейчас", "date", tomorrow, "deliveryRanges", deliveryRanges(),
                    "goods", arr(c.ready.stream().map(l -> goodsItem(a, l)).toList())));
            split.add(obj("title", "Под заказ", "date", LocalDate.now().plusDays(ON_REQUEST_DAYS).format(DMY), "deliveryRanges", deliveryRanges(ON_REQUEST_DAYS),
                    "goods", arr(c.delayed.stream().map(l -> goodsItem(a, l)).toList())));
        }
        ObjectNode wrapper = obj("address", address, "canSplitOrder", !split.isEmpty(), "hasDelayedGoods", !c.delayed.isEmpty(),
                "cart_calc", c.json, "payment", lastPayment(a, "courier"),
                "courier", obj("available", true, "date", tomorrow, "payment", lastPayment(a, "courier"), "address", address),
                "pickup", obj("available", true, "date", LocalDate.now().format(DMY), "payment", lastPayment(a, "pickup"), "isPvz", false),
                "dobrolap", obj("available", !shelters.isEmpty(), "description", "Передадим заказ в приют", "payment", lastPayment(a, "dobrolap"),
                        "shelter", shelters.isEmpty() ? null : shelterNode(shelters.get(0))),
                "singleOrder", single, "splitOrder", arr(split));
        return obj("cartDelivery", wrapper);
    }

    /** The payment code of the customer's last order of this delivery type (the app preselects it), or "" before the first. */
    private String lastPayment(Account a, String deliveryType) {
        for (int i = a.orderIds.size() - 1; i >= 0; i--) {
            Order o = orders.get(a.orderIds.get(i));
            if (deliveryType.equals(o.deliveryType) && o.payType != null) return o.payType;
        }
        return "";
    }

    /** POST user_cart_delivery/: chooses the delivery address (a saved one by address_id, or address_object[...]). */
    ObjectNode chooseDeliveryAddress(Account a, Map<String, String> q) {
        ObjectNode ad = addressFrom(a, q, "address_object");
        if (ad != null) a.deliveryAddress = ad;
        return cartDelivery(a);
    }

    ObjectNode dostavista(Account a, Map<String, String> q) {
        String cityId = first(q, "city", "city_id");
        if (cityId == null && q.containsKey("addressId")) {
            ObjectNode ad = findAddress(a, q.get("addressId"));
            cityId = ad.path("city").asText();
        }
        boolean ok = "1".equals(cityId == null ? a.cityId : cityId);
        int courier = (int) calc(a, a.cart, "courier", null, 0, null).delivery, express = (int) calc(a, a.cart, "dostavista", null, 0, null).delivery;
        return obj("dostavista", obj("available", ok, "price", ok ? express : 0, "courierPrice", ok ? courier : 0,
                "date", ok ? "Сегодня за 2 часа" : "Недоступно", "shortDate", ok ? "2 ч" : ""), "result", ok);
    }

    /**
     * POST user_cart_order/: turns the cart into an order after checking delivery, place and phone. A courier
     * order with split=1 and goods of both kinds becomes two, as cartDelivery's splitOrder lists them: the goods
     * in stock, then the goods on request (delivered from ON_REQUEST_DAYS on), each priced for its own goods and with
     * its own comment, the purchase's delivery, promo code discount and bonuses with the first (what its goods can't take
     * goes on to the second), so the two add up to the cart's calculation. A pickup with split=1 (the app's "parts")
     * places the goods available now in the shop; the rest stay in the cart.
     */
    ObjectNode placeOrder(Account a, Map<String, String> q) {
        if (a.cart.isEmpty()) throw new Fail(EMPTY_CART, "Корзина пуста");
        String type = q.getOrDefault("cart_param[deliveryType]", "courier");
        Order o = new Order();
        o.acct = a;
        o.deliveryType = type;
        switch (type) {
            case "courier", "dostavista" -> {
                String addressId = q.get("cart_param[addressId]");
                if (addressId != null && !addressId.isBlank()) o.address = findAddress(a, addressId);
                else if (first(q, "cart_param[street]") != null && first(q, "cart_param[house]") != null)
                    o.address = obj("id", newId("a"), "city", q.getOrDefault("cart_param[cityId]", a.cityId), "street_name", q.get("cart_param[street]"),
                            "house", q.get("cart_param[house]"), "str", q.get("cart_param[building]"), "flat", q.get("cart_param[apartment]"), "title", "Адрес доставки");
                else if (a.deliveryAddress != null) o.address = a.deliveryAddress;
                else throw new Fail(INVALID, "Укажите адрес доставки");
            }
            case "pickup" -> {
                String code = q.get("cart_param[deliveryPlaceCode]");
                if (code == null || shop(code) == null) throw new Fail(INVALID, "Выберите магазин");
                o.shopId = code;
            }
            case "dobrolap" -> {
                String shelter = q.get("cart_param[shelter]");
                if (shelter == null || Json.list(places.path("shelters")).stream().noneMatch(s -> s.path("id").asText().equals(shelter)))
                    throw new Fail(INVALID, "Выберите приют");
                o.shelterId = shelter;
            }
            default -> throw new Fail(INVALID, "Неизвестный способ получения");
        }
        o.phone = first(q, "cart_param[phone]") != null ? q.get("cart_param[phone]") : a.phone;
        if (o.phone == null || digits(o.phone).length() < 10) throw new Fail(INVALID, "Укажите телефон");
        o.name = first(q, "cart_param[name]") != null ? q.get("cart_param[name]") : a.firstname;
        o.comment = q.get("cart_param[comment]");
        o.payType = switch (q.getOrDefault("cart_param[paymentId]", "1")) {
            case "2" -> "cashCourier";
            case "3" -> "cashless";
            default -> "cash";
        };
        Calc whole = calc(a, a.cart, type, o.shopId, a.bonusSub, null);
        boolean split = "1".equals(q.get("cart_param[split]")) && "courier".equals(type) && !whole.ready.isEmpty() && !whole.delayed.isEmpty();
        boolean parts = "1".equals(q.get("cart_param[split]")) && "pickup".equals(type) && !whole.ready.isEmpty();
        int from = "courier".equals(type) && !split && !whole.delayed.isEmpty() ? ON_REQUEST_DAYS : 1;    // one order waits for its goods on request
        o.rangeText = q.containsKey("cart_param[deliveryDate]")
                ? rangeText(deliveryRanges(from), q.get("cart_param[deliveryDate]"), q.get("cart_param[deliveryInterval]"))
                : LocalDate.now().plusDays(from).format(DMY);
        if ("pickup".equals(type)) o.rangeText = pickupDay(shop(o.shopId), whole, parts).format(DMY);    // the day the store step showed
        List<Order> placed = new ArrayList<>(List.of(o));
        if (split) {
            Order later = o.sibling();
            later.comment = q.get("cart_param[secondComment]");
            later.rangeText = q.containsKey("cart_param[secondDeliveryDate]")
                    ? rangeText(deliveryRanges(ON_REQUEST_DAYS), q.get("cart_param[secondDeliveryDate]"), q.get("cart_param[secondDeliveryInterval]"))
                    : LocalDate.now().plusDays(ON_REQUEST_DAYS).format(DMY);
            placed.add(later);
        }
        int bonusLeft = whole.bonusUsed;
        double promoLeft = whole.promoOff;
        for (Order p : placed) {
            List<Line> lines = parts || split && p == o ? whole.ready : split ? whole.delayed : a.cart;
            Calc c = calc(a, lines, type, p.shopId, bonusLeft, null, split ? (p == o ? whole.delivery : 0.0) : null, split ? promoLeft : null);
            bonusLeft -= c.bonusUsed;
            promoLeft -= c.promoOff;
            for (Line l : lines) {
                Line copy = new Line(l.basketId, l.productId, l.qty);
                copy.useStamps = l.useStamps;
                p.lines.add(copy);
            }
            p.calc = c.json;
            p.id = String.valueOf(++orderSeq);
            p.created = LocalDateTime.now();
            orders.put(p.id, p);
            a.orderIds.add(p.id);
            if (a.loggedIn()) {
                a.bonus -= c.bonusUsed;
                a.bonusOutgo += c.bonusUsed;
                a.stamps += (int) (c.total / content.path("loyalty").path("stamp_rate").asInt());
            }
            a.messages.add(0, obj("id", newId("m"), "title", "Заказ №" + p.id + " оформлен", "text", "Мы сообщим, когда он будет готов.",
                    "date", LocalDate.now().format(DMY), "read", false, "options", obj("type", "status", "id", p.id, "title", "Заказ №" + p.id)));
        }
        if (a.promo != null) a.usedPromos.add(a.promo);
        a.promo = null;
        a.cart.retainAll(parts ? whole.delayed : List.of());
        a.bonusSub = 0;
        return obj("cart_order", arr(placed.stream().map(this::order).toList()), "order_id", o.id, "result", true, "success", "1");
    }

    /** "dd.MM.yyyy, hh:mm–hh:mm" of the range and interval chosen by index (clamped), or null when none is chosen. */
    static String rangeText(ArrayNode ranges, String date, String interval) {
        if (date == null) return null;
        int d = (int) number(date, 0), i = (int) number(interval, 0);
        JsonNode r = ranges.get(Math.max(0, Math.min(d, ranges.size() - 1)));
        JsonNode slot = r.path("intervals").get(Math.max(0, Math.min(i, r.path("intervals").size() - 1)));
        return r.path("deliveryDate").asText() + ", " + slot.path("title").asText();
    }

    static String statusTitle(String s) {
        return switch (s) {
            case "processing" -> "Собирается";
            case "ready" -> "В пункте выдачи";
            case "delivering" -> "Передан курьеру";
            case "done" -> "Исполнен";
            case "cancelled" -> "Отменен";
            default -> "Новый";
        };
    }

    static boolean active(Order o) {
        return !"done".equals(o.status) && !"cancelled".equals(o.status);
    }

    ObjectNode order(Order o) {
        Account a = o.acct;
        boolean online = "cashless".equals(o.payType) || "googlepay".equals(o.payType);
        int qty = o.lines.stream().mapToInt(l -> l.qty).sum();
        JsonNode shop = o.shopId == null ? null : shop(o.shopId);
        String addressText = shop != null ? shop.path("address").asText() : o.address != null ? addressText(o.address)
                : o.shelterId != null ? "Приют" : null;
        int deliveryCode = switch (o.deliveryType) {
            case "pickup" -> 5;
            case "dobrolap" -> 8;
            case "dostavista" -> 2;
            default -> 1;
        };
        List<String> icons = o.lines.stream().map(l -> img("p" + l.productId + "_1")).toList();
        JsonNode shelter = o.shelterId == null ? null : Json.list(places.path("shelters")).stream()
                .filter(s -> s.path("id").asText().equals(o.shelterId)).findFirst().orElse(null);
        ObjectNode param = obj("goods", arr(o.lines.stream().map(l -> goodsItem(a, l)).toList()), "delivery_type", deliveryCode,
                "deliveryType", o.deliveryType, "delivery_place", o.address == null ? null : addressNode(o.address),
                "comment", o.comment, "phone", o.phone, "deliveryDateTimeText", o.rangeText == null ? o.created.toLocalDate().plusDays(1).format(DMY) : o.rangeText,
                "addressText", addressText, "goodsInfo", qty + " шт. на " + Math.round(o.calc.path("total_price").path("actual").asDouble()) + " ₽", "isOrderInPvz", shop != null && shop.path("pvz").asBoolean(false),
                "icons", shelter != null ? dobrolapIcons(shelter)
                        : obj("mainIcon", icons.isEmpty() ? null : icons.get(0), "fantIcons", icons.size() > 1 ? icons.subList(1, icons.size()) : List.of()),
                "text", shelter == null ? null : dobrolapText(o, shelter, qty),
                "card", a.card, "card_used", a.card, "activeDobrolap", o.shelterId != null);
        return obj("id", o.id, "date", o.created.format(DMY), "time", o.created.format(HM),
                "status", obj("code", o.status, "title", statusTitle(o.status)), "paid", o.paid, "completed", !active(o),
                "is_online", online, "review_enabled", "done".equals(o.status), "canBePaid", online && !o.paid && active(o),
                "canBeCanceled", "new".equals(o.status) || "processing".equals(o.status), "isFirst", a.orderIds.indexOf(o.id) == 0,
                "qtyOriginal", qty, "trackingCode", "delivering".equals(o.status) ? "TRK" + o.id : null,
                "cart_calc", o.calc, "cart_param", param);
    }

    /** A shelter order's ticket pictures: the shelter's, and the cards (content's dobrolap_fants) that each hide the order's gift coupon. */
    ObjectNode dobrolapIcons(JsonNode shelter) {
        return obj("mainIcon", img("shelter_" + shelter.path("id").asText()),
                "fantIcons", Json.list(content.path("dobrolap_fants")).stream().map(f -> img("fant_" + f.asText())).toList());
    }

    /** A shelter order's ticket texts, from the order and its shelter. */
    ObjectNode dobrolapText(Order o, JsonNode shelter, int qty) {
        return obj("title", "Спасибо за помощь!", "titleOrder", "Заказ №" + o.id,
                "description", "Передадим " + qty + " шт. в " + shelter.path("title").asText() + ": " + shelter.path("address").asText(),
                "titleThank", shelter.path("title").asText() + " благодарит вас", "descriptionFirstThank", shelter.path("description").asText(),
                "descriptionSecondThank", "Сообщим, когда заказ доставят в приют.",
                "titleNow", "Выберите подарок", "descriptionNow", "Нажмите на любую карточку: за ней промокод для вас.");
    }

    Order findOrder(Account a, String id) {
        Order o = id == null ? null : orders.get(id.trim());
        if (o == null || o.acct != a) throw new Fail(NOT_FOUND, "Заказ не найден");
        return o;
    }

    ObjectNode orderList(Account a, Map<String, String> q) {
        boolean activeOnly = "1".equals(q.get("activeOrders"));
        List<ObjectNode> list = new ArrayList<>();
        for (int i = a.orderIds.size() - 1; i >= 0; i--) {
            Order o = orders.get(a.orderIds.get(i));
            if (!activeOnly || active(o)) list.add(order(o));
        }
        return page(list, q, 10, "orderList");
    }

    ObjectNode orderInfo(Account a, String id) {
        return obj("order", order(findOrder(a, id)));
    }

    ObjectNode cancelOrder(Account a, String id) {
        Order o = findOrder(a, id);
        if (!"new".equals(o.status) && !"processing".equals(o.status)) throw new Fail(INVALID, "Заказ уже нельзя отменить");
        o.status = "cancelled";
        if (a.loggedIn()) {
            int used = o.calc.path("write_off_bonus").asInt();
            a.bonus += used;
            a.bonusOutgo -= used;
            a.stamps = Math.max(0, a.stamps - (int) (o.calc.path("total_price").path("actual").asDouble() / content.path("loyalty").path("stamp_rate").asInt()));
        }
        return obj("order", order(o), "result", true, "success", "1");
    }

    /** pay/: cash types only record the choice; online payment gets a form URL on this server that never completes (unpaid). */
    ObjectNode pay(Account a, Map<String, String> q) {
        Order o = findOrder(a, q.get("order_id"));
        if (o.paid) throw new Fail(INVALID, "Заказ уже оплачен");
        if (!active(o)) throw new Fail(INVALID, "Заказ отменён");
        String type = q.getOrDefault("payType", "cashless");
        if ("googlepay".equals(type) || "android".equals(type)) throw new Fail(PAYMENT, "Оплата Google Pay сейчас недоступна");
        if ("cash".equals(type) || "cashCourier".equals(type) || "cashlessCourier".equals(type)) {
            o.payType = type;
            return obj("order_id", o.id, "result", true);
        }
        o.payType = "cashless";
        return obj("order_id", o.id, "formUrl", base + "payment/form/?order_id=" + o.id, "result", true);
    }

    ObjectNode payOrderNumber(Account a, Map<String, String> q) {
        Order o = findOrder(a, q.get("order_id"));
        o.payType = q.getOrDefault("payType", o.payType);
        return obj("order_id", o.id, "result", true);
    }

    /** order_sms/: "sends" the order details by SMS; the code sent becomes lastCode. */
    ObjectNode orderSms(Account a, Map<String, String> q) {
        Order o = findOrder(a, first(q, "id", "order_id"));
        sendCode(o.phone, "order");
        return obj("order_id", o.id, "result", true, "success", "1");
    }

    ObjectNode dobrolapCoupon(Account a, String orderId) {
        Order o = findOrder(a, orderId);
        if (o.shelterId == null || !o.paid) throw new Fail(INVALID, "Подарок выдаётся за оплаченный заказ в приют");
        JsonNode p = content.path("promo_codes").get(0);
        return obj("dobrolap_coupon", obj("personal_offer", personalOffer(p),
                "text", obj("title", "Спасибо за помощь приюту!", "description", "Заказ №" + o.id + " передан в приют.",
                        "titleUse", "Ваш промокод", "descriptionUse", p.path("text").asText())), "result", true);
    }

    // ---------------------------------------------------------------- user, settings, cards

    ObjectNode user(Account a) {
        JsonNode city = city(a.cityId);
        List<ObjectNode> segments = new ArrayList<>();
        List<Long> bought = boughtIds(a);
        content.path("segments").path("segments").forEach(s -> {
            boolean done = boughtFrom(bought, s.path("categories"));
            List<ObjectNode> sectors = new ArrayList<>();
            s.path("sectors").forEach(x -> sectors.add(obj("id", x.path("id").asText(), "title", x.path("title").asText(),
                    "done", boughtFrom(bought, x.path("categories")))));
            JsonNode offer = null;
            for (JsonNode p : content.path("promo_codes")) if (p.path("id").asText().equals(s.path("offer").asText())) offer = p;
            segments.add(obj("id", s.path("id").asText(), "title", s.path("title").asText(), "desc", s.path("desc").asText(),
                    "color", s.path("color").asText(), "shareId", s.path("shareId").asText(), "done", done, "sectors", arr(sectors),
                    "personal_offer", offer == null ? null : personalOffer(offer)));
        });
        boolean noProtection = a.pets.stream().anyMatch(p -> p.path("remedies").isEmpty());
        return obj("id", a.id, "phone", a.phone, "email", a.email, "firstname", name(a.firstname), "lastname", name(a.lastname), "midname", name(a.midname),
                "birthdate", name(a.birthdate), "card", a.card == null ? null : obj("title", "Карта Лапи", "number", a.card, "barcode", a.card,
                        "picture", img("card"), "balance", a.bonus, "sale_amount", content.path("loyalty").path("bonus_percent").asInt(), "temp_income", 0),
                "stamps_income", a.stamps, "is_game_active", true, "stamps_chances_active", true, "stamps_chances", String.valueOf(a.chances),
                "stamps_chance_updated_at", a.chanceDate, "stamps_october_active", true, "has_promocodes", true,
                "retail_rocket_partner_id", "lapy-partner", "retail_rocket_api_key", "lapy-rr-key", "session_external_id", a.id,
                "is_online_check", a.onlineCheck, "dorsalin_agreed", a.dorsalinAgreed, "dorsalin_verified", Boolean.TRUE.equals(a.dorsalinAgreed),
                "location", cityNode(city), "caring_owner", true, "show_add_pet_popup", a.pets.isEmpty(),
                "show_add_pet_protection_popup", noProtection, "segments", arr(segments));
    }

    /** Whether any bought product lies in one of these categories. */
    private boolean boughtFrom(List<Long> bought, JsonNode categories) {
        return bought.stream().anyMatch(id -> Json.list(products.get(id).path("categories")).stream()
                .anyMatch(c -> Json.list(categories).stream().anyMatch(x -> x.asLong() == c.asLong())));
    }

    ObjectNode userInfo(Account a) {
        return obj("user", a.loggedIn() ? user(a) : null, "settings", a.settings);
    }

    ObjectNode updateUser(Account a, Map<String, String> q) {
        requireAccount(a);
        String email = q.get("user[email]");
        if (email != null && !email.isBlank() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(INVALID, "Неверный формат e-mail");
        if (q.containsKey("user[firstname]")) a.firstname = q.get("user[firstname]");
        if (q.containsKey("user[lastname]")) a.lastname = q.get("user[lastname]");
        if (q.containsKey("user[midname]")) a.midname = q.get("user[midname]");
        if (q.containsKey("user[birthdate]")) a.birthdate = given(q.get("user[birthdate]"));
        if (q.containsKey("user[email]")) a.email = email;
        if (q.containsKey("user[locationId]")) a.cityId = city(q.get("user[locationId]")).path("id").asText();
        if (q.containsKey("user[dorsalin_agreed]")) a.dorsalinAgreed = "1".equals(q.get("user[dorsalin_agreed]"));
        if (q.containsKey("user[is_online_check]")) a.onlineCheck = "1".equals(q.get("user[is_online_check]"));
        return obj("user", user(a), "result", true);
    }

    private void requireAccount(Account a) {
        if (!a.loggedIn()) throw new Fail(AUTH, "Войдите в аккаунт");
    }

    ObjectNode settings(Account a) {
        return obj("settings", a.settings);
    }

    ObjectNode updateSettings(Account a, Map<String, String> q) {
        q.forEach((k, v) -> {
            if (k.startsWith("settings[") && k.endsWith("]")) a.settings.put(k.substring(9, k.length() - 1), "1".equals(v) || "true".equals(v));
        });
        return obj("settings", a.settings, "result", true);
    }

    ObjectNode bonus(Account a) {
        return obj("bonus", obj("amount", a.bonus, "total_income", a.bonusIncome, "total_outgo", a.bonusOutgo,
                "next_stage", Math.max(0, content.path("loyalty").path("next_stage").asDouble() - a.bonusIncome)));
    }

    static boolean validCard(String number) {
        return number != null && number.trim().matches("\\d{13}");
    }

    ObjectNode cardActivated(String number) {
        if (!validCard(number)) throw new Fail(INVALID, "Номер карты должен состоять из 13 цифр");
        boolean taken = accounts.values().stream().anyMatch(a -> number.trim().equals(a.card));
        return obj("activated", taken, "feedback_text", taken ? "Карта уже активирована" : "Карту можно активировать");
    }

    ObjectNode addCard(Account a, Map<String, String> q) {
        requireAccount(a);
        String number = q.get("new_card_number");
        if (!validCard(number)) throw new Fail(INVALID, "Номер карты должен состоять из 13 цифр");
        if (accounts.values().stream().anyMatch(o -> o != a && number.trim().equals(o.card))) throw new Fail(INVALID, "Карта привязана к другому аккаунту");
        a.card = number.trim();
        if (first(q, "first_name") != null) a.firstname = q.get("first_name");
        if (first(q, "last_name") != null) a.lastname = q.get("last_name");
        if (first(q, "patronymic") != null) a.midname = q.get("patronymic");
        if (first(q, "birth_date") != null) a.birthdate = q.get("birth_date");
        if (first(q, "email") != null) a.email = q.get("email");
        return obj("feedback_text", "Карта привязана", "activated", true, "user", user(a));
    }

    /** A name or birthday the customer hasn't given goes out empty, not null (the app prints names as they come, and its User reads a null birthday as "null"). */
    private static String name(String given) {
        return given == null ? "" : given;
    }

    /** A birthday a save posts as not given (empty, or the "null" the app's User writes for none) is kept as not given. */
    private static String given(String posted) {
        return posted == null || posted.isBlank() || "null".equals(posted) ? null : posted;
    }

    ObjectNode profileNode(Account a) {
        return obj("first_name", name(a.firstname), "last_name", name(a.lastname), "patronymic", name(a.midname), "email", a.email,
                "phone", a.phone, "birth_date", a.birthdate);
    }

    ObjectNode cardChangeValidate(Account a, String number) {
        requireAccount(a);
        if (!validCard(number)) throw new Fail(INVALID, "Номер карты должен состоять из 13 цифр");
        return obj("profile", profileNode(a), "result", true);
    }

    ObjectNode cardChangeConfirm(Account a, Map<String, String> q) {
        requireAccount(a);
        String phone = first(q, "profile[phone]");
        return sendCode(phone == null ? a.phone : phone, "card_change");
    }

    ObjectNode cardChangePin(Account a, Map<String, String> q) {
        requireAccount(a);
        checkCode(q.get("captcha_id"), q.get("captcha_value"), null);
        String number = q.get("profile[new_card_number]");
        if (!validCard(number)) throw new Fail(INVALID, "Номер карты должен состоять из 13 цифр");
        a.card = number.trim();
        if (first(q, "profile[first_name]") != null) a.firstname = q.get("profile[first_name]");
        if (first(q, "profile[last_name]") != null) a.lastname = q.get("profile[last_name]");
        if (first(q, "profile[email]") != null) a.email = q.get("profile[email]");
        return obj("change_result", true, "feedback_text", "Карта заменена", "user", user(a));
    }

    ObjectNode emailVerify(Account a) {
        requireAccount(a);
        if (a.email == null || a.email.isBlank()) throw new Fail(INVALID, "Укажите e-mail в профиле");
        sendCode(a.email, "email");
        return obj("result", true);
    }

    ObjectNode disposableToken() {
        return obj("disposableToken", String.format("%08d", random.nextInt(100_000_000)));
    }

    // ---------------------------------------------------------------- messages

    ObjectNode messages(Account a, String pushToken) {
        if (pushToken != null && !pushToken.isBlank()) a.pushToken = pushToken;
        List<ObjectNode> list = a.messages.stream().map(m -> Json.copy(m).put("is_read", m.path("read").asBoolean())).toList();
        return obj("message", arr(list), "messages", arr(list));
    }

    ObjectNode findMessage(Account a, String id) {
        return a.messages.stream().filter(m -> m.path("id").asText().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "Сообщение не найдено"));
    }

    ObjectNode readMessage(Account a, String id) {
        findMessage(a, id).put("read", true);
        return obj("result", true);
    }

    ObjectNode deleteMessage(Account a, String id) {
        a.messages.remove(findMessage(a, id));
        return obj("result", true);
    }

    // ---------------------------------------------------------------- addresses, delivery mode

    String addressText(JsonNode ad) {
        StringBuilder sb = new StringBuilder(city(ad.path("city").asText()).path("title").asText()).append(", ")
                .append(ad.path("street_name").asText()).append(", ").append(ad.path("house").asText());
        if (!ad.path("flat").asText().isEmpty()) sb.append(", кв. ").append(ad.path("flat").asText());
        return sb.toString();
    }

    ObjectNode addressNode(JsonNode ad) {
        ObjectNode n = Json.copy(ad);
        n.set("city", cityNode(city(ad.path("city").asText())));
        n.put("delivery_mode_available", "1".equals(ad.path("city").asText()));
        return n;
    }

    ObjectNode findAddress(Account a, String id) {
        return a.addresses.stream().filter(x -> x.path("id").asText().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "Адрес не найден"));
    }

    /** address_id, or prefix[street_name]/[house]/[city][id]/... (prefix "address" or "address_object"). */
    ObjectNode addressFrom(Account a, Map<String, String> q, String prefix) {
        String id = first(q, "address_id", prefix + "[id]");
        if (id != null && !q.containsKey(prefix + "[street_name]")) return findAddress(a, id);
        if (!q.containsKey(prefix + "[street_name]") && !q.containsKey(prefix + "[house]")) return null;
        if (first(q, prefix + "[street_name]") == null || first(q, prefix + "[house]") == null) throw new Fail(INVALID, "Укажите улицу и дом");
        String cityId = first(q, prefix + "[city][id]");
        if (cityId == null) cityId = cityIdByTitle(first(q, prefix + "[city][title]"), a.cityId);   // a point picked on the map names its city by title only
        ObjectNode n = obj("id", id == null ? newId("a") : id, "city", city(cityId).path("id").asText());
        for (String k : List.of("title", "street_name", "house", "str", "flat", "details", "floor", "porch", "doorphone", "lat", "lon"))
            Json.put(n, k, q.get(prefix + "[" + k + "]"));
        return n;
    }

    String cityIdByTitle(String title, String otherwise) {
        for (JsonNode c : places.path("cities")) if (c.path("title").asText().equals(title)) return c.path("id").asText();
        return otherwise;
    }

    ObjectNode addresses(Account a) {
        return obj("address", arr(a.addresses.stream().map(this::addressNode).toList()));
    }

    ObjectNode addAddress(Account a, Map<String, String> q) {
        ObjectNode n = addressFrom(a, q, "address");
        if (n == null) throw new Fail(INVALID, "Укажите улицу и дом");
        a.addresses.add(n);
        return addresses(a).put("feedback_text", "Адрес сохранён").put("result", true);
    }

    ObjectNode updateAddress(Account a, Map<String, String> q) {
        ObjectNode old = findAddress(a, q.get("address[id]"));
        ObjectNode n = addressFrom(a, q, "address");
        a.addresses.set(a.addresses.indexOf(old), n);
        return addresses(a).put("feedback_text", "Адрес изменён").put("result", true);
    }

    ObjectNode deleteAddress(Account a, String id) {
        a.addresses.remove(findAddress(a, id));
        return addresses(a).put("feedback_text", "Адрес удалён").put("result", true);
    }

    /** check_address/: can "delivery in 2 hours" reach this address (Moscow only)? */
    ObjectNode checkAddress(Account a, Map<String, String> q) {
        ObjectNode ad = addressFrom(a, q, "address_object");
        boolean available = ad == null ? a.deliveryMode : "1".equals(ad.path("city").asText());
        return obj("success", true, "available", available, "shop", available ? "s1" : null);
    }

    ObjectNode applyAddress(Account a, Map<String, String> q) {
        ObjectNode ad = addressFrom(a, q, "address_object");
        if (ad == null) ad = a.deliveryAddress;   // no address given: the one of the entry point is applied again
        if (ad == null || !"1".equals(ad.path("city").asText())) return obj("success", false, "available", false);
        a.deliveryMode = true;
        a.deliveryAddress = ad;
        return obj("success", true, "available", true, "shop", "s1");
    }

    ObjectNode disableDeliveryMode(Account a) {
        a.deliveryMode = false;
        return obj("success", true);
    }

    ObjectNode entryPoints(Account a) {
        List<ObjectNode> list = new ArrayList<>();
        content.path("entry_points").forEach(e -> {
            ObjectNode n = Json.copy(e);
            n.put("picture", img("entry_" + e.path("id").asText()));
            n.put("image", img("entry_" + e.path("id").asText()));
            if ("delivery_mode".equals(e.path("id").asText())) {
                n.put("active", a.deliveryMode);
                Json.put(n, "address", a.deliveryAddress == null ? null : addressText(a.deliveryAddress));
                Json.put(n, "address_id", a.deliveryAddress == null ? null : a.deliveryAddress.path("id").asText());
            }
            list.add(n);
        });
        return obj("entry_points", arr(list));
    }

    // ---------------------------------------------------------------- places

    ArrayNode cities() {
        return arr(Json.list(places.path("cities")).stream().map(this::cityNode).toList());
    }

    ArrayNode searchCities(String text) {
        String t = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return arr(Json.list(places.path("cities")).stream().filter(c -> c.path("title").asText().toLowerCase(Locale.ROOT).contains(t))
                .map(this::cityNode).toList());
    }

    /** Kilometres on the Earth's WGS84 ellipsoid (Vincenty's inverse formula), as the app's Location.distanceBetween measures a shop's distance. */
    static double distance(JsonNode node, double lat, double lon) {
        double a = 6378137.0, b = 6356752.3142, f = (a - b) / a, l = Math.toRadians(lon - node.path("lon").asDouble());
        double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(node.path("lat").asDouble()))), u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat)));
        double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1), sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
        double lambda = l, sigma = 0, sinSigma = 0, cosSigma = 0, cosSqAlpha = 0, cos2Sm = 0;
        for (int i = 0; i < 20; i++) {
            double before = lambda, t1 = cosU2 * Math.sin(lambda), t2 = cosU1 * sinU2 - sinU1 * cosU2 * Math.cos(lambda);
            sinSigma = Math.sqrt(t1 * t1 + t2 * t2);
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * Math.cos(lambda);
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = sinSigma == 0 ? 0 : cosU1 * cosU2 * Math.sin(lambda) / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            cos2Sm = cosSqAlpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double c = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
            lambda = l + (1 - c) * f * sinAlpha * (sigma + c * sinSigma * (cos2Sm + c * cosSigma * (-1 + 2 * cos2Sm * cos2Sm)));
            if (Math.abs((lambda - before) / lambda) < 1e-12) break;
        }
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b), bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = bigB * sinSigma * (cos2Sm + bigB / 4 * (cosSigma * (-1 + 2 * cos2Sm * cos2Sm)
                - bigB / 6 * cos2Sm * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2Sm * cos2Sm)));
        return b * bigA * (sigma - deltaSigma) / 1000;
    }

    ObjectNode nearestCity(Map<String, String> q) {
        double lat = number(q.get("lat"), Double.NaN), lon = number(q.get("lon"), Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon)) throw new Fail(INVALID, "Не удалось определить местоположение");
        JsonNode best = Json.list(places.path("cities")).stream().min(Comparator.comparingDouble(c -> distance(c, lat, lon))).orElseThrow();
        return obj("city", cityNode(best));
    }

    ObjectNode userCities(Account a) {
        Set<String> ids = new LinkedHashSet<>(List.of(a.cityId));
        a.addresses.forEach(ad -> ids.add(ad.path("city").asText()));
        return obj("cities", cities(), "user_cities", arr(ids.stream().map(id -> cityNode(city(id))).toList()));
    }

    JsonNode station(String id) {
        for (JsonNode line : places.path("metro"))
            for (JsonNode s : line.path("stations")) if (s.path("id").asText().equals(id)) return obj("line", line, "station", s);
        return null;
    }

    ObjectNode shopNode(JsonNode s, Double lat, Double lon) {
        JsonNode st = station(s.path("metro").asText());
        List<ObjectNode> services = Json.strings(s.path("services")).stream().map(t -> obj("title", t, "image", img("service"))).toList();
        ObjectNode n = obj("id", s.path("id").asText(), "title", s.path("title").asText(), "address", s.path("address").asText(),
                "city_id", s.path("city_id").asLong(), "lat", s.path("lat").asText(), "lon", s.path("lon").asText(),
                "phone", s.path("phone").asText(), "worktime", s.path("worktime").asText(), "picture", img("shop_" + s.path("id").asText()),
                "url", base + "shop/" + s.path("id").asText() + "/", "isPvz", s.path("pvz").asBoolean(false), "service", arr(services),
                "metro_name", st == null ? null : st.path("station").path("title").asText(),
                "metro_color", st == null ? null : st.path("line").path("color").asText(),
                "payments", arr(List.of(obj("code", "cash", "name", "Наличные"), obj("code", "card", "name", "Карта"))),
                "details", lat == null ? null : String.format(RU, "%.1f км", distance(s, lat, lon)));
        if (s.path("pvz").asBoolean(false)) n.put("daysToStore", s.path("days_to_store").asInt());
        return n;
    }

    List<JsonNode> shopsIn(String cityId) {
        return Json.list(places.path("shops")).stream().filter(s -> cityId == null || s.path("city_id").asText().equals(cityId)).toList();
    }

    static Double coord(Map<String, String> q, String k) {
        double v = number(q.get(k), Double.NaN);
        return Double.isNaN(v) ? null : v;
    }

    ObjectNode shopList(Map<String, String> q) {
        Double lat = coord(q, "lat"), lon = coord(q, "lon");
        Set<String> stations = q.entrySet().stream().filter(e -> e.getKey().startsWith("metro_station[")).map(Map.Entry::getValue).collect(Collectors.toSet());
        List<JsonNode> shops = new ArrayList<>(shopsIn(q.get("city_id")).stream()
                .filter(s -> stations.isEmpty() || stations.contains(s.path("metro").asText())).toList());
        if (lat != null && lon != null) shops.sort(Comparator.comparingDouble(s -> distance(s, lat, lon)));
        return obj("shops", arr(shops.stream().map(s -> shopNode(s, lat, lon)).toList()));
    }

    ObjectNode metro(String cityId) {
        List<ObjectNode> lines = Json.list(places.path("metro")).stream().filter(l -> cityId == null || l.path("city_id").asText().equals(cityId))
                .map(l -> obj("id", l.path("id").asInt(), "title", l.path("title").asText(), "color", l.path("color").asText().replace("#", ""), "stations", l.path("stations")))   // lines carry bare hex (MetroLine adds the "#")
                .toList();
        return obj("metro", arr(lines));
    }

    ObjectNode shopsForProduct(Account a, Map<String, String> q) {
        long id = pid(product((long) number(q.get("product_id"), -1)));
        Double lat = coord(q, "lat"), lon = coord(q, "lon");
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode s : shopsIn(q.getOrDefault("city_id", a.cityId))) {
            boolean has = available(products.get(id)) && Json.list(s.path("missing")).stream().noneMatch(m -> m.asLong() == id);
            ObjectNode n = shopNode(s, lat, lon);
            n.put("availability_status", has ? "available" : "available_later");
            n.put("productQuantityString", has ? "В наличии" : "Под заказ, 3–5 дней");
            int days = pickupDays(s, !has);    // the checkout's rule for a shop's goods
            n.put("pickupDate", LocalDate.now().plusDays(days).format(DMY));
            n.put("daysToStore", has ? Math.max(1, s.path("days_to_store").asInt()) : days);   // a count of days, one or more, as places.json's
            n.put("isByRequest", !has);
            out.add(n);
        }
        return obj("shops", arr(out));
    }

    ObjectNode shopsForCart(Account a, Map<String, String> q) {
        Double lat = coord(q, "lat"), lon = coord(q, "lon");
        List<JsonNode> shops = new ArrayList<>(shopsIn(a.cityId));
        if (lat != null && lon != null && lat != 0) shops.sort(Comparator.comparingDouble(s -> distance(s, lat, lon)));
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode s : shops) {
            Calc c = calc(a, a.cart, "pickup", s.path("id").asText(), 0, null);
            ObjectNode n = shopNode(s, lat, lon);
            String availability = c.delayed.isEmpty() ? "available" : c.ready.isEmpty() ? "available_later" : "available_part";
            n.put("availability", c.delayed.isEmpty() ? "full" : c.ready.isEmpty() ? "delay" : "parts");
            n.put("availability_status", availability);
            n.set("availableGoods", arr(c.ready.stream().map(l -> goodsItem(a, l)).toList()));
            n.set("delayedGoods", arr(c.delayed.stream().map(l -> goodsItem(a, l)).toList()));
            String today = pickupDay(s, c, true).format(DMY), later = pickupDay(s, c, false).format(DMY);
            n.put("pickupAllGoodsTitle", c.delayed.isEmpty() ? "Заберите " + inDays(pickupDays(s, c, true)) : "Все товары " + later);
            n.put("pickupAllGoodsFullDate", c.delayed.isEmpty() ? today : later);
            n.put("pickupAllGoodsShortDate", inDays(pickupDays(s, c, false)));
            n.put("pickupAvailableGoodsTitle", "В наличии: " + c.ready.size());
            n.put("pickupDelayedGoodsTitle", "Под заказ: " + c.delayed.size());
            n.put("pickupFewGoodsFullDate", today);
            n.put("pickupFewGoodsShortDate", inDays(pickupDays(s, c, true)));
            out.add(n);
        }
        String sortBy = q.getOrDefault("sort_by", "distance"), order = "desc".equalsIgnoreCase(q.get("sort_order")) ? "desc" : "asc";
        if ("availability".equals(sortBy))
            out.sort(Comparator.comparingInt(n -> n.path("delayedGoods").size()));
        else if ("address".equals(sortBy)) out.sort(Comparator.comparing(n -> n.path("address").asText()));
        else if ("metro".equals(sortBy)) out.sort(Comparator.comparing(n -> n.path("metro_name").asText("")));
        if ("desc".equals(order)) java.util.Collections.reverse(out);
        ObjectNode applied = obj("title", sortBy, "method", order);
        return obj("sortShops", obj("shopsForOrder", arr(out), "availableSort", applied), "shopsForOrder", arr(out));
    }

    /** The day a pickup's goods wait in the shop (parts: those available now; else all of them). */
    static LocalDate pickupDay(JsonNode shop, Calc c, boolean parts) {
        return LocalDate.now().plusDays(pickupDays(shop, c, parts));
    }

    /** Today at a shop, after its days at a pickup point; at least 4 days when goods are still to come and all are taken. */
    static int pickupDays(JsonNode shop, Calc c, boolean parts) {
        return pickupDays(shop, !parts && !c.delayed.isEmpty());
    }

    /** waiting: goods still to come are taken too. */
    static int pickupDays(JsonNode shop, boolean waiting) {
        int days = shop.path("pvz").asBoolean(false) ? Math.max(1, shop.path("days_to_store").asInt()) : 0;
        return waiting ? Math.max(4, days) : days;
    }

    /** "сегодня", "завтра", "через 4 дня", "через 5 дней". */
    static String inDays(int d) {
        if (d < 2) return d == 0 ? "сегодня" : "завтра";
        int last = d % 10, tens = d % 100 / 10;
        return "через " + d + (tens != 1 && last == 1 ? " день" : tens != 1 && last >= 2 && last <= 4 ? " дня" : " дней");
    }

    ObjectNode shelterNode(JsonNode s) {
        return obj("id", s.path("id").asText(), "title", s.path("title").asText(), "name", s.path("title").asText(),
                "address", s.path("address").asText(), "description", s.path("description").asText(), "picture", img("shelter_" + s.path("id").asText()));
    }

    ObjectNode shelters(Account a) {
        return obj("shelters", arr(Json.list(places.path("shelters")).stream().map(this::shelterNode).toList()));
    }

    // ---------------------------------------------------------------- content

    ObjectNode banners(String tag, String cityId) {
        List<ObjectNode> list = new ArrayList<>();
        content.path("banners").forEach(b -> {
            boolean inCity = !b.has("cities") || cityId == null || Json.strings(b.path("cities")).contains(cityId);
            if (b.path("tag").asText().equals(tag) && inCity)
                list.add(obj("id", b.path("id").asInt(), "title", b.path("title").asText(), "type", b.path("type").asText(),
                        "target", b.path("target").asText(), "target_alt", b.path("target_alt").asText(""), "delay", b.path("delay").asInt(5),
                        "picture", img("banner_" + b.path("id").asInt())));
        });
        return obj("banners", arr(list));
    }

    ObjectNode offerTypes() {
        List<ObjectNode> list = Json.list(content.path("offer_types")).stream()
                .map(t -> obj("id", t.path("id").asLong(), "name", t.path("name").asText(), "title", t.path("name").asText(), "code", t.path("code").asText()))
                .toList();
        return obj("offerTypes", arr(list));
    }

    ObjectNode infoNode(JsonNode i, Account a, boolean full) {
        ObjectNode n = obj("id", i.path("id").asLong(), "title", i.path("title").asText(), "type", i.path("type").asText(),
                "html", i.path("html").asText(), "details", i.path("details").asText(), "date", i.path("date").asText(null),
                "end_date", i.path("end_date").asText(null), "icon", img("info_" + i.path("id").asInt()),
                "icon_detail", img("info_" + i.path("id").asInt() + "_big"), "web_url", base + "info/" + i.path("id").asInt() + "/");
        if (full) {
            List<JsonNode> goods = "action".equals(i.path("type").asText()) ? select(Map.of("stock_id", i.path("id").asText())) : List.of();
            Json.put(n, "goods", arr(products(goods, a, false)));
            Json.put(n, "images", List.of(img("info_" + i.path("id").asInt() + "_big")));
            Json.put(n, "subitems", List.of());
            Json.put(n, "participants", List.of());
            Json.put(n, "isNeedLoad", !goods.isEmpty());
            Json.put(n, "vote_enabled", false);
        }
        return n;
    }

    /**
     * info/: with info_id, a list holding that item; for a list type (action, news) the list for the
     * city and offer-type-code; otherwise the single page of that type ("contacts", "about", ...).
     */
    ObjectNode info(Account a, Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        String id = first(q, "info_id");
        String cityId = q.getOrDefault("city_id", a.cityId);
        String offerType = first(q, "offer-type-code");
        List<JsonNode> items = Json.list(content.path("info")).stream().filter(i -> i.path("type").asText().equals(type)).toList();
        if (id != null) {
            JsonNode item = Json.list(content.path("info")).stream().filter(i -> i.path("id").asText().equals(id)).findFirst()
                    .orElseThrow(() -> new Fail(NOT_FOUND, "Страница не найдена"));
            return obj("info", arr(List.of(infoNode(item, a, true))));
        }
        if (Json.strings(content.path("list_info_types")).contains(type)) {
            List<ObjectNode> list = items.stream()
                    .filter(i -> !i.has("cities") || Json.strings(i.path("cities")).contains(cityId))
                    .filter(i -> offerType == null || offerType.equals(i.path("offer_type").asText()))
                    .map(i -> infoNode(i, a, true)).toList();
            return obj("info", arr(list));
        }
        if (items.isEmpty()) throw new Fail(NOT_FOUND, "Страница не найдена");
        return obj("info", infoNode(items.get(0), a, true));
    }

    ObjectNode newFeatures() {
        ObjectNode n = Json.copy(content.path("new_features"));
        n.withArray("items").forEach(i -> ((ObjectNode) i).put("picture", img("feature_" + i.path("item_id").asInt())));
        return obj("new_features", n);
    }

    ObjectNode stamps(Account a) {
        JsonNode s = content.path("stamps");
        List<ObjectNode> categories = Json.list(s.path("categories")).stream().map(c -> obj("id", c.path("id").asInt(), "title", c.path("title").asText(),
                "goods", arr(products(Json.list(c.path("goods")).stream().map(g -> products.get(g.asLong())).toList(), a, false)))).toList();
        List<JsonNode> goods = onePerProduct(products.values().stream().filter(p -> p.path("stamps").asBoolean(false)).toList());
        return obj("stamps", obj("actionID", s.path("actionID").asInt(), "actionUrl", s.path("actionUrl").asText(), "amount", a.stamps,
                "description", s.path("description").asText(), "second_description", s.path("second_description").asText(),
                "discount", s.path("discount").asText(), "textNext", s.path("textNext").asText(),
                "rate_val", content.path("loyalty").path("stamp_rate").asInt(), "goods", arr(products(goods, a, false)), "stampCategories", arr(categories)));
    }

    ObjectNode winners() {
        return obj("seasons", content.path("winners"));
    }

    /** update_stamps_chance/: one more chance per day. */
    ObjectNode updateChance(Account a) {
        requireAccount(a);
        String today = LocalDate.now().format(DMY);
        if (!today.equals(a.chanceDate)) {
            a.chances++;
            a.chanceDate = today;
        }
        return obj("user_chance", obj("id", a.id, "stamps_chances", a.chances, "stamps_chance_updated_at", a.chanceDate));
    }

    ObjectNode segments(Account a) {
        JsonNode s = content.path("segments");
        return obj("some_kind_of_wildfowl", obj("id", s.path("id").asText(), "title", s.path("title").asText(), "text", s.path("text").asText(),
                "chances", String.valueOf(a.chances), "lotteries", s.path("lotteries"), "segments", user(a).path("segments")));
    }

    ObjectNode feedback(Account a, Map<String, String> q) {
        String text = first(q, "review[summary]", "summary", "review[title]");
        if (text == null) throw new Fail(INVALID, "Напишите сообщение");
        return obj("feedback_text", "Спасибо! Мы ответим в течение рабочего дня.", "result", true);
    }

    // ---------------------------------------------------------------- pets

    JsonNode petCategory(String id) {
        for (JsonNode c : content.path("pet_categories")) if (c.path("id").asText().equals(id)) return c;
        return null;
    }

    static JsonNode byId(JsonNode list, String id) {
        for (JsonNode n : list) if (n.path("id").asText().equals(id)) return n;
        return null;
    }

    static String years(String ageDate) {
        try {
            long months = ChronoUnit.MONTHS.between(LocalDate.parse(isoDate(ageDate)), LocalDate.now());
            long y = months / 12;
            return y > 0 ? y + (y % 10 == 1 && y % 100 != 11 ? " год" : y % 10 >= 2 && y % 10 <= 4 && (y % 100 < 10 || y % 100 >= 20) ? " года" : " лет")
                    : months + " мес.";
        } catch (RuntimeException e) {
            return "";
        }
    }

    ObjectNode petNode(Account a, ObjectNode p) {
        JsonNode cat = petCategory(p.path("category_id").asText());
        java.util.function.Function<String, ArrayNode> refs = key -> {
            List<JsonNode> out = new ArrayList<>();
            String src = switch (key) {
                case "allergy_ids" -> "allergies";
                case "hair_ids" -> "hairs";
                default -> "chronic_diseases";
            };
            p.path(key).forEach(id -> {
                JsonNode v = cat == null ? null : byId(cat.path(src), id.asText());
                if (v != null) out.add(v);
            });
            return arr(out);
        };
        List<Long> bought = boughtIds(a);
        List<ObjectNode> protections = new ArrayList<>();
        content.path("protections").forEach(pr -> {
            List<ObjectNode> offers = new ArrayList<>();
            p.path("remedies").forEach(r -> {
                if (!r.path("protection").asText().equals(pr.path("id").asText())) return;
                LocalDate start = LocalDate.parse(r.path("date_start").asText());
                LocalDate end = start.plusDays(pr.path("days").asInt());
                long left = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end));
                offers.add(obj("id", r.path("id").asText(), "offer", product(product(r.path("offer").asLong()), a, false),
                        "date_start", start.format(DMY), "date_end", end.format(DMY), "days_left", String.valueOf(left),
                        "percent_left", (int) (left * 100 / pr.path("days").asInt())));
            });
            boolean hasBought = bought.stream().anyMatch(id -> Json.list(products.get(id).path("categories")).stream()
                    .anyMatch(c -> c.asText().equals(pr.path("category_id").asText())));
            protections.add(obj("id", pr.path("id").asText(), "title", pr.path("title").asText(), "category_id", pr.path("category_id").asText(),
                    "category_name", pr.path("category_name").asText(), "has_bought", hasBought, "offers", arr(offers)));
        });
        JsonNode size = p.has("size") && cat != null ? byId(cat.path("sizes"), p.path("size").asText()) : null;
        return obj("id", p.path("id").asText(), "name", p.path("name").asText(null), "category_id", p.path("category_id").asText(),
                "breed_id", p.path("breed_id").asText(null), "breed_other", p.path("breed_other").asText(null),
                "gender", cat == null || !p.has("gender") ? null : byId(cat.path("gender"), p.path("gender").asText()),
                "age_date", p.path("age_date").asText(null), "age_string", p.has("age_date") ? years(p.path("age_date").asText()) : null,
                "weight", p.has("weight") ? p.path("weight").asDouble() : null,
                "pet_size", size == null ? null : obj("size", size, "back", p.path("back").asInt(), "neck", p.path("neck").asInt(), "chest", p.path("chest").asInt()),
                "allergies", refs.apply("allergy_ids"), "hairs", refs.apply("hair_ids"), "chronic_diseases", refs.apply("chronic_diseases_ids"),
                "photo", p.has("photo") ? obj("id", p.path("id").asText(), "src", p.path("photo").asText(), "preview", p.path("photo").asText()) : null,
                "is_add_now", false, "need_protections", cat != null && cat.path("need_protection").asBoolean(), "protections", arr(protections));
    }

    ArrayNode pets(Account a) {
        return arr(a.pets.stream().map(p -> petNode(a, p)).toList());
    }

    ObjectNode findPet(Account a, String id) {
        return a.pets.stream().filter(p -> p.path("id").asText().equals(id)).findFirst().orElseThrow(() -> new Fail(NOT_FOUND, "Питомец не найден"));
    }

    /** user_pets_update/: creates (no id) or updates a pet from the multipart fields; photoUrl from the image part. */
    ArrayNode savePet(Account a, Map<String, String> q, String photoUrl) {
        requireAccount(a);
        ObjectNode p = q.containsKey("id") ? findPet(a, q.get("id")) : obj("id", newId("p"), "remedies", arr(List.of()));
        String categoryId = q.getOrDefault("category_id", p.path("category_id").asText(null));
        JsonNode cat = categoryId == null ? null : petCategory(categoryId);
        if (cat == null) throw new Fail(INVALID, "Выберите вид питомца");
        String name = q.getOrDefault("name", p.path("name").asText(null));
        if (cat.path("name_require").asBoolean() && (name == null || name.isBlank())) throw new Fail(INVALID, "Укажите кличку");
        p.put("category_id", categoryId);
        for (String k : List.of("name", "breed_id", "breed_other", "gender", "age_date", "size")) if (q.containsKey(k)) p.put(k, q.get(k));
        for (String k : List.of("back", "neck", "chest")) if (q.containsKey(k)) p.put(k, (int) number(q.get(k), 0));
        if (q.containsKey("weight")) p.put("weight", number(q.get("weight"), 0));
        for (String k : List.of("allergy_ids", "hair_ids", "chronic_diseases_ids")) {
            List<String> ids = q.entrySet().stream().filter(e -> e.getKey().startsWith(k + "[")).sorted(Map.Entry.comparingByKey())
                    .map(Map.Entry::getValue).toList();
            if (!ids.isEmpty()) p.set(k, arr(ids));
        }
        if (photoUrl != null) p.put("photo", photoUrl);
        if (!a.pets.contains(p)) a.pets.add(p);
        return pets(a);
    }

    ArrayNode deletePet(Account a, String id) {
        a.pets.remove(findPet(a, id));
        return pets(a);
    }

    JsonNode protection(String id) {
        for (JsonNode pr : content.path("protections"))
            if (pr.path("id").asText().equals(id) || pr.path("category_id").asText().equals(id)) return pr;
        return null;
    }

    static String isoDate(String s) {
        if (s == null || s.isBlank()) return LocalDate.now().toString();
        try {
            return s.contains(".") ? LocalDate.parse(s.trim(), DMY).toString() : LocalDate.parse(s.trim().substring(0, 10)).toString();
        } catch (RuntimeException e) {
            throw new Fail(INVALID, "Неверная дата");
        }
    }

    ArrayNode addRemedy(Account a, Map<String, String> q) {
        ObjectNode p = findPet(a, q.get("pet_id"));
        JsonNode offer = product((long) number(q.get("offer_id"), -1));
        JsonNode pr = protection(q.getOrDefault("category_id", offer.path("protection").asText()));
        if (pr == null) pr = protection(offer.path("protection").asText());
        if (pr == null) throw new Fail(INVALID, "Это средство не защищает от паразитов");
        p.withArray("remedies").add(obj("id", newId("r"), "protection", pr.path("id").asText(), "offer", pid(offer), "date_start", isoDate(q.get("date_start"))));
        return pets(a);
    }

    ObjectNode findRemedy(Account a, String id) {
        for (ObjectNode p : a.pets)
            for (JsonNode r : p.path("remedies")) if (r.path("id").asText().equals(id)) return (ObjectNode) r;
        throw new Fail(NOT_FOUND, "Обработка не найдена");
    }

    ArrayNode updateRemedy(Account a, Map<String, String> q) {
        ObjectNode r = findRemedy(a, q.get("id"));
        if (q.containsKey("offer_id")) r.put("offer", pid(product((long) number(q.get("offer_id"), -1))));
        if (q.containsKey("date_start")) r.put("date_start", isoDate(q.get("date_start")));
        return pets(a);
    }

    ArrayNode deleteRemedy(Account a, String id) {
        ObjectNode r = findRemedy(a, id);
        for (ObjectNode p : a.pets) {
            ArrayNode list = p.withArray("remedies");
            for (int i = 0; i < list.size(); i++) if (list.get(i) == r) list.remove(i);
        }
        return pets(a);
    }

    ObjectNode petSize(Map<String, String> q) {
        double chest = number(q.get("chest"), -1);
        if (chest <= 0) throw new Fail(INVALID, "Укажите обхват груди");
        for (JsonNode s : content.path("size_chart"))
            if (chest <= s.path("chest_max").asDouble()) return obj("size", obj("id", s.path("id").asText(), "title", s.path("title").asText()));
        throw new Fail(INVALID, "Размер не найден");
    }

    // ---------------------------------------------------------------- quest

    JsonNode quest() {
        return content.path("quest");
    }

    ObjectNode prizeNode(JsonNode pr) {
        return obj("id", pr.path("id").asText(), "title", pr.path("title").asText(), "description", pr.path("description").asText(),
                "xml_id", pr.path("xml_id").asText(null), "image", img("prize_" + pr.path("id").asText()));
    }

    List<ObjectNode> prizes(String petType) {
        JsonNode type = petType == null ? null : byId(quest().path("pet_types"), petType);
        List<String> ids = type == null ? List.of() : Json.strings(type.path("prizes"));
        return Json.list(quest().path("prizes")).stream().filter(p -> ids.contains(p.path("id").asText())).map(this::prizeNode).toList();
    }

    /** A quest is a row of stages: scan the stage's product, then answer its question. */
    int questStages() {
        return quest().path("stages").size();
    }

    ObjectNode questStatus(Account a) {
        return obj("number", a.questResults.size() + 1, "total_count", questStages(), "prev_tasks", new ArrayList<>(a.questResults));
    }

    ObjectNode barcodeTask(int stage) {
        JsonNode s = quest().path("stages").get(stage);
        return obj("title", s.path("title").asText(), "task", s.path("task").asText(), "image", img("quest_stage_" + stage));
    }

    ObjectNode questRegister(Account a) {
        boolean finished = a.questPet != null && a.questResults.size() >= questStages();
        List<ObjectNode> types = Json.list(quest().path("pet_types")).stream().map(t -> obj("id", t.path("id").asText(), "title", t.path("title").asText(),
                "description", t.path("description").asText(), "image", img("quest_" + t.path("id").asText()),
                "prizes", arr(prizes(t.path("id").asText())))).toList();
        JsonNode prize = a.questPrize == null ? null : byId(quest().path("prizes"), a.questPrize);
        boolean used = prize != null && a.usedPromos.contains(prize.path("promocode").asText());
        long right = a.questResults.stream().filter(Boolean::booleanValue).count();
        ObjectNode reg = obj("need_register", !a.questRegistered, "has_email", a.email != null || a.questEmail != null,
                "user_email", a.questEmail != null ? a.questEmail : a.email, "need_choose_pet", a.questRegistered && !finished,
                "is_finish_step", finished && prize == null, "show_prize", prize != null && !used, "used_promocode", used,
                "prizes", arr(prizes(a.questPet)), "pet_types", arr(types), "prize_text", quest().path("prize_text").asText(),
                "correct_text", String.format(quest().path("correct_text").asText(), right, questStages()),
                "promocode", prize == null ? null : prize.path("promocode").asText(), "user_prize", prize == null ? null : prizeNode(prize));
        return obj("register", reg, "pet_types", arr(types));
    }

    /** quest_register/ (POST): the quest's code and the e-mail sign the account up; the reply offers the pet quests. */
    ObjectNode questSignUp(Account a, Map<String, String> q) {
        requireAccount(a);
        String email = first(q, "email");
        if (first(q, "code") == null) throw new Fail(INVALID, "Введите код");
        if (email == null || !email.contains("@")) throw new Fail(INVALID, "Укажите e-mail");
        a.questRegistered = true;
        a.questEmail = email;
        return questRegister(a);
    }

    /** quest_start/: the chosen pet's quest starts over at its first stage's scan. */
    ObjectNode questStart(Account a, String petType) {
        if (!a.questRegistered) throw new Fail(INVALID, "Сначала зарегистрируйтесь в квесте");
        if (byId(quest().path("pet_types"), petType == null ? "" : petType) == null) throw new Fail(INVALID, "Выберите питомца");
        a.questPet = petType;
        a.questPrize = null;
        a.questResults.clear();
        a.questScanned = false;
        return obj("task_result", obj("result", 0, "task_barcode", barcodeTask(0), "quest_status", questStatus(a)));
    }

    /** quest_barcode/: 2 = the stage's product was scanned (its question follows), 1 = another product, 0 = no scan is due. */
    ObjectNode questBarcode(Account a, String barcode) {
        int stage = a.questResults.size();
        if (a.questPet == null || stage >= questStages() || a.questScanned)
            return obj("task_result", obj("result", 0, "quest_status", questStatus(a)));
        JsonNode s = quest().path("stages").get(stage);
        if (!s.path("barcode").asText().equals(barcode == null ? "" : barcode.trim()))
            return obj("task_result", obj("result", 1, "error_text", quest().path("scan_error_text").asText(), "quest_status", questStatus(a)));
        a.questScanned = true;
        JsonNode qn = s.path("question");
        return obj("task_result", obj("result", 2, "correct_text", s.path("fact").asText(), "quest_status", questStatus(a),
                "question_task", obj("title", qn.path("title").asText(), "variants", arr(Json.list(qn.path("variants")).stream()
                        .map(v -> obj("id", v.path("id").asText(), "title", v.path("title").asText())).toList()))));
    }

    /** quest_question/: the answer is kept (right or wrong) and the next stage's scan, or the prize choice, follows. */
    ObjectNode questAnswer(Account a, String variantId) {
        int stage = a.questResults.size();
        if (a.questPet == null || stage >= questStages() || !a.questScanned) throw new Fail(INVALID, "Сначала отсканируйте товар");
        JsonNode qn = quest().path("stages").get(stage).path("question");
        JsonNode v = byId(qn.path("variants"), variantId == null ? "" : variantId);
        if (v == null) throw new Fail(NOT_FOUND, "Вариант не найден");
        boolean ok = v.path("correct").asBoolean(false);
        a.questResults.add(ok);
        a.questScanned = false;
        ObjectNode t = obj("result", ok ? 2 : 1, "correct", ok, "error_text", qn.path("explanation").asText(), "quest_status", questStatus(a));
        if (stage + 1 < questStages()) {
            Json.put(t, "task_barcode", barcodeTask(stage + 1));
        } else {
            long right = a.questResults.stream().filter(Boolean::booleanValue).count();
            Json.put(t, "prizes", arr(prizes(a.questPet)));
            Json.put(t, "prize_text", quest().path("prize_text").asText());
            Json.put(t, "correct_text", String.format(quest().path("correct_text").asText(), right, questStages()));
        }
        return obj("task_result", t);
    }

    ObjectNode questPrize(Account a, String prizeId) {
        if (a.questPet == null || a.questResults.size() < questStages()) throw new Fail(INVALID, "Квест ещё не пройден");
        if (a.questPrize != null) throw new Fail(INVALID, "Приз уже выбран");
        JsonNode pr = prizes(a.questPet).stream().filter(p -> p.path("id").asText().equals(prizeId)).findFirst().orElse(null);
        if (pr == null) throw new Fail(NOT_FOUND, "Приз не найден");
        String code = byId(quest().path("prizes"), prizeId).path("promocode").asText();
        a.questPrize = prizeId;
        if (!a.prizeCodes.contains(code)) a.prizeCodes.add(code);
        return obj("prize_data", obj("promocode", code, "user_prize", pr));
    }

    // ---------------------------------------------------------------- RetailRocket

    /** The product ids a RetailRocket recommendation path returns, computed from the catalog and the account. */
    List<Long> recommend(String path, Map<String, String> q, Account a) {
        List<Long> ids = new ArrayList<>();
        List<Long> given = new ArrayList<>();
        for (String s : q.getOrDefault("productIds", "").split(",")) if (!s.isBlank()) given.add((long) number(s, -1));
        if (path.startsWith("searchRecommendations")) {
            select(Map.of("query", q.getOrDefault("searchPhrase", ""))).forEach(p -> ids.add(pid(p)));
        } else if (path.startsWith("categoryRecommendations")) {
            for (String c : q.getOrDefault("categoryIds", "").split(","))
                if (!c.isBlank()) select(Map.of("category_id", c.trim())).forEach(p -> ids.add(pid(p)));
        } else if (path.startsWith("productRecommendations")) {
            for (long g : given) {
                JsonNode p = products.get(g);
                if (p == null) continue;
                List<JsonNode> cats = Json.list(p.path("categories"));
                String key = path.contains("alternatives") ? cats.get(cats.size() - 1).asText() : cats.get(0).asText();
                select(Map.of("category_id", key)).forEach(o -> {
                    if (pid(o) != g) ids.add(pid(o));
                });
            }
        } else if (path.contains("personal")) {
            if (a != null) {
                ids.addAll(a.favourites);
                ids.addAll(boughtIds(a));
            }
            select(Map.of("sort", "novinki")).forEach(p -> ids.add(pid(p)));
        } else {
            select(Map.of()).forEach(p -> ids.add(pid(p)));
        }
        return ids.stream().distinct().filter(products::containsKey).limit(10).toList();
    }
}
