// Stand-in for the platform server (the SDK's account, pay, report and page host), for tests and
// the local run. It listens on 127.0.0.1 on a free port (JDK com.sun.net.httpserver), takes the
// form posts the SDK makes to /api_en/<path> and GET /wap/getGameAgreement, keeps accounts,
// tokens, SMS codes, roles, chats, gifts and orders in memory and answers from them in the
// envelope {"code", "msg", "data"} (code 200 = success). The `sign` parameter is not checked.
// Orders stay unpaid until a test calls markPaid. It offers two h5 pay channels unless a test sets
// its own (setPayChannels); an order's answer carries what the client's branch for its type reads:
// h5 a pay page, app a WeChat pay JSON (pay_channel wechat) or an Alipay order string, schemes a
// URL. Point the SDK at it with the system property bc.env.base = baseUrl().
package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class PlatformServer {
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_FAILED = 400;
    private static final int CODE_TOKEN_INVALID = 50017;
    private static final int CODE_ORDER_FAILED = 50040;
    private static final int CODE_REAL_NAME = 50078;
    private static final String QUICK_LOGIN_PATH = "oneClickLoginNew";
    private static final String WX_PARTNER_ID = "1601230001";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();

    private final Map<String, Account> accounts = new LinkedHashMap<>();   // uid -> account
    private final Map<String, Account> tokens = new HashMap<>();           // token -> account
    private final Map<String, Account> linked = new HashMap<>();           // "WX:code", "APPLETS:id", ... -> account
    private final Map<String, String> guestOffers = new HashMap<>();       // offered guest account -> password
    private final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code sent
    private final Map<String, Map<String, Object>> roles = new LinkedHashMap<>();
    private final List<Map<String, Object>> chats = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Map<String, Integer> adConfirms = new HashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<Map<String, Object>> payChannels = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();             // cp_order_id -> order
    private final Map<String, Object> initInfo = new LinkedHashMap<>();
    private final Map<String, Object> h5Pop = new LinkedHashMap<>();
    private final Map<String, Object[]> failures = new HashMap<>();        // path -> {code, msg}
    private final String subscriptionKeyword = "礼包";
    private int nextUid = 10001;
    private int nextOrder = 1;

    private static class Account {
        String uid;
        String account;
        String password;
        String phone;
        String token;
        String source;
        int isGuest;
        boolean quickBound;
        String realName;
        String identity;
        long createTime;
        final Map<Integer, String> giftCodes = new HashMap<>();
        final List<Map<String, Object>> reportRequite = new ArrayList<>();
    }

    private static class Gift {
        int id;
        String name;
        String content;
        int left;
    }

    private static class Order {
        String orderId;
        String cpOrderId;
        String uid;
        String amount;
        String goodsDesc;
        String type;
        int status;
    }

    /** A refused request: answered with this code and message. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "platform-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);

        initInfo.put("product_name", "BC Game");
        initInfo.put("channel_name", "local");
        initInfo.put("real_name_auth", 0);
        initInfo.put("assistive_touch", 0);
        initInfo.put("prevention_of_addiction", 0);
        initInfo.put("only_phone_register", 0);
        initInfo.put("enable_register_service", 1);
        initInfo.put("enable_agreement_service", 1);
        initInfo.put("enable_charge", 1);
        initInfo.put("app_announce_status", 0);
        initInfo.put("wx_appid", "");
        initInfo.put("official_account_name", "BC Game");
        initInfo.put("one_click_login_key", "");
        initInfo.put("wy_one_click_login_key", "");
        initInfo.put("douyin_login_key", "");
        initInfo.put("app_module", new LinkedHashMap<>());
        Map<String, String> h5Page = new LinkedHashMap<>();
        h5Page.put("agreement", base + "/agreement.html");
        initInfo.put("h5_page", h5Page);

        addGift(1, "新手礼包", "金币 x1000，体力 x50", 100);
        addGift(2, "每日礼包", "金币 x200", 100);
        addChannel("支付宝", "h5", "alipay");
        addChannel("微信", "h5", "wechat");

        h5Pop.put("url", "gift");
        h5Pop.put("position", "");
        h5Pop.put("size", 0);
        h5Pop.put("width", 600);
        h5Pop.put("height", 800);
        h5Pop.put("image_url", base + "/img/pop.png");
        h5Pop.put("time", 5);
    }

    public static PlatformServer start() {
        try {
            PlatformServer platformServer = new PlatformServer();
            platformServer.server.start();
            return platformServer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------- test hooks ----------------------

    /** The last code sent to this phone, or null when none was sent. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized void markPaid(String cpOrderId) {
        Order order = orders.get(cpOrderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + cpOrderId);
        }
        order.status = 2;
    }

    /** The next request to path ("login", "phone/getCode", "/wap/getGameAgreement" ...) answers this error. */
    public synchronized void failNext(String path, int code, String msg) {
        failures.put(pathKey(path), new Object[]{code, msg});
    }

    /** A field of the appinit data (SDKInitInfo's JSON names) for what follows. */
    public synchronized void setInitInfo(String key, Object value) {
        initInfo.put(key, value);
    }

    /** The pay channels offered from now on, each three values: name, type (h5, app, schemes, close), pay_channel. */
    public synchronized void setPayChannels(String... channels) {
        if (channels.length % 3 != 0) {
            throw new IllegalArgumentException("name, type, pay_channel per channel");
        }
        payChannels.clear();
        for (int i = 0; i < channels.length; i += 3) {
            addChannel(channels[i], channels[i + 1], channels[i + 2]);
        }
    }

    /** The reports received so far, each with its action, uid, time and content. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(events);
    }

    /** The outcome of a report the account made on a role, listed to it (report_requite) at its logins. */
    public synchronized void addReportRequite(String accountName, String role, String type) {
        Account account = byName(accountName);
        if (account == null) {
            throw new IllegalArgumentException("no account " + accountName);
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("repot_role", role);
        entry.put("type", type);
        entry.put("update_at", LocalDate.now().toString());
        account.reportRequite.add(entry);
    }

    // ---------------------- HTTP ----------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api_en/") || path.equals("/wap/getGameAgreement")) {
                Map<String, String> params = params(exchange);
                String answer;
                synchronized (this) {
                    answer = answer(pathKey(path), params);
                }
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                page(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private static String pathKey(String path) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        return key.startsWith("api_en/") ? key.substring("api_en/".length()) : key;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        parseForm(body.toString("UTF-8"), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return gson.toJson(envelope);
    }

    /** The envelope for one API request, or null for a path the server does not know. */
    private String answer(String path, Map<String, String> p) {
        Object[] failure = failures.remove(path);
        if (failure != null) {
            return envelope((Integer) failure[0], (String) failure[1], null);
        }
        try {
            switch (path) {
                case "appinit":
                    return ok("初始化成功", appInit(p));
                case "login":
                    return login(p);
                case "register":
                    return register(p);
                case "affirmAccount":
                    return affirmAccount(p);
                case "thirdLogin":
                    return linkedLogin("THIRD", thirdKey(p));
                case "wxLogin":
                    return linkedLogin("WX", require(p, "code", "授权码不能为空"));
                case QUICK_LOGIN_PATH:
                    return quickLogin(p);
                case "userProfile":
                    return ok("实名认证成功", userInfo(realName(p), false));
                case "logout":
                    return logout(p);
                case "phone/getCode":
                    return sendCode(p);
                case "phone/isCheck":
                    checkCode(p.get("phone"), p.get("code"));
                    return ok("验证成功", null);
                case "bindPhone":
                    return ok("绑定成功", userInfo(bindPhone(p), false));
                case "forgetPassword":
                    return ok("成功", phoneInfo(p));
                case "updatePassword":
                    return ok("密码修改成功", userInfo(updatePassword(p), false));
                case "getPayConfig":
                    return ok("成功", payConfig(p));
                case "order":
                    return ok("下单成功", order(p));
                case "orderStatus":
                    return ok("成功", orderStatus(p));
                case "report":
                    return ok("成功", report(p));
                case "AdData/confirmReportData":
                    return ok("成功", confirmAdData(p));
                case "WeChatSubscription":
                    return ok("成功", subscription(p));
                case "gift":
                    return ok("成功", giftList(p));
                case "receiveGift":
                    return ok("领取成功", receiveGift(p));
                case "getH5Pop":
                    session(p);
                    return ok("成功", new LinkedHashMap<>(h5Pop));
                case "native":
                    return ok("成功", base + "/game/index.html");
                case "wap/getGameAgreement":
                    return ok("成功", base + "/agreement.html");
                default:
                    return null;
            }
        } catch (Refusal refusal) {
            return envelope(refusal.code, refusal.getMessage(), null);
        }
    }

    private String ok(String msg, Object data) {
        return envelope(CODE_SUCCESS, msg, data);
    }

    // ---------------------- accounts ----------------------

    private static String require(Map<String, String> p, String name, String msg) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(CODE_FAILED, msg);
        }
        return value;
    }

    private Account session(Map<String, String> p) {
        String token = p.get("token");
        Account account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw new Refusal(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return account;
    }

    private Account byName(String name) {
        for (Account account : accounts.values()) {
            if (name.equals(account.account) || name.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account create(String source, String name, String password) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.account = name != null ? name : "bc" + account.uid;
        account.password = password;
        account.source = source;
        account.createTime = System.currentTimeMillis() / 1000;
        accounts.put(account.uid, account);
        return account;
    }

    private Account findOrCreate(String kind, String key) {
        Account account = linked.get(kind + ":" + key);
        if (account == null) {
            account = create(kind, null, null);
            linked.put(kind + ":" + key, account);
        }
        return account;
    }

    /** Logs in the account linked to kind:key (a WeChat code, a device, a third-party id ...), made on first use. */
    private String linkedLogin(String kind, String key) {
        boolean isNew = !linked.containsKey(kind + ":" + key);
        return loggedIn(findOrCreate(kind, key), isNew);
    }

    /** Issues a token when the account has none, and answers with the account as logged in. */
    private String loggedIn(Account account, boolean isNew) {
        if (account.token == null) {
            account.token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(account.token, account);
        }
        boolean needRealName = isOn("real_name_auth") && account.identity == null;
        return ok(needRealName ? "根据国家规定，请先完成实名认证" : "登录成功", userInfo(account, isNew));
    }

    private Map<String, Object> userInfo(Account account, boolean isNew) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", account.uid);
        info.put("token", account.token);
        info.put("account", account.account);
        info.put("nickname", account.account);
        info.put("source", account.source);
        info.put("create_time", account.createTime);
        info.put("is_new_account", isNew ? 1 : 0);
        info.put("is_guest", account.isGuest);
        info.put("bind_phone", account.phone);
        info.put("binded_phone", account.phone != null || account.quickBound ? 1 : 0);
        info.put("real_name", account.realName);
        info.put("identity", account.identity);
        info.put("age", age(account.identity));
        info.put("is_force_phone", "0");
        info.put("is_auto_pop_up", "");
        info.put("is_auto_activity", 0);
        info.put("is_un_read_mail", 0);
        info.put("report_requite", new ArrayList<>(account.reportRequite));
        return info;
    }

    private static int age(String identity) {
        if (identity == null) {
            return 0;
        }
        LocalDate birth = LocalDate.parse(identity.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return birth.until(LocalDate.now()).getYears();
    }

    /** An appinit flag that reads 1. */
    private boolean isOn(String key) {
        Object value = initInfo.get(key);
        return value instanceof Number ? ((Number) value).intValue() == 1 : "1".equals(String.valueOf(value));
    }

    private String login(Map<String, String> p) {
        String source = String.valueOf(p.get("source"));
        switch (source) {
            case "DEFAULT": {
                String name = require(p, "account", "账号不能为空");
                Account account = byName(name);
                if (account == null) {
                    throw new Refusal(CODE_FAILED, "账号不存在");
                }
                if (account.password == null || !account.password.equals(p.get("password"))) {
                    throw new Refusal(CODE_FAILED, "密码错误");
                }
                return loggedIn(account, false);
            }
            case "MOBILE": {
                String phone = p.get("phone");
                checkCode(phone, p.get("code"));
                Account account = byName(phone);
                boolean isNew = account == null;
                if (isNew) {
                    account = create("MOBILE", phone, null);
                    account.phone = phone;
                }
                return loggedIn(account, isNew);
            }
            case "TOKEN":
                return loggedIn(session(p), false);
            case "APPLETS":
                return linkedLogin("APPLETS", String.valueOf(p.get("account")));
            default:
                throw new Refusal(CODE_FAILED, "不支持的登录方式");
        }
    }

    private String register(Map<String, String> p) {
        String source = String.valueOf(p.get("source"));
        if ("GUEST".equals(source)) {
            // 游客注册：给出一个未被占用的账号和密码，确认（affirmAccount）后才建号
            String name;
            do {
                name = "bc" + (100000 + random.nextInt(900000));
            } while (byName(name) != null || guestOffers.containsKey(name));
            String password = randomText(8);
            guestOffers.put(name, password);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("account", name);
            info.put("password", password);
            info.put("is_guest", 1);
            return ok("成功", info);
        }
        if ("MOBILE".equals(source)) {
            String phone = p.get("phone");
            checkCode(phone, p.get("code"));
            if (byName(phone) != null) {
                throw new Refusal(CODE_FAILED, "该手机号已注册");
            }
            Account account = create("MOBILE", phone, checkPassword(p.get("password")));
            account.phone = phone;
            return loggedIn(account, true);
        }
        throw new Refusal(CODE_FAILED, "不支持的注册方式");
    }

    private String affirmAccount(Map<String, String> p) {
        String name = require(p, "account", "账号不能为空");
        if (name.length() < 4) {
            throw new Refusal(CODE_FAILED, "账号长度不能低于4位");
        }
        String password = checkPassword(p.get("password"));
        if (byName(name) != null) {
            throw new Refusal(CODE_FAILED, "账号已存在");
        }
        guestOffers.remove(name);
        return loggedIn(create("DEFAULT", name, password), true);
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new Refusal(CODE_FAILED, "密码长度不能低于6位");
        }
        return password;
    }

    private static String thirdKey(Map<String, String> p) {
        for (String name : new String[]{"openid", "uid", "user_id", "token"}) {
            String value = p.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        throw new Refusal(CODE_FAILED, "缺少第三方账号标识");
    }

    private String quickLogin(Map<String, String> p) {
        String key = require(p, "token", "一键登录token不能为空");
        Account owner = linked.get("QUICK:" + key);
        String uid = p.get("uid");
        if (uid != null && !uid.isEmpty() && "1".equals(p.get("is_one_bind"))) {
            // 已登录账号一键绑定本机号码
            Account account = accounts.get(uid);
            if (account == null) {
                throw new Refusal(CODE_FAILED, "账号不存在");
            }
            if (owner != null && owner != account) {
                throw new Refusal(CODE_FAILED, "该手机号已绑定其他账号");
            }
            account.quickBound = true;
            linked.put("QUICK:" + key, account);
            return loggedIn(account, false);
        }
        // The token string itself is the key, and no phone number is looked up from it. The
        // account therefore gets only quickBound and no phone, whereas the platform would learn
        // the number behind the token from the carrier service.
        findOrCreate("QUICK", key).quickBound = true;
        return loggedIn(linked.get("QUICK:" + key), owner == null);
    }

    private Account realName(Map<String, String> p) {
        Account account = session(p);
        String name = require(p, "real_name", "姓名不能为空");
        String identity = String.valueOf(p.get("identity"));
        if (!identity.matches("\\d{17}[\\dXx]")) {
            throw new Refusal(CODE_FAILED, "身份证号码格式错误");
        }
        try {
            age(identity);
        } catch (RuntimeException e) {
            throw new Refusal(CODE_FAILED, "身份证号码格式错误");
        }
        account.realName = name;
        account.identity = identity;
        return account;
    }

    private String logout(Map<String, String> p) {
        Account account = session(p);
        tokens.remove(account.token);
        account.token = null;
        return ok("退出成功", null);
    }

    // ---------------------- phone ----------------------

    private String sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        checkPhone(phone);
        String action = String.valueOf(p.get("action"));
        Account owner = byPhone(phone);
        if ("binding".equals(action) && owner != null) {
            throw new Refusal(CODE_FAILED, "该手机号已绑定其他账号");
        }
        if (("resetPassword".equals(action) || "untying".equals(action)) && owner == null) {
            throw new Refusal(CODE_FAILED, "该手机号未绑定账号");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        // No SMS goes out. The code is only kept here, where smsCode() and checkCode read it,
        // unlike the platform, which texts it to the phone.
        smsCodes.put(phone, code);
        return ok("验证码已发送", null);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refusal(CODE_FAILED, "手机号格式错误");
        }
    }

    private void checkCode(String phone, String code) {
        checkPhone(phone);
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(CODE_FAILED, "验证码错误");
        }
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account bindPhone(Map<String, String> p) {
        Account account = session(p);
        String phone = p.get("bind_phone");
        checkCode(phone, p.get("code"));
        Account owner = byPhone(phone);
        if (owner != null && owner != account) {
            throw new Refusal(CODE_FAILED, "该手机号已绑定其他账号");
        }
        account.phone = phone;
        return account;
    }

    private Map<String, Object> phoneInfo(Map<String, String> p) {
        Account account = byName(require(p, "account", "账号不能为空"));
        if (account == null) {
            throw new Refusal(CODE_FAILED, "账号不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", account.phone);
        info.put("is_bind", account.phone != null ? 1 : 0);
        return info;
    }

    private Account updatePassword(Map<String, String> p) {
        String phone = p.get("phone");
        checkCode(phone, p.get("code"));
        String name = p.get("account");
        Account account = name == null || name.isEmpty() ? byPhone(phone) : byName(name);
        if (account == null) {
            throw new Refusal(CODE_FAILED, "账号不存在");
        }
        if (!phone.equals(account.phone)) {
            throw new Refusal(CODE_FAILED, "手机号与账号绑定的手机号不一致");
        }
        account.password = checkPassword(p.get("new_password"));
        return account;
    }

    // ---------------------- pay ----------------------

    private void addChannel(String name, String type, String payChannel) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("name", name);
        channel.put("type", type);
        channel.put("pay_channel", payChannel);
        payChannels.add(channel);
    }


    private static void checkAmount(String amount) {
        try {
            if (Double.parseDouble(amount) > 0) {
                return;
            }
        } catch (RuntimeException e) {
            // 落到下面的错误
        }
        throw new Refusal(CODE_FAILED, "金额错误");
    }

    private Map<String, Object> payConfig(Map<String, String> p) {
        session(p);
        checkAmount(p.get("amount"));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("is_enable_charge", isOn("enable_charge"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (isOn("enable_charge")) {
            for (Map<String, Object> channel : payChannels) {
                list.add(new LinkedHashMap<>(channel));
            }
        }
        config.put("config_info", list);
        return config;
    }

    private Map<String, Object> order(Map<String, String> p) {
        Account account = session(p);
        if (!isOn("enable_charge")) {
            throw new Refusal(CODE_FAILED, "支付尚未开启");
        }
        String cpOrderId = require(p, "cp_order_id", "订单号不能为空");
        checkAmount(p.get("amount"));
        Map<String, Object> channel = null;
        for (Map<String, Object> each : payChannels) {
            if (each.get("pay_channel").equals(p.get("pay_channel")) && each.get("type").equals(p.get("pay_way"))) {
                channel = each;
            }
        }
        if (channel == null) {
            throw new Refusal(CODE_ORDER_FAILED, "支付方式不可用");
        }
        Order old = orders.get(cpOrderId);
        if (old != null && (old.status == 2 || !old.uid.equals(account.uid))) {
            throw new Refusal(CODE_FAILED, old.status == 2 ? "订单已支付" : "订单号重复");
        }
        Order order = new Order();
        order.orderId = String.format("BC%08d", nextOrder++);
        order.cpOrderId = cpOrderId;
        order.uid = account.uid;
        order.amount = p.get("amount");
        order.goodsDesc = p.get("goods_desc");
        order.type = (String) channel.get("type");
        orders.put(cpOrderId, order);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", order.type);
        data.put("url", payInfo(order, (String) channel.get("pay_channel")));
        data.put("referer", base + "/");
        data.put("order_id", order.orderId);
        return data;
    }

    /** What the client's branch for the order's type reads from its url, made for this order. */
    private String payInfo(Order order, String payChannel) {
        if (order.type.equals("app") && payChannel.equals("wechat")) {
            // WXPay's PayReq; nothing checks the sign.
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", initInfo.get("wx_appid"));
            pay.put("partnerid", WX_PARTNER_ID);
            pay.put("prepayid", "wx" + randomText(30));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", randomText(32));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", randomText(32).toUpperCase());
            return gson.toJson(pay);
        } else if (order.type.equals("app")) {
            return "out_trade_no=" + order.orderId + "&total_amount=" + order.amount + "&sign=" + randomText(32);
        } else if (order.type.equals("schemes")) {
            return payChannel + "://pay?order_id=" + order.orderId;
        }
        return base + "/pay/" + order.orderId;
    }

    private Map<String, Object> orderStatus(Map<String, String> p) {
        Account account = session(p);
        Order order = orders.get(String.valueOf(p.get("cp_order_id")));
        if (order == null || !order.uid.equals(account.uid)) {
            throw new Refusal(CODE_FAILED, "订单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", order.status);
        return data;
    }

    // ---------------------- reports ----------------------

    private Object report(Map<String, String> p) {
        String action = require(p, "action", "action不能为空");
        Account account = null;
        if (!"activation".equals(action) && !"login".equals(action) && !"register".equals(action)) {
            account = session(p);
        } else if (p.get("token") != null) {
            account = tokens.get(p.get("token"));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        String contentJson = p.get("content");
        if (contentJson != null && !contentJson.isEmpty()) {
            content = gson.fromJson(contentJson, LinkedHashMap.class);
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("action", action);
        event.put("uid", account == null ? null : account.uid);
        event.put("time", System.currentTimeMillis());
        event.put("content", content);
        events.add(event);

        switch (action) {
            case "heartbeat":
                if (isOn("real_name_auth") && account.identity == null) {
                    throw new Refusal(CODE_REAL_NAME, "根据国家规定，请先完成实名认证");
                }
                break;
            case "create_role":
            case "role_level_up":
            case "role_login": {
                String roleId = String.valueOf(content.get("role_id"));
                if (content.get("role_id") == null || roleId.isEmpty()) {
                    throw new Refusal(CODE_FAILED, "角色ID不能为空");
                }
                String key = account.uid + ":" + content.get("sevice_id") + ":" + roleId;
                Map<String, Object> role = roles.get(key);
                if (role == null || "create_role".equals(action)) {
                    role = new LinkedHashMap<>();
                    roles.put(key, role);
                }
                role.putAll(content);
                role.put("uid", account.uid);
                break;
            }
            case "chat": {
                String text = (String) content.get("chat_content");
                if (text == null || text.isEmpty()) {
                    throw new Refusal(CODE_FAILED, "聊天内容不能为空");
                }
                Map<String, Object> chat = new LinkedHashMap<>(content);
                chat.put("uid", account.uid);
                chats.add(chat);
                break;
            }
            default:
                break;
        }
        return null;
    }

    private Map<String, Object> confirmAdData(Map<String, String> p) {
        String key = require(p, "pf_code", "pf_code不能为空") + ":" + require(p, "ad_acton", "ad_acton不能为空");
        adConfirms.merge(key, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_switch", 1);
        return data;
    }

    // ---------------------- subscription, gifts ----------------------

    private Map<String, Object> subscription(Map<String, String> p) {
        session(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", initInfo.get("official_account_name"));
        data.put("background", base + "/img/subscription_bg.png");
        data.put("key_word", subscriptionKeyword);
        data.put("QR_code", base + "/img/qr.png");
        return data;
    }

    private void addGift(int id, String name, String content, int left) {
        Gift gift = new Gift();
        gift.id = id;
        gift.name = name;
        gift.content = content;
        gift.left = left;
        gifts.add(gift);
    }

    private Map<String, Object> giftInfo(Gift gift, Account account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", gift.id);
        info.put("name", gift.name);
        info.put("content", gift.content);
        info.put("image", base + "/img/gift.png");
        info.put("code", account.giftCodes.get(gift.id));
        info.put("status", account.giftCodes.containsKey(gift.id) ? 1 : 0);
        return info;
    }

    private List<Map<String, Object>> giftList(Map<String, String> p) {
        Account account = session(p);
        int limit = Integer.parseInt(p.getOrDefault("limit", "99"));
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < gifts.size() && i < page * limit; i++) {
            list.add(giftInfo(gifts.get(i), account));
        }
        return list;
    }

    private Map<String, Object> receiveGift(Map<String, String> p) {
        Account account = session(p);
        int giftId = Integer.parseInt(require(p, "gift_id", "礼包ID不能为空"));
        for (Gift gift : gifts) {
            if (gift.id == giftId) {
                if (account.giftCodes.containsKey(giftId)) {
                    throw new Refusal(CODE_FAILED, "礼包已领取");
                }
                if (gift.left <= 0) {
                    throw new Refusal(CODE_FAILED, "礼包已领完");
                }
                gift.left--;
                account.giftCodes.put(giftId, randomText(10).toUpperCase());
                return giftInfo(gift, account);
            }
        }
        throw new Refusal(CODE_FAILED, "礼包不存在");
    }

    private Map<String, Object> appInit(Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>(initInfo);
        if (!data.containsKey("game_id")) {
            data.put("game_id", p.get("game_id"));
        }
        if (!data.containsKey("channel_id")) {
            data.put("channel_id", p.get("channel_id"));
        }
        return data;
    }

    private String randomText(int length) {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(letters.charAt(random.nextInt(letters.length())));
        }
        return builder.toString();
    }

    // ---------------------- pages and images ----------------------

    private void page(HttpExchange exchange, String path) throws IOException {
        String html = null;
        if (path.equals("/game/index.html")) {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>BC Game</title></head><body>"
                    + "<h3>BC Game</h3><button onclick=\"BCNativeObj.login()\">登录</button><pre id=\"log\"></pre>"
                    + "<script>"
                    + "function log(s){document.getElementById('log').textContent+=s+'\\n';}"
                    + "window.BCNativeObjHandlers=new Proxy({},{get:function(t,n){return function(){"
                    + "log(n+' '+JSON.stringify(Array.prototype.slice.call(arguments)));};}});"
                    + "if(window.BCNativeObj){BCNativeObj.init();}"
                    + "</script></body></html>";
        } else if (path.equals("/agreement.html")) {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                    + "<h3>用户协议与隐私政策</h3><p>本地测试环境的协议页面。</p></body></html>";
        } else if (path.startsWith("/pay/")) {
            synchronized (this) {
                for (Order order : orders.values()) {
                    if (path.equals("/pay/" + order.orderId)) {
                        // This page only shows the order, its amount and whether it is paid, and
                        // offers no way to pay. An order becomes paid only through markPaid.
                        html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body>"
                                + "<h3>订单 " + order.orderId + "</h3><p>" + escape(order.goodsDesc) + "</p>"
                                + "<p>金额：" + escape(order.amount) + "</p><p>"
                                + (order.status == 2 ? "已支付" : "未支付") + "</p></body></html>";
                    }
                }
            }
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            int color = path.equals("/img/qr.png") ? 0x202020 : path.equals("/img/pop.png") ? 0xF08020 : 0x4080C0;
            send(exchange, 200, "image/png", png(64, 64, color));
            return;
        }
        if (html == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        putInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes);
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }
}
