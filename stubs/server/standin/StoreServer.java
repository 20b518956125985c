package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import tornerex.com.keylibrary.NativeKey;

/**
 * Stand-in for the store's servers (api.storeapp.example, api.shopfeed.example, storeapp.example and shopfeed.example
 * on :444 with TLS, the terms pages, the log host on :3000 and the image hosts), all on 127.0.0.1; its data is StoreServer.json beside it.
 */
public class StoreServer {

    private static final String DATA_FILE = "stubs/server/standin/StoreServer.json";
    private static final String KEY_STORE = "target/stand-in-server.p12";   // made by the build (keytool)
    private static final char[] KEY_PASSWORD = "stand-in".toCharArray();
    // CryptoUtil.encryptoPBE 와 같은 PBE 설정 (비밀번호는 NativeKey 의 키)
    private static final byte[] SALT = {(byte) 0x43, (byte) 0x76, (byte) 0x95, (byte) 0xc7,
            (byte) 0x5b, (byte) 0xd7, (byte) 0x45, (byte) 0x17};
    private static final int ITERATION_COUNT = 20;

    private static final String ARTICLE_URL = "http://shop-server.example/attach_file/article/";
    private static final String BADGE_HOST = "http://shop-server.example";
    private static final String STORE_URL = "http://store-server.example/attach_file/lc_store/";
    private static final String[] TERMS = {"/terms", "/information_collection", "/information_provide"};

    private interface Route {
        JsonElement answer(Map<String, String> p);
    }

    /** "00" 이 아닌 응답 (코드, 메시지). */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 고객이 받은 쿠폰 (58). 59, 2061, 90 에서 사용 처리. */
    private static class Held {
        String customer;
        JsonObject coupon;
        boolean used;
    }

    private final JsonObject mData;
    private final String mKey = new NativeKey().getMyKeyFromNative();
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final List<HttpServer> mServers = new ArrayList<>();
    private ExecutorService mExecutor;

    // 고객(암호화된 전화번호)별로 앱이 보낸 것
    private final Map<String, String> mRecommenders = new LinkedHashMap<>();
    private final Map<String, String> mConsents = new LinkedHashMap<>();
    private final Map<String, JsonObject> mTokens = new LinkedHashMap<>();      // uuid → token, receive
    private final List<Held> mCoupons = new ArrayList<>();
    private final Map<String, String> mGifts = new HashMap<>();                 // 받은 시각
    private final Set<String> mPointRequests = new HashSet<>();                 // 포인트 카드 신청
    private final List<JsonObject> mOrders = new ArrayList<>();
    private final List<JsonObject> mStoreOrders = new ArrayList<>();
    private final List<String> mBannerClicks = new ArrayList<>();               // 누른 배너 idx (ukey)
    private final List<String> mPlainRequests = new ArrayList<>();              // uuid, phone 을 TLS 없이 보낸 요청
    private int mSerial;

    public StoreServer() throws IOException {
        mData = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        addRoutes();
    }

