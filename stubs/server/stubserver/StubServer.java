// Stand-in for the app's server (not available): a small working replacement on the JDK's own
// HTTPS server and Gson. The app reaches it through the JVM proxy setting (https.proxyHost,
// https.proxyPort): port() takes the proxy's CONNECT and tunnels it to the HTTPS server, whose
// self-signed certificate names the app's hosts (keyStore(), also the runs' trust store). It
// routes by the path and ignores the host.
// What users write is kept in memory; what the app only reads comes from seed.json beside it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
    static final String BASE = "https://www.resource-site.example";
    //证书上的主机名（应用所用的域名）与密钥库口令
    static final String HOSTS = "dns:www.resource-site.example,dns:www.service-host.example";
    public static final String KEY_PASS = "stubserver";
    static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
    //收藏类型 1..8 对应的数据
    static final List<String> TYPES = Arrays.asList("", "gqxx", "qgxx", "zccz", "pmgg", "cqjy", "czb", "txl", "sjtj");
    static final Map<String, String> LISTS = map("gyxx_list gqxx qgxx_lists qgxx zccz_list zccz pmgg_list pmgg cqjy_list cqjy "
            + "czb_list czb zx_list news essc_list essc sjtjgd sjtj txl_list txl");
    static final Map<String, String> GROUPS = map("zccz zccz pmgg pmgg cqjy cqjy essc essc sjtj sjtj zx news");
    static final Map<String, String> SECTIONS = map("供应信息 gqxx 求购信息 qgxx 资产处置 zccz 采招邦 czb 资讯 news 拍卖公告 pmgg 产权交易 cqjy");
    static final Map<String, String> PAGES = map("gqxq gqxx qgxx_list_s qgxx zccz_xq zccz cqjy_xq cqjy czb_xq czb txl_xq txl "
            + "pmgg_xq pmgg sjtjxq sjtj essc_xq essc zx_xqq news");
    static final String COMMON = "id uid title city province onefl twofl img img1 img2 addtime time seefee gsname xzhy";
    static final String DETAIL = "hylx price xxlx gqlx cjmc gsmc lxr tel email qq stoptime money cj auctionname cztime sl gg zclx "
            + "display feetupian hym laiyuan hsz views tj level yxq yxtime jg gsdd cpms pmxs kbtime pmtime content name";
    static final String PERSON = "id name sex hylx tel email zctime zczb gsname gslx gsdd hym hylevel qq lasttime gstel jyms city "
            + "gscz gsjs city1 city2 yzbm bm cltime gswz gsemail jyfw gsgm is_dingyue";
    static final String KEYS = "key1 key2 key3 hangye diqu hangye2 diqu2";
    //图片占位(1x1 PNG)
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPQ3lYMAAJkAVVWvctJAAAAAElFTkSuQmCC");

    private HttpsServer server;
    private ServerSocket proxy;
    private JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> data = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> replaced = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JsonObject> favourites = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final JsonArray leads = new JsonArray();
    private final JsonArray orders = new JsonArray();
    private final Map<String, JsonObject> keywords = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonArray> navs = new HashMap<>();
    private final JsonArray hyOne = new JsonArray();
    private final Map<String, JsonArray> hyTwo = new HashMap<>(), hyThree = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    /**
     * 启动服务，port 为 0 时任取空闲端口
     */
    public static StubServer start(int port) throws IOException {
        final StubServer stub = new StubServer();
        stub.load();
        stub.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stub.server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        stub.server.createContext("/", stub);
        stub.server.start();
        stub.proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                stub.acceptTunnels();
            }
        }, "stubserver-proxy").start();
        return stub;
    }

    /**
     * HTTPS 服务本身（测试可换掉它的处理器）
     */
    public HttpsServer https() {
        return server;
    }

    /**
     * 代理端口（https.proxyPort）
     */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
    }

    /**
     * 服务端证书所在的 PKCS12 密钥库，首次用到时由 keytool 生成；运行与测试把它设为信任库（javax.net.ssl.trustStore）
     */
    public static synchronized File keyStore() throws IOException {
        File file = new File(System.getProperty("java.io.tmpdir"), "stubserver-tls.p12");
        if (!file.exists()) {
            File tmp = File.createTempFile("stubserver-tls", ".p12");
            tmp.delete();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            try {
                Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
                        "-keysize", "2048", "-validity", "3650", "-dname", "CN=stubserver", "-ext", "SAN=" + HOSTS,
                        "-storetype", "PKCS12", "-keystore", tmp.getPath(), "-storepass", KEY_PASS,
                        "-keypass", KEY_PASS).inheritIO().start();
                if (process.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (!tmp.renameTo(file) && !file.exists()) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }

    private static SSLContext sslContext() throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                store.load(in, KEY_PASS.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    //代理：收下 CONNECT，回 200 后把两端的字节原样转给 HTTPS 服务
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                StringBuilder head = new StringBuilder();
                InputStream in = client.getInputStream();
                int c;
                while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1) {
                    head.append((char) c);
                }
                if (!head.toString().startsWith("CONNECT ")) {
                    client.close();
                    continue;
                }
                // Every CONNECT is tunnelled to the local HTTPS server, whatever host and port it
                // names, and any other request is just closed; a standard HTTP proxy would connect
                // to the named target and forward plain requests.
                final Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO));
                pipe(client, target);
                pipe(target, client);
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(final Socket from, final Socket to) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException ignored) {
                }
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                }
            }
        }, "stubserver-tunnel").start();
    }

    /**
     * 记为该用户已付费查看此条信息（is_sign 3）
     */
    public synchronized void markPaid(String userId, String model, String id) {
        paid.add(userId + "/" + model + "/" + id);
    }

    /**
     * 发布新版本记录
     */
    public synchronized void publishVersion(String newVersion) {
        seed.getAsJsonObject("version").addProperty("update", "Yes");
        seed.getAsJsonObject("version").addProperty("new_version", newVersion);
    }

    /**
     * 最近一次发到该手机的短信验证码（测试里代替手机收短信），未发过为 null
     */
    public synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    /**
     * 已下的微信支付订单
     */
    public synchronized JsonArray orders() {
        return orders.deepCopy();
    }

    /**
     * 一键发布收到的需求
     */
    public synchronized JsonArray leads() {
        return leads.deepCopy();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer on port " + stub.port());
    }

    private void load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/seed.json"));
        }
        String text = new String(read(in), UTF8).replace("\"/Public/", "\"" + BASE + "/Public/")
                .replace("'/Public/", "'" + BASE + "/Public/");
        seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (String kind : "gqxx qgxx zccz pmgg cqjy czb txl essc sjtj news".split(" ")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                list.add(e.getAsJsonObject());
            }
            data.put(kind, list);
        }
        JsonObject cates = seed.getAsJsonObject("newscate");
        JsonArray newsNav = new JsonArray();
        for (String id : cates.keySet()) {
            newsNav.add(obj("cate_id", id, "cate_name", s(cates, id)));
        }
        for (JsonObject news : data.get("news")) {
            news.addProperty("onefl", s(cates, s(news, "newscate")));
        }
        //行业分类三级，id 顺序编号
        JsonObject industry = seed.getAsJsonObject("industry");
        JsonArray czbNav = new JsonArray();
        int n = 0;
        for (String one : industry.keySet()) {
            hyOne.add(obj("id", "" + ++n, "xxfl", one));
            czbNav.add(obj("id", "" + n, "name", one));
            JsonArray two = new JsonArray();
            JsonObject twos = industry.getAsJsonObject(one);
            for (String t : twos.keySet()) {
                String id = "" + ++n;
                two.add(obj("id", id, "twofl", t));
                JsonArray three = new JsonArray();
                for (JsonElement e : twos.getAsJsonArray(t)) {
                    three.add(obj("id", "" + ++n, "threefl", e.getAsString()));
                }
                hyThree.put(id, three);
            }
            hyTwo.put(one, two);
        }
        navs.put("gqxx", nav(industry, "xxfl", "twofl"));
        navs.put("qgxx", navs.get("gqxx"));
        navs.put("zccz", nav(industry, "name", "zccz_1_name"));
        navs.put("pmgg", nav(industry, "onefl", "twofl"));
        navs.put("cqjy", navs.get("pmgg"));
        navs.put("czb", czbNav);
        navs.put("news", newsNav);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object out;
        try {
            synchronized (this) {
                out = route(path, params(ex));
            }
        } catch (Exception e) {
            out = result(500, String.valueOf(e), null);
        }
        byte[] body;
        String type = "application/json;charset=utf-8";
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        } else if (out instanceof String) {
            body = ("<html><head><meta charset=\"utf-8\"></head><body>" + out + "</body></html>").getBytes(UTF8);
            type = "text/html;charset=utf-8";
        } else {
            body = String.valueOf(out).getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object route(String path, Map<String, String> p) throws Exception {
        //被后来的登录顶掉的会话
        if (replaced.contains(p.get("token")) && !path.endsWith("/dl_pd")) {
            return result(201, "您的账号在其他设备登录", null);
        }
        if (path.startsWith("/mobile/api")) {
            return api(path.length() > 12 ? path.substring(12) : "", p);
        }
        if (path.equals("/sms/appSms.php")) {
            String tel = p(p, "number");
            if (tel.isEmpty()) {
                return fail("请输入手机号");
            }
            //找回密码时带 token
            if (p.containsKey("token") && user("tel", tel) == null) {
                return fail("该手机号未注册");
            }
            smsCodes.put(tel, String.format("%06d", random.nextInt(1000000)));
            return ok("验证码已发送", null);
        }
        if (path.startsWith("/mobile/wxpay/")) {
            return pay(path.substring(14), p);
        }
        if (path.startsWith("/uploads/")) {
            return uploads.get(path.substring(9));
        }
        if (path.startsWith("/Public/")) {
            return path.matches(".*\\.(png|jpe?g|gif)") ? PNG : "示例附件".getBytes(UTF8);
        }
        if (path.endsWith("/Protocol/android")) {
            return seed.get("version");
        }
        if (path.contains("/Protocol/")) {
            JsonElement page = seed.getAsJsonObject("pages").get(path.substring(path.lastIndexOf('/') + 1).replace(".html", ""));
            return page == null ? null : page.getAsString();
        }
        if (path.startsWith("/Mobile/Index/sjgl/")) {
            String[] seg = path.split("/");
            String m = "gqxx", uid = "";
            for (int i = 0; i + 1 < seg.length; i++) {
                if (seg[i].equals("m")) {
                    m = seg[i + 1];
                }
                if (seg[i].equals("user_id")) {
                    uid = seg[i + 1];
                }
            }
            JsonObject k = keywords.get(uid);
            if (k == null) {
                return "<p>暂无订阅</p>";
            }
            StringBuilder html = new StringBuilder("<ul>");
            for (JsonObject o : feed(model(m), new String[]{s(k, "key1"), s(k, "key2"), s(k, "key3")}, s(k, "diqu"), s(k, "diqu2"),
                    s(k, "hangye"), s(k, "hangye2"))) {
                html.append("<li>").append(s(o, "title")).append("</li>");
            }
            return html + "</ul>";
        }
        if (path.endsWith("/Index/shop")) {
            JsonObject u = users.get(p(p, "uid"));
            if (u == null) {
                return null;
            }
            StringBuilder html = new StringBuilder("<h3>" + s(u, "gsname") + "</h3><p>" + s(u, "gsjs") + "</p><p>联系人："
                    + s(u, "name") + " 电话：" + s(u, "gstel") + "</p><ul>");
            for (JsonObject o : data.get("gqxx")) {
                if (s(o, "uid").equals(s(u, "id"))) {
                    html.append("<li>").append(s(o, "title")).append("</li>");
                }
            }
            return html + "</ul>";
        }
        //分享页和资讯详情
        String kind = null;
        for (Map.Entry<String, String> e : PAGES.entrySet()) {
            if (path.contains(e.getKey())) {
                kind = e.getValue();
            }
        }
        JsonObject it = kind == null ? null : find(kind, p.containsKey("id") ? p.get("id") : path.substring(path.lastIndexOf('/') + 1));
        if (it == null) {
            return null;
        }
        JsonObject r = row(kind, it);
        return "<h3>" + first(r, "title re_name company_name") + "</h3><p>" + s(r, "addtime") + "</p>" + s(r, "cpms") + s(r, "content");
    }

    private Object api(String name, Map<String, String> p) {
        if (LISTS.containsKey(name)) {
            return ok("成功", list(LISTS.get(name), p));
        }
        if (GROUPS.containsKey(name)) {
            return ok("成功", groups(GROUPS.get(name)));
        }
        String pk = name.contains("gongying") || name.equals("dovip_recshow") ? "gqxx" : "qgxx";
        JsonObject u, it, d;
        switch (name) {
            case "":
                d = new JsonObject();
                d.add("banner", seed.get("banner"));
                d.add("model_set", slice("gqxx", data.get("gqxx"), 0, 6));
                d.add("zxqg", slice("qgxx", data.get("qgxx"), 0, 6));
                d.add("zccz", slice("zccz", data.get("zccz"), 0, 6));
                d.add("auctiondata", slice("pmgg", data.get("pmgg"), 0, 6));
                d.add("buydata", slice("cqjy", data.get("cqjy"), 0, 6));
                d.add("gonggao", seed.get("gonggao"));
                return ok("成功", d);
            case "gettypecity":
                return ok("成功", cities(false, false));
            case "cityjson_buxian":
                return ok("成功", cities(true, false));
            case "register":
                return ok("成功", cities(false, true));
            case "mianze":
                return ok("成功", obj("mianze", s(seed, "mianze")));
            case "vip_recshow":
                return ok("成功", wrap("mlist", hyOne));
            case "twogiveAjax":
                return ok("成功", hyTwo.containsKey(p(p, "nav_name")) ? hyTwo.get(p(p, "nav_name")) : new JsonArray());
            case "threefl":
                return ok("成功", hyThree.containsKey(p(p, "name")) ? hyThree.get(p(p, "name")) : new JsonArray());
            case "registerverify":
                if (p(p, "tel").isEmpty()) {
                    return fail("请输入手机号");
                }
                return user("tel", p(p, "tel")) != null ? fail("该手机号已注册") : ok("该手机号可以注册", null);
            case "doregister":
                if (p(p, "tel").isEmpty() || p(p, "hym").isEmpty() || p(p, "password").isEmpty()) {
                    return fail("请填写完整信息");
                }
                if (!p(p, "code").equals(smsCodes.get(p(p, "tel")))) {
                    return fail("验证码错误");
                }
                if (user("tel", p(p, "tel")) != null) {
                    return fail("该手机号已注册");
                }
                if (user("hym", p(p, "hym")) != null) {
                    return fail("该用户名已存在");
                }
                u = obj("id", "" + ++seq, "tel", p(p, "tel"), "hym", p(p, "hym"), "password", p(p, "password"), "hylx", "",
                        "hylevel", "", "is_dingyue", "0", "zctime", now());
                users.put(s(u, "id"), u);
                return ok("注册成功", null);
            case "dl_pd": {
                String who = first(p, "tel hym username name phone mobile account");
                u = user("tel", who) != null ? user("tel", who) : user("hym", who);
                if (who.isEmpty() || u == null || !s(u, "password").equals(first(p, "password pwd"))) {
                    return fail("账号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                String old = sessions.put(s(u, "id"), token);
                if (old != null) {
                    replaced.add(old);
                }
                u.addProperty("lasttime", now());
                d = profile(u);
                d.addProperty("token", token);
                d.addProperty("mianze", s(seed, "mianze"));
                return ok("登录成功", d);
            }
            case "getuser":
                u = users.get(p(p, "id"));
                return u == null ? fail("用户不存在") : ok("成功", profile(u));
            case "retrieve_password2":
                u = user("tel", p(p, "tel"));
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (!p(p, "code").equals(smsCodes.get(p(p, "tel")))) {
                    return fail("验证码错误");
                }
                if (p(p, "password").isEmpty()) {
                    return fail("请输入密码");
                }
                u.addProperty("password", p(p, "password"));
                sessions.remove(s(u, "id"));
                return ok("修改成功", null);
            case "mmgl_xg": {
                u = users.get(p(p, "id"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!s(u, "password").equals(p(p, "pwd"))) {
                    return fail("原密码错误");
                }
                String pwd = p(p, "pwd_x1");
                if (pwd.isEmpty() || !pwd.equals(p(p, "pwd_x2"))) {
                    return fail("两次输入的新密码不一致");
                }
                u.addProperty("password", pwd);
                sessions.remove(s(u, "id"));
                return ok("修改成功", null);
            }
            case "cancel":
                if (users.remove(p(p, "user_id")) == null) {
                    return fail("用户不存在");
                }
                sessions.remove(p(p, "user_id"));
                return ok("注销成功", null);
            case "xgzl_grzl":
            case "xgzl_gszl":
            case "xgzl_lxfs":
            case "xgzl_gsjs":
                u = users.get(p(p, "id"));
                if (u == null) {
                    return fail("用户不存在");
                }
                d = wrap("list", profile(u));
                d.addProperty("id", s(u, "id"));
                d.add("guimo", seed.get("guimo"));
                d.add("gsm", seed.get("gsm"));
                return ok("成功", d);
            case "xgzl_grzl_pd":
            case "gszl_xg":
            case "lxfs_pd":
            case "gsjs_xg":
                u = users.get(p(p, "id"));
                if (u == null) {
                    return fail("用户不存在");
                }
                //经营模式以 ms 传来
                if (p.containsKey("ms")) {
                    p.put("jyms", p.get("ms"));
                }
                for (String f : "name sex tel bm qq jyfw jyms gsgm zczb cltime gsname city1 city2 gslx gsdd yzbm gstel gscz gsemail gswz gsjs".split(" ")) {
                    if (p.containsKey(f)) {
                        u.addProperty(f, p.get(f));
                    }
                }
                return ok("保存成功", null);
            case "updatefile": {
                byte[] bytes = files.get("file");
                if (bytes == null) {
                    return fail("请选择图片");
                }
                String file = ++seq + "_" + p.get("file").replaceAll("[^\\w.]", "");
                uploads.put(file, bytes);
                return ok("上传成功", obj("href", BASE + "/uploads/" + file));
            }
            case "dovip_recshow":
            case "dovip_ask":
            case "xggongying2":
            case "xgqiugou2": {
                boolean edit = name.endsWith("2");
                u = users.get(edit ? p(p, "uid") : first(p, "uid id"));
                it = edit ? find(pk, p(p, "id")) : new JsonObject();
                if (u == null) {
                    return fail("请先登录");
                }
                if (it == null) {
                    return fail("信息不存在");
                }
                if (p(p, "title").isEmpty()) {
                    return fail("请输入标题");
                }
                for (String f : "title onefl twofl threefl yxq province city district sl gg cj jg level".split(" ")) {
                    it.addProperty(f, p(p, f));
                }
                it.addProperty("cpms", p(p, "content"));
                //第1、2、3张图以 img、img1、img2 传来
                it.addProperty("img", p(p, "img"));
                it.addProperty("img1", p(p, "img1"));
                it.addProperty("img2", p(p, "img2"));
                it.addProperty("hym", s(u, "hym"));
                if (!edit) {
                    it.addProperty("id", "" + ++seq);
                    it.addProperty("uid", s(u, "id"));
                    it.addProperty("addtime", now());
                    //按条查看费用
                    it.addProperty("seefee", "5");
                    data.get(pk).add(0, it);
                }
                return ok(edit ? "修改成功" : "发布成功", null);
            }
            case "xggongying":
            case "xgqiugou":
                it = find(pk, p(p, "id"));
                if (it == null) {
                    return fail("信息不存在");
                }
                d = row(pk, it);
                fill(d, DETAIL);
                return ok("成功", wrap("list", d));
            case "gongying":
            case "qiugou": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject o : data.get(pk)) {
                    if (s(o, "uid").equals(p(p, "id"))) {
                        mine.add(o);
                    }
                }
                return ok("成功", wrap("list", page(pk, mine, p)));
            }
            case "scgongying":
            case "scqiugou": {
                int n = 0;
                for (String id : p(p, "id").split(",")) {
                    it = find(pk, id.trim());
                    if (it != null && data.get(pk).remove(it)) {
                        n++;
                    }
                }
                return n == 0 ? fail("信息不存在") : ok("删除成功", null);
            }
            case "list_info": {
                String kind = p(p, "model"), uid = p(p, "user_id");
                it = find(kind, p(p, "id"));
                if (it == null) {
                    return fail("信息不存在");
                }
                JsonObject info = row(kind, it);
                fill(info, DETAIL);
                d = wrap("info", info);
                d.add("more_list", more(kind, it));
                d.addProperty("is_collect", collected(uid, kind, p(p, "id")));
                d.addProperty("share_url", share(kind, p(p, "id")));
                u = users.get(uid);
                //0 未登录，2 VIP，3 已付费，4 免费，1 无权限
                String fee = s(it, "seefee");
                String sign = u == null ? "0" : "VIP".equals(s(u, "hylx")) ? "2" : paid.contains(uid + "/" + kind + "/" + p(p, "id")) ? "3"
                        : fee.isEmpty() || Double.parseDouble(fee) == 0 ? "4" : "1";
                d.addProperty("is_sign", sign);
                u = users.get(s(it, "uid"));
                d.addProperty("vip_publish", "VIP".equals(s(u, "hylx")) ? "1" : "0");
                d.addProperty("shop_url", u == null ? "" : BASE + "/index.php/mobile/Index/shop?uid=" + s(u, "id"));
                if (u != null) {
                    d.add("user_info", profile(u));
                }
                return ok("成功", d);
            }
            case "info": {
                String kind = "1".equals(p(p, "type")) ? "txl" : "2".equals(p(p, "type")) ? "essc" : "sjtj";
                it = find(kind, p(p, "id"));
                if (it == null) {
                    return fail("信息不存在");
                }
                d = wrap("info", row(kind, it));
                d.add("more_list", more(kind, it));
                d.addProperty("is_collect", collected(p(p, "user_id"), kind, p(p, "id")));
                d.addProperty("share_url", share(kind, p(p, "id")));
                return ok("成功", d);
            }
            case "liuyan":
                if (find(kind(p(p, "fenlei")), p(p, "fenleiid")) == null) {
                    return fail("信息不存在");
                }
                if (p(p, "content").isEmpty()) {
                    return fail("请输入留言内容");
                }
                messages.add(0, obj("id", "" + ++seq, "fenlei", p(p, "fenlei"), "fenleiid", p(p, "fenleiid"), "userid", p(p, "userid"),
                        "lxr", p(p, "lxr"), "tel", p(p, "tel"), "content", p(p, "content"), "time", now(),
                        "hylx", s(users.get(p(p, "userid")), "hylx")));
                return ok("留言成功", null);
            case "lyliebiao": {
                //留在我发布的信息上的留言
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : messages) {
                    it = find(kind(p(p, "type")), s(m, "fenleiid"));
                    if (s(m, "fenlei").equals(p(p, "type")) && it != null && s(it, "uid").equals(p(p, "userid"))) {
                        mine.add(m);
                    }
                }
                return ok("成功", wrap("list", page(null, mine, p)));
            }
            case "scliuyan":
                for (JsonObject m : messages) {
                    if (s(m, "id").equals(p(p, "id"))) {
                        messages.remove(m);
                        return ok("删除成功", null);
                    }
                }
                return fail("留言不存在");
            case "shoucang":
                if (!users.containsKey(p(p, "userid"))) {
                    return fail("请先登录");
                }
                if (find(kind(p(p, "type")), p(p, "dataid")) == null) {
                    return fail("信息不存在");
                }
                if (favourite(p(p, "userid"), p(p, "type"), p(p, "dataid")) == null) {
                    favourites.add(0, obj("userid", p(p, "userid"), "type", p(p, "type"), "dataid", p(p, "dataid")));
                }
                return ok("收藏成功", null);
            case "cancelshoucang":
            case "scshoucang":
                it = favourite(p(p, "userid"), p(p, "typeid"), p(p, "id"));
                if (it == null) {
                    return fail("未收藏此信息");
                }
                favourites.remove(it);
                return ok("取消收藏成功", null);
            case "shoucanglb": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject f : favourites) {
                    it = find(kind(p(p, "type")), s(f, "dataid"));
                    if (s(f, "userid").equals(p(p, "userid")) && s(f, "type").equals(p(p, "type")) && it != null) {
                        mine.add(it);
                    }
                }
                return ok("成功", wrap("list", page(kind(p(p, "type")), mine, p)));
            }
            case "all_sous":
            case "s_index": {
                String fenl = SECTIONS.containsKey(p(p, "fenl")) ? p(p, "fenl") : "供应信息", kind = SECTIONS.get(fenl);
                String key = first(p, "sous title keyword key");
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject o : data.get(kind)) {
                    if (!key.isEmpty() && s(o, "title").contains(key)) {
                        hits.add(o);
                    }
                }
                //找不到时推荐本栏目最新信息
                d = obj("pand", hits.isEmpty() ? "2" : "1", "fenl", fenl, "name", key, "countdata", "" + hits.size());
                d.add("list", page(kind, hits.isEmpty() ? data.get(kind) : hits, p));
                return ok("成功", d);
            }
            case "submit_words":
                u = users.get(p(p, "id"));
                if (u == null) {
                    return fail("请先登录");
                }
                d = obj("id", s(u, "id"), "user_id", s(u, "id"));
                for (String f : KEYS.split(" ")) {
                    d.addProperty(f, p(p, f));
                }
                keywords.put(s(u, "id"), d);
                u.addProperty("is_dingyue", "1");
                return ok("订阅成功", null);
            case "sjgl_klist":
                d = keywords.get(p(p, "id"));
                if (d == null) {
                    d = obj("id", "", "user_id", p(p, "id"));
                    fill(d, KEYS);
                }
                return ok("成功", wrap("key_list", d));
            case "sjgl": {
                String kind = model(p(p, "m"));
                return ok("成功", wrap("list", page(kind, feed(kind, new String[]{p(p, "key")}, p(p, "diqu"), p(p, "diqu2"),
                        p(p, "hangye"), p(p, "hangye2")), p)));
            }
            case "fbxx":
                if (p(p, "title").isEmpty() || p(p, "dh").isEmpty()) {
                    return fail("请填写产品名称和电话");
                }
                d = new JsonObject();
                for (String f : "title lxr dh pro city nr type token".split(" ")) {
                    d.addProperty(f, p(p, f));
                }
                d.addProperty("time", now());
                leads.add(d);
                return ok("发布成功", null);
        }
        return null;
    }

    /**
     * 微信支付下单，返回 APP 调起支付所需参数；不标记为已付
     */
    private Object pay(String what, Map<String, String> p) throws Exception {
        String uid = null;
        if (what.equals("vippay")) {
            for (Map.Entry<String, String> e : sessions.entrySet()) {
                if (e.getValue().equals(p(p, "token"))) {
                    uid = e.getKey();
                }
            }
        } else if (what.equals("pay")) {
            if (find(p(p, "model"), p(p, "id")) == null) {
                return fail("信息不存在");
            }
            uid = p(p, "user_id");
        } else {
            return null;
        }
        if (!users.containsKey(uid)) {
            return fail("请先登录");
        }
        orders.add(obj("user_id", uid, "money", p(p, "money"), "model", p(p, "model"), "id", p(p, "id")));
        JsonObject wx = seed.getAsJsonObject("wxpay");
        JsonObject item = obj("appid", s(wx, "appid"), "partnerid", s(wx, "partnerid"),
                "prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ++seq,
                "nonce_str", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000);
        String plain = "appid=" + s(item, "appid") + "&noncestr=" + s(item, "nonce_str") + "&package=Sign=WXPay&partnerid="
                + s(item, "partnerid") + "&prepayid=" + s(item, "prepayid") + "&timestamp=" + s(item, "timestamp") + "&key=" + s(wx, "key");
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(UTF8))) {
            sign.append(String.format("%02X", b));
        }
        item.addProperty("sign", sign.toString());
        return ok("成功", wrap("item", item));
    }

    private JsonObject list(String kind, Map<String, String> p) {
        String cat = first(p, "title name"), key = p(p, "chax"), leix = p(p, "leix");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : data.get(kind)) {
            boolean vip = "VIP".equals(s(users.get(s(o, "uid")), "hylx"));
            String text = s(o, "title") + s(o, "re_name") + s(o, "company_name") + s(o, "linkman1");
            if (cat(o, cat) && area(o, p(p, "diq")) && text.contains(key) && (leix.isEmpty() || leix.equals("vip") == vip)) {
                hits.add(o);
            }
        }
        JsonObject d = wrap("list", page(kind, hits, p));
        if (navs.containsKey(kind)) {
            d.add("nav", navs.get(kind));
        }
        return d;
    }

    /**
     * 一级页面：按一级分类分组，每组前4条
     */
    private JsonArray groups(String kind) {
        Map<String, JsonArray> g = new LinkedHashMap<>();
        for (JsonObject o : data.get(kind)) {
            if (!g.containsKey(s(o, "onefl"))) {
                g.put(s(o, "onefl"), new JsonArray());
            }
            if (g.get(s(o, "onefl")).size() < 4) {
                g.get(s(o, "onefl")).add(row(kind, o));
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> e : g.entrySet()) {
            JsonObject o = obj("name", e.getKey(), "label", e.getKey(), "type", e.getKey());
            o.add("child", e.getValue());
            a.add(o);
        }
        return a;
    }

    /**
     * 订阅信息：任一关键词命中（未填关键词则不限），地区和行业相符
     */
    private List<JsonObject> feed(String kind, String[] keys, String diqu, String diqu2, String hangye, String hangye2) {
        List<JsonObject> hits = new ArrayList<>();
        if (!data.containsKey(kind)) {
            return hits;
        }
        for (JsonObject o : data.get(kind)) {
            int given = 0, hit = 0;
            for (String k : keys) {
                if (!k.isEmpty()) {
                    given++;
                    hit += s(o, "title").contains(k) ? 1 : 0;
                }
            }
            if ((given == 0 || hit > 0) && cat(o, hangye) && cat(o, hangye2) && area(o, diqu + "-" + diqu2)) {
                hits.add(o);
            }
        }
        return hits;
    }

    private JsonArray more(String kind, JsonObject it) {
        JsonArray a = new JsonArray();
        for (JsonObject o : data.get(kind)) {
            if (o != it && s(o, "onefl").equals(s(it, "onefl")) && a.size() < 5) {
                a.add(row(kind, o));
            }
        }
        return a;
    }

    /**
     * 列表行：原数据加上各页面读取的字段
     */
    private JsonObject row(String kind, JsonObject it) {
        JsonObject r = it.deepCopy();
        fill(r, COMMON + " " + fields(kind));
        r.addProperty("addtime", first(r, "addtime time add_time"));
        r.addProperty("time", first(r, "time addtime"));
        r.addProperty("id", first(r, "id tel_id re_id news_id"));
        r.addProperty("xzhy", first(r, "xzhy twofl onefl"));
        r.addProperty("city2", s(r, "city"));
        if (kind.endsWith("xx")) {
            JsonObject u = users.get(s(it, "uid"));
            for (String f : "hylx hylevel gsname".split(" ")) {
                r.addProperty(f, s(u, f));
            }
            r.addProperty("gongsiming", s(u, "gsname"));
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(s(r, "addtime")));
                c.add(Calendar.DATE, Integer.parseInt(s(r, "yxq")));
                r.addProperty("yxtime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            } catch (Exception e) {
                r.addProperty("yxtime", s(r, "yxq"));
            }
        }
        return r;
    }

    private static String fields(String kind) {
        switch (kind) {
            case "zccz":
                return "zclx stoptime cztime name tel content";
            case "pmgg":
                return "pmxs price money pmtime stoptime auctionname name tel content";
            case "cqjy":
                return "stoptime xxlx name tel content";
            case "czb":
                return "czlx zclx stoptime kbtime name tel content";
            case "txl":
                return "tel_id company_name area linkman1 address tel1 photo_z photo_f hangy fanwei content";
            case "essc":
                return "img0 content";
            case "sjtj":
                return "re_id re_name add_time end_time company_name content";
            case "news":
                return "news_id company_name add_time newscate content";
            default:
                return "threefl yxq district cpms sl gg cj jg hym level views";
        }
    }

    private JsonObject profile(JsonObject u) {
        JsonObject r = u.deepCopy();
        r.remove("password");
        fill(r, PERSON);
        if (s(r, "city").isEmpty()) {
            r.addProperty("city", s(r, "city1") + s(r, "city2"));
        }
        return r;
    }

    private JsonArray cities(boolean buxian, boolean areas) {
        JsonObject regions = seed.getAsJsonObject("regions");
        JsonArray a = new JsonArray();
        if (buxian) {
            JsonArray any = new JsonArray();
            any.add(place("不限", null));
            a.add(place("不限", any));
        }
        for (String pro : regions.keySet()) {
            JsonArray c = new JsonArray();
            if (!areas) {
                c.add(place("不限", null));
            }
            JsonObject citys = regions.getAsJsonObject(pro);
            for (String city : citys.keySet()) {
                JsonArray d = null;
                if (areas) {
                    d = new JsonArray();
                    for (JsonElement e : citys.getAsJsonArray(city)) {
                        d.add(place(e.getAsString(), null));
                    }
                }
                c.add(place(city, d));
            }
            a.add(place(pro, c));
        }
        return a;
    }

    private static JsonObject place(String label, JsonArray children) {
        JsonObject o = obj("value", label, "label", label);
        if (children != null) {
            o.add("children", children);
        }
        return o;
    }

    /**
     * 筛选菜单：每个一级分类下首项为“不限”
     */
    private static JsonArray nav(JsonObject tree, String k1, String k2) {
        JsonArray a = new JsonArray();
        for (String one : tree.keySet()) {
            JsonArray xiaji = new JsonArray();
            xiaji.add(obj("title", "不限", k2, "不限"));
            for (String two : tree.getAsJsonObject(one).keySet()) {
                xiaji.add(obj("title", two, k2, two));
            }
            JsonObject o = obj(k1, one, "title", one);
            o.add("xiaji", xiaji);
            a.add(o);
        }
        return a;
    }

    private static String share(String kind, String id) {
        if (kind.equals("sjtj") || kind.equals("essc")) {
            return BASE + "/index.php/mobile/Index/" + (kind.equals("sjtj") ? "sjtjxq" : "essc_xq") + "/id/" + id;
        }
        for (Map.Entry<String, String> e : PAGES.entrySet()) {
            if (e.getValue().equals(kind)) {
                return BASE + "/index.php/Mobile/Index/" + e.getKey() + "?opp=opp&id=" + id;
            }
        }
        return "";
    }

    private JsonObject find(String kind, String id) {
        if (data.containsKey(kind)) {
            for (JsonObject o : data.get(kind)) {
                if (first(o, "id tel_id re_id news_id").equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private JsonObject user(String key, String value) {
        for (JsonObject u : users.values()) {
            if (!value.isEmpty() && s(u, key).equals(value)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject favourite(String uid, String type, String id) {
        for (JsonObject f : favourites) {
            if (s(f, "userid").equals(uid) && s(f, "type").equals(type) && s(f, "dataid").equals(id)) {
                return f;
            }
        }
        return null;
    }

    private String collected(String uid, String kind, String id) {
        return favourite(uid, "" + TYPES.indexOf(kind), id) == null ? "0" : "1";
    }

    private static String kind(String type) {
        int i = num(type, 0);
        return i > 0 && i < TYPES.size() ? TYPES.get(i) : "";
    }

    private static String model(String m) {
        return "auction".equals(m) ? "pmgg" : "buy".equals(m) ? "cqjy" : m;
    }

    private static boolean cat(JsonObject o, String c) {
        return c.isEmpty() || c.equals("不限") || c.equals(s(o, "onefl")) || c.equals(s(o, "twofl")) || c.equals(s(o, "threefl"));
    }

    /**
     * 地区 "省" 或 "省-市"；没有地区的数据不受限
     */
    private static boolean area(JsonObject o, String diq) {
        String[] a = diq.split("-", -1);
        return s(o, "province").isEmpty() || (a[0].isEmpty() || a[0].equals("不限") || a[0].equals(s(o, "province")))
                && (a.length < 2 || a[1].isEmpty() || a[1].equals("不限") || a[1].equals(s(o, "city")));
    }

    private JsonArray page(String kind, List<JsonObject> list, Map<String, String> p) {
        return slice(kind, list, num(p.get("startdata"), 0), num(p.get("datanum"), 15));
    }

    private JsonArray slice(String kind, List<JsonObject> list, int start, int n) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(start, 0); i < list.size() && i < start + n; i++) {
            a.add(kind == null ? list.get(i) : row(kind, list.get(i)));
        }
        return a;
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        files.clear();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String s = new String(body, ISO);
            for (String part : s.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = new String(part.substring(0, h).getBytes(ISO), UTF8);
                String value = part.substring(h + 4, part.length() - 2);
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (file.find()) {
                    p.put(name.group(1), file.group(1));
                    files.put(name.group(1), value.getBytes(ISO));
                } else {
                    p.put(name.group(1), new String(value.getBytes(ISO), UTF8));
                }
            }
        } else {
            form(new String(body, UTF8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return result(200, msg, data);
    }

    private static JsonObject fail(String msg) {
        return result(400, msg, null);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static void fill(JsonObject o, String fields) {
        for (String f : fields.split(" ")) {
            if (!o.has(f)) {
                o.addProperty(f, "");
            }
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String p(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static String first(Map<String, String> p, String keys) {
        for (String k : keys.split(" ")) {
            if (!p(p, k).isEmpty()) {
                return p(p, k);
            }
        }
        return "";
    }

    private static String first(JsonObject o, String keys) {
        for (String k : keys.split(" ")) {
            if (!s(o, k).isEmpty()) {
                return s(o, k);
            }
        }
        return "";
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static Map<String, String> map(String pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        String[] a = pairs.split(" ");
        for (int i = 0; i < a.length; i += 2) {
            m.put(a[i], a[i + 1]);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