    public static void main(String[] args) throws Exception {
        new StoreServer().start();
        System.out.println("Stand-in server on 127.0.0.1: http :80, https :444, log :3000");
    }

    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 444), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        mServers.add(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
        mServers.add(https);
        mServers.add(HttpServer.create(new InetSocketAddress(loopback, 3000), 0));
        mExecutor = Executors.newCachedThreadPool();
        for (HttpServer server : mServers) {
            server.setExecutor(mExecutor);
            server.createContext("/", this::handle);
            server.start();
        }
    }

    public void stop() {
        for (HttpServer server : mServers) {
            server.stop(0);
        }
        mServers.clear();
        mExecutor.shutdownNow();
    }

    /* 테스트가 확인할 것 */

    public synchronized List<JsonObject> getOrders() {
        return new ArrayList<>(mOrders);
    }

    public synchronized List<JsonObject> getStoreOrders() {
        return new ArrayList<>(mStoreOrders);
    }

    /** 가맹점 데이터 그대로 (테스트가 영업시간을 바꿀 수 있다). */
    public synchronized JsonObject getStore(String idx) {
        return find("stores", idx);
    }

    public synchronized Map<String, String> getConsents() {
        return new LinkedHashMap<>(mConsents);
    }

    public synchronized Map<String, JsonObject> getTokens() {
        return new LinkedHashMap<>(mTokens);
    }

    public synchronized Map<String, String> getRecommenders() {
        return new LinkedHashMap<>(mRecommenders);
    }

    public synchronized List<String> getBannerClicks() {
        return new ArrayList<>(mBannerClicks);
    }

    public synchronized List<String> getPlainRequests() {
        return new ArrayList<>(mPlainRequests);
    }

    /* 전송 */

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> params = readParams(exchange);
            if (!(exchange instanceof HttpsExchange) && (params.containsKey("uuid") || params.containsKey("phone"))) {
                synchronized (this) {
                    mPlainRequests.add(exchange.getRequestURI().toString());
                }
            }
            if (path.equals("/log")) {
                send(exchange, "application/json; charset=utf-8", "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else if (isTerms(path)) {
                JsonObject page = new JsonObject();
                page.addProperty("description", mData.getAsJsonObject("terms").get(path.substring(1)).getAsString());
                send(exchange, "application/json; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/attach_file/") || path.startsWith("/images/") || path.matches(".*\\.(png|jpg|gif)")) {
                send(exchange, "image/png", png(path));
            } else {
                send(exchange, "application/json; charset=utf-8", encode(answer(path, params)).getBytes(StandardCharsets.US_ASCII));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, "application/json; charset=utf-8", encode(envelope("99", e.toString(), null))
                    .getBytes(StandardCharsets.US_ASCII));
        }
    }

    private static boolean isTerms(String path) {
        for (String terms : TERMS) {
            if (terms.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** query 와 form body 의 인자를 합친다. */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The image at a path: one solid colour of its own (a product's thumbnail and picture alike; badges darker than the
     * light pictures under them), banners as wide and low as the strip that the bottom banner lays over a tab.
     */
    private static byte[] png(String path) throws IOException {
        boolean banner = path.contains("/banner_");
        BufferedImage image = new BufferedImage(banner ? 320 : 16, banner ? 50 : 16, BufferedImage.TYPE_INT_RGB);
        float hue = (path.replace("_tn.", ".").hashCode() & 0xffff) / 65536f;
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        Arrays.fill(pixels, path.contains("/badge/") ? Color.HSBtoRGB(hue, 0.9f, 0.6f) : Color.HSBtoRGB(hue, 0.4f, 0.9f));
        image.setRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** NativeKey.decryptFromNative 가 푸는 형식: UTF-8 바이트를 키 바이트와 XOR 한 뒤 Base64. */
    private String encode(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        byte[] key = mKey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String envelope(String code, String msg, JsonElement data) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        JsonObject response = new JsonObject();
        response.add("error", error);
        response.add("data", data == null ? new JsonObject() : data);
        JsonObject root = new JsonObject();
        root.add("response", response);
        return root.toString();
    }

    private synchronized String answer(String path, Map<String, String> params) {
        Route route = mRoutes.get(path + "#" + params.getOrDefault("code", ""));
        if (route == null) {
            return envelope("99", "unknown request: " + path + " code " + params.get("code"), null);
        }
        try {
            return envelope("00", "", route.answer(params));
        } catch (Fail fail) {
            return envelope(fail.code, fail.getMessage(), null);
        }
    }

    /* 요청별 응답 */

    private void addRoutes() {
        String account = "/mobile/account/appgate/660#";
        String inven = "/mobile/inven/appgate/660#";
        String products = "/mobile/products/appgate/660#";
        String order = "/mobile/order/appgate/660#";
        String push = "/mobile/push/appgate/660#";
        String banner = "/mobile/banner/appgate/660#";
        String feed = "/api/feed/660#";
        String coupon = "/api_coupon/feed/660#";
        String store = "/api_lc_store/feed/660#";

        // 앱, 고객
        mRoutes.put(push + "20801", p -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", need(p, "token"));
            token.addProperty("receive", need(p, "receive"));
            mTokens.put(need(p, "uuid"), token);
            return null;
        });
        mRoutes.put(inven + "2090", p -> {
            JsonObject data = new JsonObject();
            data.add("config", mData.get("config"));
            data.add("profile", mData.get("profile"));
            return data;
        });
        mRoutes.put(inven + "2091", p -> {
            JsonObject data = new JsonObject();
            data.add("profile", mData.get("profile"));
            return data;
        });
        mRoutes.put(account + "2000", p -> {
            need(p, "phone");
            return null;
        });
        mRoutes.put(account + "2031", p -> {
            need(p, "phone");
            return null;
        });
        mRoutes.put(account + "2033", p -> {
            mConsents.put(need(p, "phone"), need(p, "agree"));
            return null;
        });
        mRoutes.put(inven + "2092", p -> {
            if (mRecommenders.containsKey(need(p, "phone"))) {
                throw new Fail("02", "recommender already registered");
            }
            return null;
        });
        mRoutes.put(account + "2022", p -> {
            mRecommenders.put(need(p, "phone"), need(p, "friend"));
            return null;
        });

        // 상품, 카테고리, 배너
        mRoutes.put(inven + "2104", p -> categoryTree());
        mRoutes.put(inven + "21041", p -> categoryTree());
        mRoutes.put(feed + "32", p -> {
            JsonObject data = new JsonObject();
            data.add("categorys", children(need(p, "parent_idx")));
            return data;
        });
        mRoutes.put(products + "2202", p -> {
            JsonObject data = new JsonObject();
            String parent = p.get("parent_idx");
            boolean sub = parent != null && !parent.isEmpty();
            data.add("categorys", sub ? children(parent) : new JsonArray());
            data.add("articles", sub ? new JsonArray() : articlesOf(need(p, "idx")));
            return data;
        });
        mRoutes.put(feed + "33", p -> {
            JsonArray articles = new JsonArray();
            if (p.containsKey("idxs")) {
                // 장바구니 동기화: 요청한 상품만
                for (String idx : p.get("idxs").split(",")) {
                    JsonObject article = findArticle(idx.trim());
                    if (article != null) {
                        articles.add(article(article, false, false));
                    }
                }
            } else {
                articles = articlesOf(need(p, "idx"));
            }
            return data("articles", articles);
        });
        mRoutes.put(feed + "34", p -> {
            JsonObject article = findArticle(need(p, "idx"));
            if (article == null) {
                throw new Fail("03", "no such product");
            }
            JsonObject data = new JsonObject();
            data.add("article", article(article, true, true));
            return data;
        });
        mRoutes.put(products + "2201", p -> {
            String q = need(p, "q");
            boolean byBarcode = "name".equals(need(p, "w"));
            JsonArray articles = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (byBarcode ? q.equals(str(a, "barcode")) : str(a, "title").contains(q)) {
                    articles.add(article(a, true, false));
                }
            }
            return data("articles", articles);
        });
        mRoutes.put(products + "2220", p -> {
            // 세일 상품 (원가 bd_price 가 있는 상품), 대분류/소분류 정보와 함께
            JsonArray articles = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (Integer.parseInt(str(a, "bd_price")) > 0) {
                    JsonObject view = article(a, true, true);
                    view.add("depth", depth(str(a, "category_idx")));
                    articles.add(view);
                }
            }
            return data("articles", articles);
        });
        mRoutes.put(inven + "2102", p -> data("articles", listed("best_articles", true)));
        mRoutes.put("/api_v2/feed/660#101", p -> data("articles", listed("new_articles", false)));
        mRoutes.put("/api_v2/feed/660#102", p -> data("articles", page(listed("best_articles", false), p.get("page"))));
        mRoutes.put("/api_v2/feed/660#121", p -> data("categorys", mData.getAsJsonArray("specials")));
        mRoutes.put(banner + "2050", p -> {
            JsonObject data = data("leaflets", mData.getAsJsonArray("leaflets"));
            data.addProperty("count", String.valueOf(mData.getAsJsonArray("leaflets").size()));
            return data;
        });
        mRoutes.put(banner + "2040", p -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (p.containsKey("scene") && !p.get("scene").equals(str(b, "scene"))) {
                    continue;
                }
                if ("STORE".equals(str(b, "type"))) {
                    b.addProperty("info", storeView(find("stores", str(b, "type_info"))).toString());
                }
                banners.add(b);
            }
            return data("banners", banners);
        });
        mRoutes.put("/banner/api/click#", p -> {
            mBannerClicks.add(need(p, "ukey"));
            return null;
        });
        mRoutes.put(inven + "2106", p -> mData.get("notices"));
        mRoutes.put(push + "2081", p -> {
            // 앱은 오늘 받은 푸시만 보관하므로 예약일은 오늘
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray pushs = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("pushs")) {
                JsonObject message = e.getAsJsonObject().deepCopy();
                message.addProperty("rsvt_date", today + " " + message.remove("rsvt_time").getAsString());
                pushs.add(message);
            }
            return data("pushs", pushs);
        });

        // 쿠폰
        mRoutes.put(coupon + "51", p -> data("coupon_cnfs", mData.getAsJsonArray("coupon_cnfs")));
        mRoutes.put(coupon + "53", p -> {
            String customer = need(p, "phone");
            JsonArray coupons = new JsonArray();
            for (Held held : mCoupons) {
                if (held.customer.equals(customer) && !held.used) {
                    coupons.add(held.coupon);
                }
            }
            return data("coupons", coupons);
        });
        mRoutes.put(coupon + "58", p -> {
            String customer = need(p, "phone");
            JsonObject cnf = find("coupon_cnfs", need(p, "cnf_idx"));
            if (cnf == null || !str(cnf, "cp").equals(need(p, "cp"))) {
                throw new Fail("03", "no such coupon");
            }
            for (Held held : mCoupons) {
                if (held.customer.equals(customer) && str(held.coupon, "idx").equals(str(cnf, "idx"))) {
                    throw new Fail("02", "coupon already received");
                }
            }
            Held held = new Held();
            held.customer = customer;
            held.coupon = cnf.deepCopy();
            held.coupon.addProperty("sn_no", String.format("660%07d", ++mSerial));
            mCoupons.add(held);
            return null;
        });
        mRoutes.put(coupon + "59", p -> {
            Held held = usableCoupon(need(p, "sn_no"));
            if (!held.customer.equals(need(p, "phone"))) {
                throw new Fail("03", "coupon not usable");
            }
            held.used = true;
            return null;
        });

        // 주문
        mRoutes.put(order + "2061", this::placeOrder);
        mRoutes.put(order + "2060", p -> {
            String customer = need(p, "phone");
            JsonArray list = new JsonArray();
            for (int i = mOrders.size() - 1; i >= 0; i--) {
                JsonObject o = mOrders.get(i).getAsJsonObject("order");
                if (customer.equals(str(o, "phone"))) {
                    list.add(o);
                }
            }
            return list;
        });
        mRoutes.put(order + "2062", p -> {
            String idx = need(p, "idx");
            for (JsonObject stored : mOrders) {
                if (idx.equals(str(stored.getAsJsonObject("order"), "idx"))) {
                    JsonObject detail = stored.deepCopy();
                    JsonObject o = detail.getAsJsonObject("order");
                    for (String name : new String[]{"phone", "delivery_address", "point_number"}) {
                        o.addProperty(name, decrypt(str(o, name)));
                    }
                    return detail;
                }
            }
            throw new Fail("03", "no such order");
        });

        // 오늘의 선물, 포인트 카드
        mRoutes.put(feed + "86", p -> {
            String customer = need(p, "phone");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String received = mGifts.get(customer);
            boolean receivedToday = received != null && received.startsWith(today);
            JsonObject data = new JsonObject();
            if (p.containsKey("check")) {
                if (receivedToday) {
                    JsonObject gift = new JsonObject();
                    gift.addProperty("regdate", received);
                    data.add("gift_receive", gift);
                } else {
                    data.add("gift_receive", new JsonArray());   // 아직 안 받음: 앱의 Gson 이 예외를 낸다
                }
                return data;
            }
            if (receivedToday) {
                throw new Fail("02", "gift already received today");
            }
            mGifts.put(customer, now());
            return null;
        });
        mRoutes.put(account + "2034", p -> {
            JsonObject card = pointCard(need(p, "phone"));
            if (card == null || !"A".equals(str(card, "status"))) {
                throw new Fail("03", "no point card");
            }
            JsonObject data = new JsonObject();
            data.add("customer_card", card);
            return data;
        });
        mRoutes.put(feed + "84", p -> {
            String customer = need(p, "phone");
            if (!p.containsKey("check")) {
                mPointRequests.add(customer);
                return null;
            }
            JsonObject card = pointCard(customer);
            JsonObject data = new JsonObject();
            data.add("customer_card", card == null ? new JsonArray() : card);
            return data;
        });

        // 가맹점
        mRoutes.put(store + "97", p -> data("sectors", mData.getAsJsonArray("sectors")));
        mRoutes.put(store + "91", p -> {
            String sector = need(p, "sector_idx");
            JsonArray stores = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("stores")) {
                if (sector.equals(str(e.getAsJsonObject(), "sector_idx"))) {
                    stores.add(e);
                }
            }
            return data("lc_stores", stores);
        });
        mRoutes.put(store + "92", p -> {
            JsonObject data = new JsonObject();
            data.add("lc_store", storeView(found(find("stores", need(p, "idx")), "store")));
            return data;
        });
        mRoutes.put(store + "93", p -> {
            String idx = need(p, "idx");
            JsonArray list = new JsonArray();
            for (JsonElement e : mData.getAsJsonArray("store_products")) {
                if (idx.equals(str(e.getAsJsonObject(), "store_idx"))) {
                    list.add(e);
                }
            }
            return data("lc_products", list);
        });
        mRoutes.put(store + "94", p -> {
            JsonObject data = new JsonObject();
            data.add("lc_product", found(find("store_products", need(p, "idx")), "product"));
            return data;
        });
        mRoutes.put(store + "90", this::placeStoreOrder);
    }

    /** 2061: order_product 는 [{"상품idx":"수량",…}] 형태의 JSON 문자열. 쿠폰(sn_no)은 여기서 사용 처리한다. */
    private JsonElement placeOrder(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : JsonParser.parseString(need(p, "order_product")).getAsJsonArray()) {
            for (Map.Entry<String, JsonElement> item : e.getAsJsonObject().entrySet()) {
                JsonObject article = found(findArticle(item.getKey()), "product " + item.getKey());
                int count = Integer.parseInt(item.getValue().getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("idx", String.valueOf(rows.size() + 1));
                row.addProperty("article_idx", str(article, "idx"));
                row.addProperty("barcode", str(article, "barcode"));
                row.addProperty("name", str(article, "title"));
                row.addProperty("cnt", String.valueOf(count));
                row.addProperty("price", str(article, "price"));
                row.addProperty("part_price", String.valueOf(count * Integer.parseInt(str(article, "price"))));
                row.addProperty("image", ARTICLE_URL + board() + "/" + str(article, "image"));
                row.addProperty("image_tn", ARTICLE_URL + board() + "/" + str(article, "image_tn"));
                rows.add(row);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("idx", String.valueOf(mOrders.size() + 1));
        for (String name : new String[]{"phone", "order_code", "total_price", "order_price", "delivery_pay", "pay_type",
                "delivery_address"}) {
            order.addProperty(name, need(p, name));
        }
        for (String name : new String[]{"point_number", "delivery_time", "order_request", "coupon_idx", "tax_deduct"}) {
            order.addProperty(name, p.getOrDefault(name, ""));
        }
        order.addProperty("status", "0");
        order.addProperty("status_string", "주문접수");
        order.addProperty("regdate", now());

        JsonObject stored = new JsonObject();
        stored.add("order", order);
        if (p.containsKey("sn_no")) {
            Held held = usableCoupon(p.get("sn_no"));
            held.used = true;
            JsonObject used = new JsonObject();
            used.addProperty("sn_no", str(held.coupon, "sn_no"));
            used.addProperty("discount_amount", str(held.coupon, "dc_amt"));
            stored.add("coupon", used);
        }
        stored.add("products", rows);
        mOrders.add(stored);
        return null;
    }

    /** 90: products 는 "상품idx:옵션idx(없으면 0):수량" 을 | 로 이은 것. */
    private JsonElement placeStoreOrder(Map<String, String> p) {
        JsonObject shop = found(find("stores", need(p, "store_idx")), "store");
        JsonArray rows = new JsonArray();
        for (String item : need(p, "products").split("\\|")) {
            String[] part = item.split(":");
            JsonObject product = found(find("store_products", part[0]), "product " + part[0]);
            JsonObject row = new JsonObject();
            row.addProperty("idx", part[0]);
            row.addProperty("name", str(product, "name"));
            int price = Integer.parseInt(str(product, "price"));
            if (!"0".equals(part[1])) {
                JsonObject option = null;
                for (JsonElement o : product.getAsJsonArray("options")) {
                    if (part[1].equals(str(o.getAsJsonObject(), "idx"))) {
                        option = o.getAsJsonObject();
                    }
                }
                found(option, "option " + part[1]);
                row.addProperty("option", str(option, "name"));
                price += Integer.parseInt(str(option, "price"));
            }
            row.addProperty("price", String.valueOf(price));
            row.addProperty("cnt", part[2]);
            rows.add(row);
        }
        JsonObject order = new JsonObject();
        order.addProperty("idx", String.valueOf(mStoreOrders.size() + 1));
        order.addProperty("store_idx", str(shop, "idx"));
        order.addProperty("store_name", str(shop, "name"));
        for (String name : new String[]{"phone", "delivery_address", "payment_method"}) {
            order.addProperty(name, need(p, name));
        }
        for (String name : new String[]{"name", "delivery_time", "delivery_memo", "receipt"}) {
            order.addProperty(name, p.getOrDefault(name, ""));
        }
        String sn = p.getOrDefault("sn_no", "");
        if (!sn.isEmpty()) {
            usableCoupon(sn).used = true;
        }
        order.addProperty("sn_no", sn);
        order.add("products", rows);
        order.addProperty("regdate", now());
        mStoreOrders.add(order);
        return null;
    }

    /* 데이터에서 만드는 응답 조각 */

    private String board() {
        return str(mData.getAsJsonObject("config").getAsJsonObject("board"), "product");
    }

    /** 2104: 대분류(하위 분류 포함), 상단 메뉴, 즐겨찾기 분류. 이미지는 절대 주소. */
    private JsonObject categoryTree() {
        JsonArray categorys = new JsonArray();
        JsonArray favorites = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("categories")) {
            JsonObject top = category(e.getAsJsonObject(), true);
            top.addProperty("basic_img_normal", top.get("article_image").getAsString());
            top.addProperty("basic_img_press", top.get("article_image").getAsString());
            JsonArray subs = new JsonArray();
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sub_categorys")) {
                JsonObject sub = category(s.getAsJsonObject(), true);
                subs.add(sub);
                for (JsonElement favorite : mData.getAsJsonArray("favorites")) {
                    if (favorite.getAsString().equals(str(sub, "idx"))) {
                        favorites.add(sub);
                    }
                }
            }
            top.add("sub_categorys", subs);
            categorys.add(top);
        }
        JsonObject data = new JsonObject();
        data.add("categorys", categorys);
        data.add("topmenus", categorys);
        data.add("favorites", favorites);
        return data;
    }

    /** 32, 2202: parent_idx 의 하위 분류 ("0" 이면 대분류). 이미지는 파일 이름. */
    private JsonArray children(String parent) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            if ("0".equals(parent)) {
                list.add(category(top, false));
            } else if (parent.equals(str(top, "idx"))) {
                for (JsonElement s : top.getAsJsonArray("sub_categorys")) {
                    JsonObject sub = category(s.getAsJsonObject(), false);
                    sub.addProperty("status", str(top, "status"));
                    list.add(sub);
                }
            }
        }
        return list;
    }

    /** 분류 하나 (하위 분류 목록은 빼고), 상품 수는 데이터에서 센다. */
    private JsonObject category(JsonObject source, boolean absolute) {
        JsonObject c = source.deepCopy();
        JsonElement subs = c.remove("sub_categorys");
        int count = 0;
        if (subs == null) {
            count = articlesOf(str(c, "idx")).size();
        } else {
            for (JsonElement sub : subs.getAsJsonArray()) {
                count += articlesOf(str(sub.getAsJsonObject(), "idx")).size();
            }
        }
        c.addProperty("article_cnt", String.valueOf(count));
        if (absolute) {
            c.addProperty("article_image", ARTICLE_URL + board() + "/" + str(c, "article_image"));
        }
        return c;
    }

    private JsonObject depth(String categoryIdx) {
        for (JsonElement e : mData.getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            for (JsonElement s : top.getAsJsonArray("sub_categorys")) {
                if (categoryIdx.equals(str(s.getAsJsonObject(), "idx"))) {
                    JsonObject depth = new JsonObject();
                    depth.addProperty("p_idx", str(top, "idx"));
                    depth.addProperty("p_nm", str(top, "title"));
                    depth.addProperty("c_idx", categoryIdx);
                    depth.addProperty("c_nm", str(s.getAsJsonObject(), "title"));
                    return depth;
                }
            }
        }
        throw new Fail("03", "no category " + categoryIdx);
    }

    /** 상품. 앱이 주소를 붙이는 곳에는 파일 이름과 배지 경로, 그대로 쓰는 곳에는 절대 주소. */
    private JsonObject article(JsonObject source, boolean absoluteImage, boolean absoluteBadge) {
        JsonObject a = source.deepCopy();
        if (absoluteImage) {
            a.addProperty("image", ARTICLE_URL + board() + "/" + str(a, "image"));
            a.addProperty("image_tn", ARTICLE_URL + board() + "/" + str(a, "image_tn"));
        }
        if (absoluteBadge && !str(a, "badge").isEmpty()) {
            a.addProperty("badge", BADGE_HOST + str(a, "badge"));
        }
        return a;
    }

    private JsonArray articlesOf(String categoryIdx) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("articles")) {
            if (categoryIdx.equals(str(e.getAsJsonObject(), "category_idx"))) {
                list.add(article(e.getAsJsonObject(), false, false));
            }
        }
        return list;
    }

    private JsonArray listed(String name, boolean absolute) {
        JsonArray list = new JsonArray();
        for (JsonElement idx : mData.getAsJsonArray(name)) {
            list.add(article(findArticle(idx.getAsString()), absolute, absolute));
        }
        return list;
    }

    private JsonObject findArticle(String idx) {
        return find("articles", idx);
    }

    private JsonObject find(String list, String idx) {
        for (JsonElement e : mData.getAsJsonArray(list)) {
            if (idx.equals(str(e.getAsJsonObject(), "idx"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 가맹점: 이미지는 절대 주소 (배너의 info 와 가맹점 화면이 그대로 쓴다). */
    private static JsonObject storeView(JsonObject source) {
        JsonObject s = source.deepCopy();
        s.addProperty("image", STORE_URL + str(s, "idx") + "/" + str(s, "image"));
        return s;
    }

    /** 고객의 포인트 카드: 데이터의 카드, 없으면 신청 중인 카드 (상태 "W"). */
    private JsonObject pointCard(String customer) {
        String phone = decrypt(customer);
        for (JsonElement e : mData.getAsJsonArray("point_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (phone.equals(str(card, "phone"))) {
                JsonObject view = card.deepCopy();
                view.remove("phone");
                return view;
            }
        }
        if (mPointRequests.contains(customer)) {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("status", "W");
            waiting.addProperty("mcode", "");
            waiting.addProperty("point", "0");
            return waiting;
        }
        return null;
    }

    private Held usableCoupon(String sn) {
        for (Held held : mCoupons) {
            if (sn.equals(str(held.coupon, "sn_no")) && !held.used) {
                return held;
            }
        }
        throw new Fail("03", "coupon not usable");
    }

    /** CryptoUtil.encryptoPBE 로 암호화된 값을 푼다. 풀 수 없으면 받은 값 그대로. */
    private String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(mKey.toCharArray())),
                    new PBEParameterSpec(SALT, ITERATION_COUNT));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** 한 페이지에 20개, page 는 0 부터 (없으면 첫 페이지). */
    private static JsonArray page(JsonArray list, String page) {
        int from = page == null ? 0 : Integer.parseInt(page) * 20;
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + 20); i++) {
            part.add(list.get(i));
        }
        return part;
    }

    private static JsonObject data(String name, JsonArray list) {
        JsonObject data = new JsonObject();
        data.add(name, list);
        return data;
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null) {
            throw new Fail("01", "missing parameter: " + name);
        }
        return value;
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Fail("03", "no such " + what);
        }
        return value;
    }

    private static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
