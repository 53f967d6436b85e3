/*
 * 替身：代替 ETrips 服务端（api/ApiService 所调用的服务器）。只用 JDK，只监听本机回环地址，
 * 状态全部在内存里、由请求产生；地区、网点、网点车辆、停车场及其车辆取自同目录的 seed.txt。
 * 支付即计费：支付宝、微信只下单、从不报已付，订单保持未付；只有测试代码可调用 markPaid。
 * 单独运行：java stubs/server/com/zenrilin/etrips/server/ETripsServer.java <port>
 */
package com.zenrilin.etrips.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ETripsServer {

    /** 验证码有效期 */
    static final long CODE_TTL = 5 * 60 * 1000L;
    /** 通卡取车时限：15分钟 */
    static final long TK_WINDOW = 15 * 60 * 1000L;
    static final long DAY = 24 * 3600 * 1000L;
    /** 车主自己的车默认押金 */
    static final double OWNER_CAR_DEPOSIT = 2000;
    /** 与应用里注册的占位 app id 相同 */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    /** 本文件所在目录（相对项目根目录）：seed.txt、html 页面和占位图都在这里 */
    static final String DIR = "stubs/server/com/zenrilin/etrips/server";

    private HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    // ---- 内存状态 ----
    private final Map<String, Rec> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** key = mobile + "/" + type */
    private final Map<String, Rec> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Rec> regions = new ArrayList<>();
    private final Map<String, Rec> outlets = new LinkedHashMap<>();
    private final Map<String, Rec> cars = new LinkedHashMap<>();
    private final Map<String, Rec> rents = new LinkedHashMap<>();
    private final Map<String, Rec> parks = new LinkedHashMap<>();
    private final Map<String, Rec> tkCars = new LinkedHashMap<>();
    private final Map<String, Rec> tkRents = new LinkedHashMap<>();
    private final List<Rec> walletLogs = new ArrayList<>();
    private final List<Rec> withdraws = new ArrayList<>();
    private final List<Rec> coupons = new ArrayList<>();
    private final List<Rec> feedbacks = new ArrayList<>();
    private final List<Rec> accidents = new ArrayList<>();
    private final Map<String, Rec> files = new HashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();

    // ---- 对外接口 ----

    /** 在 127.0.0.1:port 上启动（port 为 0 时取空闲端口） */
    public static ETripsServer start(int port) {
        ETripsServer s = new ETripsServer();
        // All state starts from seed.txt and lives only in these in-memory maps. Each start
        // therefore has no users, tokens, orders, uploads or balances beyond the seed, and nothing
        // survives a restart.
        s.loadSeed(readSeed());
        try {
            // Binds only the loopback address, so only processes on the same machine can reach it,
            // unlike a backend the app reaches over the network. Port 0 lets the OS choose a free
            // port, which port() reads back.
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "etrips-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 最近一次发给该手机号的验证码（代替短信） */
    public synchronized String lastCode(String mobile) {
        // Codes are not sent by SMS here. verifyCode prints each code to standard output and keeps
        // the latest one per mobile in this map, so a caller in the same process reads it through
        // this method.
        return lastCodes.get(mobile);
    }

    /**
     * 仅供测试：把订单标记为已付。租车订单待付押金时押金与租金记为已付，待付款时补付的费用记为已付；
     * 通卡订单还车后的费用记为已付。订单不在待付状态时返回 false。
     */
    public synchronized boolean markPaid(String rentId) {
        // No payment channel ever confirms a payment in this server, because choosePay only builds
        // the Alipay or WeChat request. A deposit (order 00), an extra charge after settlement
        // (order 05) or a returned tk order (status 2) is marked paid only through this method.
        Rec rent = rents.get(rentId);
        if (rent != null) {
            if (rent.is("orderStatus", "00")) {
                rent.set("prepaid", "1");
                applyWallet(rent);
                Rec car = cars.get(rent.s("carId"));
                rent.set("orderStatus", car != null && users.containsKey(car.s("userId")) ? "01" : "02");
                return true;
            }
            if (rent.is("orderStatus", "05")) {
                applyWallet(rent);
                complete(rent);
                return true;
            }
            return false;
        }
        Rec tk = tkRents.get(rentId);
        if (tk != null && tk.is("status", "2")) {
            applyWallet(tk);
            tk.set("status", "4");
            return true;
        }
        return false;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ETripsServer s = start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- 初始数据 ----

    /** 测试和单独运行都在项目根目录下进行 */
    private static List<String> readSeed() {
        File f = new File(DIR, "seed.txt");
        if (!f.isFile()) {
            throw new IllegalStateException("seed.txt not found: run from the project root");
        }
        try {
            return Arrays.asList(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\r?\n"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void loadSeed(List<String> lines) {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Rec r = new Rec();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                r.set(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            switch (parts[0]) {
                case "region":
                    regions.add(r);
                    break;
                case "outlet":
                    outlets.put(r.s("id"), r);
                    break;
                case "car":
                    Rec outlet = outlets.get(r.s("outletId"));
                    r.set("userId", outlet.s("id")).set("cityId", outlet.s("cityId"))
                            .set("pickUpAddress", outlet.s("address")).set("pickUpLongitude", outlet.s("longitude"))
                            .set("pickUpLatitude", outlet.s("latitude"))
                            .set("authStatus2", "1").set("onlineStatus", "3").set("orderId", "")
                            .set("beginTime", clock(r.s("beginTime"))).set("endTime", clock(r.s("endTime")));
                    cars.put(r.s("id"), r);
                    break;
                case "park":
                    parks.put(r.s("id"), r);
                    break;
                case "tkcar":
                    locked(r).set("orderId", "");
                    tkCars.put(r.s("id"), r);
                    break;
                default:
                    throw new IllegalArgumentException("seed: " + line);
            }
        }
    }

    // ---- HTTP ----

    private ETripsServer() {
        // 1. 用户
        on("GET", "/api/v1/regions", false, this::regions);
        on("GET", "/api/v1/user/verify/action/get-verify-code", false, this::verifyCode);
        on("POST", "/api/v1/user/verify/action/register", false, this::register);
        on("POST", "/api/v1/user/verify/action/login", false, this::login);
        on("GET", "/api/v1/user", true, (r, a) -> ok(userView(r.user)));
        on("PUT", "/api/v1/user", true, this::updateProfile);
        on("PUT", "/api/v1/user/action/change-password", true, this::changePassword);
        on("POST", "/api/v1/user/verify/action/forget-password", false, this::forgetPassword);
        on("POST", "/api/v1/feedbacks", false, this::feedback);
        on("POST", "/api/v1/user/action/logout", true, (r, a) -> {
            tokens.remove(r.token);
            return ok(null);
        });
        on("PUT", "/api/v1/user/action/real-name-auth", true, this::realNameAuth);
        on("PUT", "/api/v1/user/action/car-auth", true, this::carAuth);
        on("GET", "/api/v1/regions/regions", false, this::regionId);
        on("POST", "/api/v1/files", false, this::upload);
        on("GET", "/api/v1/files/{id}", false, (r, a) -> {
            if (!files.containsKey(a[0])) {
                throw new HttpFail(404);
            }
            return files.get(a[0]);
        });
        // 网页取自同目录 html 下的静态文件；种子里 /img/ 下的图片都答同一张占位图
        on("GET", "/html/.+", false, (r, a) -> staticFile(Paths.get(DIR, "html"), r.path.substring(6), "text/html; charset=utf-8"));
        on("GET", "/img/.+", false, (r, a) -> staticFile(Paths.get(DIR), "img.png", "image/png"));
        // 2. 爱车
        on("GET", "/api/v1/user/car", true, (r, a) -> ok(ownerCarView(ownerCar(r.user))));
        on("DELETE", "/api/v1/user/car/{carId}", true, this::deleteCar);
        on("PUT", "/api/v1/user/car", true, this::carOnline);
        on("PUT", "/api/v1/user/action/rent-auth", true, this::rentAuth);
        on("PUT", "/api/v1/user/account/action/withdraw", true, this::withdraw);
        // 3. 订单
        on("GET", "/api/v1/user/rents", true, (r, a) -> page(rentViews(r.user, false), r));
        on("GET", "/api/v1/user/rents/{id}/pay", true, this::payInfo);
        on("GET", "/api/v1/user/rents/{id}/prepay", true, this::prepay);
        on("PUT", "/api/v1/user/pay/action/choose-order-pay-type", true, this::choosePay);
        on("POST", "/api/v1/user/rents/cars/{id}/action/rent", true, this::rentCar);
        on("GET", "/api/v1/user/rent", true, (r, a) -> ok(rentView(currentRent(r.user, false))));
        on("PUT", "/api/v1/user/rent/action/pick-up", true, this::pickUp);
        on("PUT", "/api/v1/user/rent/action/arrive", true, this::arrive);
        on("PUT", "/api/v1/user/rents/{id}/refund", true, this::refund);
        on("PUT", "/api/v1/user/rent/action/cancel", true, this::cancelRent);
        on("POST", "/api/v1/user/rents/{id}/comments", true, (r, a) -> comment(r, a[0], false));
        // 4. 车主订单
        on("GET", "/api/v1/user/p2/owner-rents", true, (r, a) -> page(rentViews(r.user, true), r));
        on("GET", "/api/v1/user/p2/owner-rent", true, (r, a) -> ok(rentView(currentRent(r.user, true))));
        on("PUT", "/api/v1/user/p2/owner-rent/action/pick-up", true, this::ownerPickUp);
        on("PUT", "/api/v1/user/p2/owner-rent/action/arrive", true, this::ownerArrive);
        on("POST", "/api/v1/user/p2/rents/{id}/comments", true, (r, a) -> comment(r, a[0], true));
        // 5. 网点
        on("GET", "/api/v1/outlets", false, this::outlets);
        on("GET", "/api/v1/outlets/{id}/cars", false, this::outletCars);
        // 6. 可选车辆
        on("GET", "/api/v1/rents/cars", false, this::usableCars);
        on("GET", "/api/v1/cars/{id}", false, (r, a) -> ok(carView(need(cars.get(a[0]), "车辆不存在"))));
        on("GET", "/api/v1/user/owner-rents-comments/users/{userId}", true, this::ownerComments);
        // 7. 账户
        on("GET", "/api/v1/user/account1", true, (r, a) -> ok(walletView(r.user, "1")));
        on("GET", "/api/v1/user/account2", true, (r, a) -> ok(walletView(r.user, "2")));
        on("GET", "/api/v1/user/account/logs", true,
                (r, a) -> rows(walletLogs, r, "accountType", "accountType", "inOrOut", "amount", "createTime"));
        on("GET", "/api/v1/user/account/withdraws", true, (r, a) -> rows(withdraws, r, null, "id", "amount", "bankName",
                "bankAccount", "name", "status", "createTime"));
        // 8. 优惠券
        on("GET", "/api/v1/user/coupons", true, (r, a) -> {
            userCoupons(r.user);
            return rows(coupons, r, "status", "id", "title", "amount", "beginTime", "endTime", "status");
        });
        // 9. 通卡
        on("GET", "/api/carPark", false, this::parks);
        on("GET", "/api/carPark/{id}", false, (r, a) -> ok(parkView(need(parks.get(a[0]), "停车场不存在"), null, null)));
        on("GET", "/api/carPark/{id}/cars", false, this::parkCars);
        on("GET", "/api/user/tkRents", true, this::tkRecords);
        on("POST", "/api/user/car?operate=rent", true, this::tkRent);
        on("GET", "/api/user/car", true, (r, a) -> ok(tkView(tkActive(r.user))));
        on("POST", "/api/user/car?operate=control", true, this::tkControl);
        on("POST", "/api/user/car?operate=status", true, this::tkStatus);
        on("POST", "/api/user/car?operate=cancel", true, this::tkCancel);
        on("POST", "/api/user/car?operate=startUsing", true, this::tkStart);
        on("POST", "/api/user/car?operate=return", true, this::tkReturn);
        // 事故处理
        on("POST", "/api/user/accident/submitSingleAccident", true,
                (r, a) -> accident(r, "1", "orderId", "distancePhoto", "closePhoto", "damagePhoto", "describe"));
        on("POST", "/api/user/accident/submitBothAccident", true,
                (r, a) -> accident(r, "2", "orderId", "otherName", "otherMobile", "distancePhoto", "closePhoto",
                        "damagePhoto", "impactedPhoto", "describe"));
        on("POST", "/api/user/accident/submitCarFault", true,
                (r, a) -> accident(r, "3", "orderId", "faultType", "faultPhoto", "describe"));
        on("POST", "/api/user/accident/submitOther", true,
                (r, a) -> accident(r, "4", "orderId", "otherPhoto", "describe"));
    }

    private void on(String method, String path, boolean auth, Handler h) {
        String regex = path.replace("?", "\\?").replaceAll("\\{\\w+\\}", "([^/?]+)");
        routes.add(new Route(method, Pattern.compile(regex), auth, h));
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.token = ex.getRequestHeaders().getFirst("App-Token");
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.body = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(r.body, StandardCharsets.UTF_8), r.q);
            }
            Object result;
            synchronized (this) {
                result = dispatch(r);
            }
            if (result instanceof Rec) {
                Rec file = (Rec) result;
                out = file.containsKey("path") ? Files.readAllBytes(Paths.get(file.s("path"))) : fileBytes.get(file.s("id"));
                type = file.s("type");
            } else {
                out = json(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpFail e) {
            code = e.code;
            out = json(envelope(e.code, e.code == 404 ? "资源丢失" : "错误请求")).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = json(envelope(9999, "系统错误")).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) {
        String key = r.path;
        if (key.equals("/api/user/car") && !r.p("operate").isEmpty()) {
            key += "?operate=" + r.p("operate");
        }
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(key);
            if (!m.matches()) {
                continue;
            }
            known = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            String[] args = new String[m.groupCount()];
            for (int i = 0; i < args.length; i++) {
                args[i] = m.group(i + 1);
            }
            try {
                if (route.auth) {
                    String uid = r.token == null ? null : tokens.get(r.token);
                    refuse(uid == null, 101, "授权过期，请重新登录");
                    r.user = users.get(uid);
                }
                return route.handler.handle(r, args);
            } catch (Fail f) {
                return envelope(f.status, f.getMessage());
            }
        }
        throw new HttpFail(known ? 405 : 404);
    }

    // ---- 1. 用户 ----

    private Object verifyCode(Req r, String[] a) {
        String mobile = mobile(r);
        String type = r.p("type");
        Rec user = userByMobile(mobile);
        if ("0".equals(type)) {
            refuse(user != null, 112, "手机已注册");
        } else if ("1".equals(type)) {
            refuse(user == null, 109, "用户不存在");
        } else {
            throw new Fail(9900, "验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, new Rec().set("code", code).set("expires", now() + CODE_TTL));
        lastCodes.put(mobile, code);
        System.out.println("[短信] " + mobile + " 验证码 " + code + "，" + (CODE_TTL / 60000) + "分钟内有效");
        return ok(null);
    }

    private void checkCode(String mobile, String type, String verify) {
        Rec c = codes.get(mobile + "/" + type);
        refuse(verify.isEmpty(), "请输入验证码");
        refuse(c == null || !c.is("code", verify), 111, "验证码错误");
        if (now() > c.l("expires")) {
            codes.remove(mobile + "/" + type);
            throw new Fail(110, "验证码已超时，请重新获取");
        }
        codes.remove(mobile + "/" + type);
    }

    private Object register(Req r, String[] a) {
        String mobile = mobile(r);
        String password = password(r, "password");
        refuse(userByMobile(mobile) != null, 112, "手机已注册");
        checkCode(mobile, "0", r.p("verify"));
        Rec u = new Rec().set("id", "u" + (++seq)).set("mobile", mobile).set("password", hash(password))
                .set("userName", mobile.substring(0, 3) + "****" + mobile.substring(7)).set("realName", "")
                .set("gender", "").set("birthday", "").set("realNameAuthStatus", "")
                .set("incomeAmount", "0").set("rewardAmount1", "0").set("rewardAmount2", "0").set("point", "0");
        users.put(u.s("id"), u);
        // 新用户送一张优惠券
        coupons.add(new Rec().set("id", "q" + (++seq)).set("userId", u.s("id")).set("title", "新用户租车券 减50元")
                .set("amount", "50").set("beginTime", date(now())).set("endTime", date(now() + 30 * DAY))
                .set("status", "1"));
        return ok(null);
    }

    private Object login(Req r, String[] a) {
        String mobile = mobile(r);
        Rec u = userByMobile(mobile);
        refuse(u == null, 109, "用户不存在");
        refuse(!u.is("password", hash(r.p("password"))), 102, "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.s("id"));
        return ok(map("tokenId", token, "id", u.s("id")));
    }

    private Map<String, Object> userView(Rec u) {
        return pick(u, "id", "mobile", "userName", "realName", "gender", "birthday", "realNameAuthStatus",
                "idCardNo", "drivingLicenseNo", "avatar");
    }

    private Object updateProfile(Req r, String[] a) {
        String birthday = r.p("birthday");
        String gender = r.p("gender");
        if (!birthday.isEmpty()) {
            parseTime(birthday, "yyyyMMdd");
            r.user.set("birthday", birthday);
        }
        if (!gender.isEmpty()) {
            refuse(!gender.equals("1") && !gender.equals("2"), "性别参数错误");
            r.user.set("gender", gender);
        }
        if (!r.p("userName").isEmpty()) {
            r.user.set("userName", r.p("userName"));
        }
        if (!r.p("avatar").isEmpty()) {
            r.user.set("avatar", r.p("avatar"));
        }
        return ok(null);
    }

    private Object changePassword(Req r, String[] a) {
        refuse(!r.user.is("password", hash(r.p("oldPassword"))), 103, "原密码错误");
        r.user.set("password", hash(password(r, "password")));
        return ok(null);
    }

    private Object forgetPassword(Req r, String[] a) {
        String mobile = mobile(r);
        String password = password(r, "password");
        Rec u = userByMobile(mobile);
        refuse(u == null, 109, "用户不存在");
        checkCode(mobile, "1", r.p("verify"));
        u.set("password", hash(password));
        // 重置密码后旧的登录失效
        tokens.values().removeIf(id -> id.equals(u.s("id")));
        return ok(null);
    }

    private Object feedback(Req r, String[] a) {
        require(r, "content");
        feedbacks.add(new Rec().set("contact", r.p("contact")).set("content", r.p("content")).set("createTime", time(now())));
        return ok(null);
    }

    private Object realNameAuth(Req r, String[] a) {
        require(r, "realName", "idCardNo", "drivingLicenseNo", "idCardImg1", "idCardImg2", "drivingLicenseImg");
        refuse(!r.p("idCardNo").matches("\\d{15}|\\d{17}[\\dXx]"), "身份证号格式不正确");
        for (String k : new String[]{"realName", "idCardNo", "drivingLicenseNo", "idCardImg1", "idCardImg2", "drivingLicenseImg"}) {
            r.user.set(k, r.p(k));
        }
        // 资料齐全即通过（没有人工审核）
        r.user.set("realNameAuthStatus", "1");
        return ok(null);
    }

    private Object carAuth(Req r, String[] a) {
        require(r, "plateNo", "model", "brand", "carType");
        copy(r, editableOwnerCar(r.user), "plateNo", "model", "brand", "carType", "usage");
        return ok(null);
    }

    private Object regions(Req r, String[] a) {
        Map<String, List<Object>> byLetter = new TreeMap<>();
        for (Rec region : regions) {
            if (!region.is("level", "2")) {
                continue;
            }
            boolean opened = false;
            for (Rec car : cars.values()) {
                opened |= car.is("cityId", region.s("id")) && usable(car);
            }
            String letter = region.s("letter").isEmpty() ? "#" : region.s("letter");
            if (!byLetter.containsKey(letter)) {
                byLetter.put(letter, new ArrayList<>());
            }
            byLetter.get(letter).add(map("id", region.s("id"), "name", region.s("name"), "isOpened", opened ? "1" : "0"));
        }
        return ok(byLetter);
    }

    private Object regionId(Req r, String[] a) {
        refuse(!"getRegionId".equals(r.p("method")), "method 参数错误");
        require(r, "regionNames");
        List<String> ids = new ArrayList<>();
        String parent = "";
        for (String name : r.p("regionNames").split(",")) {
            Rec found = null;
            for (Rec region : regions) {
                if (region.is("parent", parent) && sameRegion(region.s("name"), name.trim())) {
                    found = region;
                    break;
                }
            }
            refuse(found == null, "未找到地区：" + name);
            ids.add(found.s("id"));
            parent = found.s("id");
        }
        return ok(ids);
    }

    private static boolean sameRegion(String a, String b) {
        String suffix = "(省|市|区|县|自治区|特别行政区)$";
        return a.equals(b) || a.replaceAll(suffix, "").equals(b.replaceAll(suffix, ""));
    }

    private Object upload(Req r, String[] a) {
        refuse(r.contentType == null || !r.contentType.contains("boundary="), "请上传文件");
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        // ISO-8859-1 逐字节对应，便于在二进制内容里查找分隔符
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int at = body.indexOf(boundary);
        while (at >= 0) {
            int headEnd = body.indexOf("\r\n\r\n", at);
            int next = body.indexOf("\r\n" + boundary, headEnd < 0 ? at : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = body.substring(at, headEnd);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fn.find()) {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
                String name = new String(fn.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String id = "f" + (++seq);
                fileBytes.put(id, body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
                files.put(id, new Rec().set("id", id).set("name", name)
                        .set("type", ct.find() && !ct.group(1).startsWith("multipart") ? ct.group(1).trim() : guessType(name)));
                String host = r.host == null ? "127.0.0.1:" + port() : r.host;
                return ok("http://" + host + "/api/v1/files/" + id);
            }
            at = body.indexOf(boundary, next + 2);
        }
        throw new Fail(9900, "请上传文件");
    }

    /** dir 下的静态文件；不存在或路径跳出 dir 时 404 */
    private static Rec staticFile(Path dir, String name, String type) {
        Path p = dir.resolve(name).normalize();
        if (!p.startsWith(dir) || !Files.isRegularFile(p)) {
            throw new HttpFail(404);
        }
        return new Rec().set("path", p).set("type", type);
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    // ---- 2. 爱车 / 账户 ----

    private Rec ownerCar(Rec user) {
        return find(cars.values(), "userId", user.s("id"));
    }

    /** 车主的车，没有则新建；出租中不能修改 */
    private Rec editableOwnerCar(Rec user) {
        Rec car = ownerCar(user);
        if (car == null) {
            car = new Rec().set("id", "c" + (++seq)).set("userId", user.s("id")).set("orderId", "")
                    .set("onlineStatus", "1").set("authStatus2", "0").set("cashPledge", fmt(OWNER_CAR_DEPOSIT));
            cars.put(car.s("id"), car);
        }
        refuse(!car.s("orderId").isEmpty(), "车辆出租中，不能修改");
        return car;
    }

    private Object deleteCar(Req r, String[] a) {
        Rec car = ownerCar(r.user);
        refuse(car == null || !car.is("id", a[0]), "车辆不存在");
        refuse(!car.s("orderId").isEmpty(), "车辆出租中，不能删除");
        cars.remove(car.s("id"));
        return ok(null);
    }

    private Object carOnline(Req r, String[] a) {
        String status = r.p("onlineStatus");
        refuse(!status.equals("1") && !status.equals("3"), "接单状态参数错误");
        Rec car = need(ownerCar(r.user), "请先添加车辆");
        refuse(!car.is("authStatus2", "1"), "车辆尚未通过审核");
        car.set("onlineStatus", status);
        return ok(null);
    }

    private Object rentAuth(Req r, String[] a) {
        refuse(!r.user.is("realNameAuthStatus", "1"), "请先完成实名认证");
        require(r, "plateNo", "model", "brand", "carType", "usage", "price2", "cityId", "pickUpAddress",
                "pickUpLongitude", "pickUpLatitude", "beginTime", "endTime");
        refuse(money(r.p("price2")) <= 0, "日租价格有误");
        refuse(pos(r.p("pickUpLatitude")) == null || pos(r.p("pickUpLongitude")) == null, "取车位置有误");
        refuse(find(regions, "id", r.p("cityId")) == null, "城市不存在");
        Rec car = editableOwnerCar(r.user);
        copy(r, car, "plateNo", "model", "brand", "carType", "usage", "imgs", "energyType", "displacement", "year",
                "gearbox", "seating", "leatherSeat", "sunroof", "reversingAssistance", "actuationWay",
                "vehicleLicenseNo", "vehicleLicenseImg", "description", "price1", "price2", "remark", "pickUpAddress",
                "pickUpLongitude", "pickUpLatitude", "cityId");
        car.set("beginTime", clock(r.p("beginTime"))).set("endTime", clock(r.p("endTime")));
        // 资料齐全即审核通过
        car.set("authStatus2", "1");
        return ok(null);
    }

    private Object withdraw(Req r, String[] a) {
        require(r, "amount", "bankName", "bankAccount", "name");
        double amount = money(r.p("amount"));
        double balance = r.user.d("incomeAmount");
        refuse(amount <= 0, "提现金额有误");
        refuse(balance <= 0, "账户余额为零，无法提现");
        refuse(amount > balance + 0.001, "提现金额超过可提现余额");
        r.user.set("incomeAmount", fmt(balance - amount));
        withdraws.add(new Rec().set("id", "w" + (++seq)).set("userId", r.user.s("id")).set("amount", fmt(amount))
                .set("bankName", r.p("bankName")).set("bankAccount", r.p("bankAccount")).set("name", r.p("name"))
                .set("status", "0").set("createTime", time(now())));
        // The balance is debited and the withdrawal is recorded with status 0 at once. No code
        // here pays it out or moves that status on.
        log(r.user, "01", "202", amount);
        return ok(null);
    }

    private Map<String, Object> walletView(Rec u, String account) {
        Map<String, Object> m = map("point", u.s("point"));
        if (account.equals("1")) {
            m.put("incomeAmount", fmt(u.d("incomeAmount")));
            m.put("rewardAmount1", fmt(u.d("rewardAmount1")));
        } else {
            m.put("rewardAmount2", fmt(u.d("rewardAmount2")));
        }
        return m;
    }

    private void log(Rec u, String accountType, String inOrOut, double amount) {
        walletLogs.add(new Rec().set("userId", u.s("id")).set("accountType", accountType).set("inOrOut", inOrOut)
                .set("amount", accountType.equals("11") ? String.valueOf((long) amount) : fmt(amount))
                .set("createTime", time(now())));
    }

    /** 当前用户的记录（新的在前），可按请求里的一个参数过滤，取出应用读的字段并分页 */
    private static Map<String, Object> rows(List<Rec> src, Req r, String filter, String... keys) {
        List<Object> list = new ArrayList<>();
        for (Rec rec : reversed(src)) {
            if (rec.is("userId", r.user.s("id")) && (filter == null || r.p(filter).isEmpty() || rec.is(filter, r.p(filter)))) {
                list.add(pick(rec, keys));
            }
        }
        return page(list, r);
    }

    private List<Rec> userCoupons(Rec u) {
        List<Rec> list = new ArrayList<>();
        for (Rec c : coupons) {
            if (c.is("userId", u.s("id"))) {
                if (c.is("status", "1") && c.s("endTime").compareTo(date(now())) < 0) {
                    c.set("status", "3");
                }
                list.add(c);
            }
        }
        return list;
    }

    private List<Object> usableCoupons(Rec u) {
        List<Object> list = new ArrayList<>();
        for (Rec c : userCoupons(u)) {
            if (c.is("status", "1")) {
                list.add(pick(c, "id", "title", "amount"));
            }
        }
        return list;
    }

    // ---- 3. 订单 ----

    private Object rentCar(Req r, String[] a) {
        Rec car = need(cars.get(a[0]), "车辆不存在");
        refuse(!r.user.is("realNameAuthStatus", "1"), "请先完成实名认证");
        require(r, "pickUpTime", "arriveTime");
        refuse(car.is("userId", r.user.s("id")), "不能租用自己的车辆");
        refuse(!usable(car), "该车辆暂不可租");
        refuse(currentRent(r.user, false) != null, "您有未完成的订单");
        long from = parseTime(r.p("pickUpTime"), null);
        long to = parseTime(r.p("arriveTime"), null);
        refuse(to <= from, "还车时间必须大于取车时间");
        refuse(to <= now(), "还车时间已过");
        refuse(busy(car, from, to), "该时段车辆已被预订");
        long days = Math.max(1, (to - from + DAY - 1) / DAY);
        double rentAmount = days * car.d("price2");
        double cashPledge = car.d("cashPledge");
        Rec owner = users.get(car.s("userId"));
        Rec outlet = outlets.get(car.s("userId"));
        Rec rent = new Rec().set("id", "R" + (++seq)).set("userId", r.user.s("id")).set("carId", car.s("id"))
                .set("ownerId", car.s("userId")).set("orderStatus", "00").set("createTime", time(now()))
                .set("pickUpTime", time(from)).set("arriveTime", time(to)).set("rentType", r.p("rentType"))
                .set("usage", r.p("usage")).set("duration", days).set("rentAmount", fmt(rentAmount))
                .set("cashPledge", fmt(cashPledge)).set("orderAmount", fmt(rentAmount))
                .set("prePayAmount", fmt(rentAmount + cashPledge)).set("pickUpAddress", car.s("pickUpAddress"))
                .set("pickUpLongitude", car.s("pickUpLongitude")).set("pickUpLatitude", car.s("pickUpLatitude"))
                .set("carOwnerMobile", owner != null ? owner.s("mobile") : outlet != null ? outlet.s("phone") : "")
                .set("commentStatus", "").set("refundStatus", "");
        rents.put(rent.s("id"), rent);
        refreshCarOrder(car);
        Map<String, Object> data = pick(rent, "id", "cashPledge", "rentAmount", "orderAmount", "prePayAmount");
        data.put("walletAmount", fmt(Math.min(r.user.d("rewardAmount2"), rent.d("prePayAmount"))));
        data.put("coupons", usableCoupons(r.user));
        return ok(data);
    }

    /** 用户（或车主）最早的一笔未结束订单；车主不看待付押金的订单 */
    private Rec currentRent(Rec user, boolean asOwner) {
        for (Rec rent : rents.values()) {
            boolean mine = rent.is(asOwner ? "ownerId" : "userId", user.s("id"));
            if (mine && rent.s("orderStatus").compareTo("06") < 0 && !(asOwner && rent.is("orderStatus", "00"))) {
                return rent;
            }
        }
        return null;
    }

    private Rec myRent(Req r, String id) {
        Rec rent = rents.get(id);
        refuse(rent == null || !rent.is("userId", r.user.s("id")), "订单不存在");
        return rent;
    }

    private List<Object> rentViews(Rec user, boolean asOwner) {
        List<Object> list = new ArrayList<>();
        for (Rec rent : reversed(new ArrayList<>(rents.values()))) {
            if (rent.is(asOwner ? "ownerId" : "userId", user.s("id"))) {
                list.add(rentView(rent));
            }
        }
        return list;
    }

    private Object prepay(Req r, String[] a) {
        Rec rent = myRent(r, a[0]);
        refuse(!rent.is("orderStatus", "00"), "订单无需预付");
        return ok(map("orderAmount", rent.s("orderAmount"), "prePayAmount", rent.s("prePayAmount"),
                "walletAmount", fmt(Math.min(r.user.d("rewardAmount2"), rent.d("prePayAmount")))));
    }

    private Object payInfo(Req r, String[] a) {
        Rec tk = tkRents.get(a[0]);
        if (tk != null && tk.is("userId", r.user.s("id"))) {
            // 通卡订单：还车后按费用付款，没有预付
            refuse(!tk.is("status", "2"), "订单当前无需付款");
            Map<String, Object> data = map("orderAmount", tk.s("totalAmount"), "prePayAmount", "0",
                    "walletAmount", fmt(Math.min(r.user.d("rewardAmount2"), due(tk))));
            data.put("coupons", usableCoupons(r.user));
            return ok(data);
        }
        Rec rent = myRent(r, a[0]);
        refuse(!rent.is("orderStatus", "05"), "订单当前无需付款");
        Map<String, Object> data = map("orderAmount", rent.s("orderAmount"), "prePayAmount", rent.s("rentAmount"),
                "walletAmount", fmt(Math.min(r.user.d("rewardAmount2"), due(rent))));
        data.put("coupons", usableCoupons(r.user));
        return ok(data);
    }

    /** 订单当前应付金额 */
    private double due(Rec order) {
        if (order.containsKey("orderStatus")) {
            if (order.is("orderStatus", "00")) {
                return order.d("prePayAmount");
            }
            if (order.is("orderStatus", "05")) {
                return order.d("orderAmount") - order.d("rentAmount");
            }
            return 0;
        }
        return order.is("status", "2") ? order.d("totalAmount") : 0;
    }

    private Object choosePay(Req r, String[] a) {
        require(r, "orderId", "payType", "realAmount");
        Rec order = rents.get(r.p("orderId"));
        if (order == null) {
            order = tkRents.get(r.p("orderId"));
        }
        refuse(order == null || !order.is("userId", r.user.s("id")), "订单不存在");
        String orderType = r.p("orderType");
        refuse((orderType.equals("ZD") && !order.is("orderStatus", "00"))
                || (orderType.equals("ZC") && order.containsKey("orderStatus") && !order.is("orderStatus", "05")), "订单状态不符");
        double due = due(order);
        refuse(due <= 0, "订单当前无需付款");
        double wallet = r.p("walletAmount").isEmpty() ? 0 : money(r.p("walletAmount"));
        refuse(wallet < 0 || wallet > r.user.d("rewardAmount2") + 0.001 || wallet > due + 0.001, "钱包抵扣金额有误");
        double real = money(r.p("realAmount"));
        refuse(Math.abs(real - (due - wallet)) > 0.01, "支付金额有误，应付 " + fmt(due - wallet));
        String payNo = "P" + System.currentTimeMillis() + (++seq);
        order.set("payNo", payNo).set("payType", r.p("payType")).set("payWallet", fmt(wallet)).set("payReal", fmt(real));
        String subject = "租车订单 " + r.p("orderId");
        if (r.p("payType").equals("3")) {
            // 支付宝 App 支付的订单串，交给 PayTask.pay
            String ts = time(now());
            String biz = json(map("out_trade_no", payNo, "total_amount", fmt(real), "subject", subject,
                    "product_code", "QUICK_MSECURITY_PAY"));
            String content = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + biz + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + ts + "&version=1.0";
            // The sign is a Base64 SHA-256 digest of the unencoded parameter string. Alipay
            // instead verifies an RSA2 signature made with the merchant's private key, so Alipay
            // would not accept this order string.
            String param = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + enc(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(ts) + "&version=1.0"
                    + "&sign=" + enc(sign(content));
            return ok(map("param", param));
        }
        if (r.p("payType").equals("2")) {
            // 微信 App 支付调起参数，应用原样放进 PayReq
            String prepayId = "wx" + payNo;
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(now() / 1000);
            String sign = sign("appid=" + WECHAT_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=0000000000"
                    + "&prepayid=" + prepayId + "&timestamp=" + timestamp);
            Map<String, Object> m = map("appid", WECHAT_APP_ID, "partnerid", "0000000000", "prepayid", prepayId,
                    "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp);
            m.put("sign", sign);
            return ok(m);
        }
        throw new Fail(9900, "不支持的支付方式");
    }

    /** 已付时扣除下单时选择的钱包抵扣 */
    private void applyWallet(Rec order) {
        double wallet = order.d("payWallet");
        Rec u = users.get(order.s("userId"));
        if (wallet > 0 && u != null && u.d("rewardAmount2") >= wallet) {
            u.set("rewardAmount2", fmt(u.d("rewardAmount2") - wallet));
            log(u, "02", "201", wallet);
        }
        order.set("payWallet", "0");
    }

    private Object pickUp(Req r, String[] a) {
        Rec rent = need(currentRent(r.user, false), "当前没有订单");
        refuse(!rent.is("orderStatus", "02"), "订单当前不能取车");
        require(r, "frontBefore", "backBefore", "leftBefore", "rightBefore", "interiorBefore", "tyreBefore",
                "tankBefore", "mileageBefore");
        refuse(money(r.p("mileageBefore")) < 0, "里程有误");
        copy(r, rent, "frontBefore", "backBefore", "leftBefore", "rightBefore", "interiorBefore", "tyreBefore",
                "tankBefore", "mileageBefore", "remarkBefore", "imgs");
        rent.set("startTime", time(now())).set("orderStatus", "03");
        return ok(null);
    }

    private Object arrive(Req r, String[] a) {
        Rec rent = need(currentRent(r.user, false), "当前没有订单");
        refuse(!rent.is("orderStatus", "03"), "订单当前不能还车");
        require(r, "destinationAddress", "arriveTime");
        long at = parseTime(r.p("arriveTime"), null);
        copy(r, rent, "destinationAddress", "destinationLongitude", "destinationLatitude");
        rent.set("returnTime", time(at)).set("orderStatus", "04");
        Rec car = cars.get(rent.s("carId"));
        if (car == null || !users.containsKey(car.s("userId"))) {
            // 网点车辆由网点收车，直接结算
            settle(rent);
        }
        return ok(null);
    }

    /** 收车结算：按实际天数（不少于预订天数）计租金，已预付之外的差额待付 */
    private void settle(Rec rent) {
        Rec car = cars.get(rent.s("carId"));
        double price = car != null ? car.d("price2") : rent.d("rentAmount") / Math.max(1, rent.d("duration"));
        long used = parseTime(rent.s("returnTime"), null) - parseTime(rent.s("startTime"), null);
        long days = Math.max((long) rent.d("duration"), Math.max(1, (used + DAY - 1) / DAY));
        rent.set("duration", days).set("orderAmount", fmt(days * price));
        if (!rent.s("mileageAfter").isEmpty() && !rent.s("mileageBefore").isEmpty()) {
            rent.set("distance", fmt(Math.max(0, rent.d("mileageAfter") - rent.d("mileageBefore"))));
        }
        if (due(rent.set("orderStatus", "05")) <= 0.001) {
            complete(rent);
        }
    }

    /** 订单完成：车主入账、用户得积分、押金可申请退还 */
    private void complete(Rec rent) {
        rent.set("orderStatus", "10").set("commentStatus", "00").set("refundStatus", "0");
        refreshCarOrder(cars.get(rent.s("carId")));
        Rec owner = users.get(rent.s("ownerId"));
        if (owner != null) {
            owner.set("incomeAmount", fmt(owner.d("incomeAmount") + rent.d("orderAmount")));
            log(owner, "01", "101", rent.d("orderAmount"));
        }
        Rec u = users.get(rent.s("userId"));
        if (u != null) {
            long points = (long) rent.d("orderAmount");
            u.set("point", (long) u.d("point") + points);
            log(u, "11", "101", points);
        }
    }

    private Object refund(Req r, String[] a) {
        Rec rent = myRent(r, a[0]);
        refuse(!rent.is("refundStatus", "0"), rent.is("refundStatus", "2") ? "退款已申请" : "该订单没有可退的押金");
        // The refund stays at status 2 (applied for). No code here returns the deposit or sets any
        // later refund status.
        rent.set("refundStatus", "2").set("refundText", "");
        return ok(null);
    }

    private Object cancelRent(Req r, String[] a) {
        Rec rent = need(currentRent(r.user, false), "当前没有订单");
        String s = rent.s("orderStatus");
        refuse(!s.equals("00") && !s.equals("01") && !s.equals("02"), "车辆已取走，不能取消");
        rent.set("orderStatus", "20").set("refundStatus", rent.is("prepaid", "1") ? "0" : "");
        refreshCarOrder(cars.get(rent.s("carId")));
        return ok(null);
    }

    private Object comment(Req r, String id, boolean byOwner) {
        Rec rent = rents.get(id);
        refuse(rent == null || !rent.is(byOwner ? "ownerId" : "userId", r.user.s("id")), "订单不存在");
        refuse(!rent.is("orderStatus", "10"), "订单完成后才能评价");
        require(r, "rank");
        int rank;
        try {
            rank = Integer.parseInt(r.p("rank"));
        } catch (NumberFormatException e) {
            rank = 0;
        }
        // 应用把星数（0.5 一档，共 5 星）乘 2 送来
        refuse(rank < 1 || rank > 10, "评分有误");
        String cs = rent.s("commentStatus");
        int at = byOwner ? 1 : 0;
        refuse(cs.charAt(at) == '1', "已评价过");
        String prefix = byOwner ? "owner" : "user";
        rent.set(prefix + "Rank", rank).set(prefix + "Comment", r.p("comment")).set(prefix + "CommentTime", time(now()));
        rent.set("commentStatus", byOwner ? cs.charAt(0) + "1" : "1" + cs.charAt(1));
        return ok(null);
    }

    private Object ownerPickUp(Req r, String[] a) {
        Rec rent = need(currentRent(r.user, true), "当前没有待交车的订单");
        refuse(!rent.is("orderStatus", "01"), "订单当前不能交车");
        require(r, "pickUpTime", "pickUpAddress");
        rent.set("pickUpTime", time(parseTime(r.p("pickUpTime"), null)));
        copy(r, rent, "pickUpAddress", "pickUpLongitude", "pickUpLatitude");
        rent.set("orderStatus", "02");
        return ok(null);
    }

    private Object ownerArrive(Req r, String[] a) {
        Rec rent = need(currentRent(r.user, true), "当前没有待收车的订单");
        refuse(!rent.is("orderStatus", "04"), "订单当前不能收车");
        require(r, "frontAfter", "backAfter", "leftAfter", "rightAfter", "interiorAfter", "tyreAfter", "tankAfter",
                "mileageAfter");
        refuse(money(r.p("mileageAfter")) < rent.d("mileageBefore"), "还车里程不能小于取车里程");
        copy(r, rent, "frontAfter", "backAfter", "leftAfter", "rightAfter", "interiorAfter", "tyreAfter", "tankAfter",
                "mileageAfter", "remarkAfter");
        settle(rent);
        return ok(null);
    }

    private Map<String, Object> rentView(Rec rent) {
        if (rent == null) {
            return null;
        }
        Rec car = cars.get(rent.s("carId"));
        Rec renter = users.get(rent.s("userId"));
        Map<String, Object> m = pick(rent, "id", "orderStatus", "createTime", "pickUpTime", "arriveTime",
                "pickUpAddress", "pickUpLongitude", "pickUpLatitude", "destinationAddress", "distance", "duration",
                "rentAmount", "cashPledge", "orderAmount", "prePayAmount", "rentType", "usage", "carOwnerMobile",
                "commentStatus", "refundStatus", "refundText", "carId");
        m.put("plateNo", car != null ? car.s("plateNo") : "");
        m.put("carBrand", car != null ? car.s("brand") : "");
        m.put("carModel", car != null ? car.s("model") : "");
        m.put("mobile", renter != null ? renter.s("mobile") : "");
        m.put("userImgs", imgs(car != null ? car.s("imgs") : ""));
        return m;
    }

    // ---- 5. 网点 / 6. 可选车辆 ----

    private boolean usable(Rec car) {
        return car.is("authStatus2", "1") && car.is("onlineStatus", "3");
    }

    private Object outlets(Req r, String[] a) {
        Double lat = pos(r.p("latitude"));
        Double lon = pos(r.p("longitude"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rec o : outlets.values()) {
            Map<String, Object> m = pick(o, "id", "name", "address", "longitude", "latitude", "imgUrl", "cityId");
            m.put("distance", distance(lat, lon, o.s("latitude"), o.s("longitude")));
            list.add(m);
        }
        sortByDistance(list, lat != null && lon != null);
        return page(list, r);
    }

    private Object outletCars(Req r, String[] a) {
        need(outlets.get(a[0]), "网点不存在");
        List<Object> list = new ArrayList<>();
        for (Rec car : cars.values()) {
            if (car.is("outletId", a[0]) && usable(car)) {
                Map<String, Object> m = pick(car, "id", "brand", "model", "seating", "displacement", "plateNo",
                        "price2", "carType", "gearbox");
                m.put("imgs", imgs(car.s("imgs")));
                list.add(m);
            }
        }
        return page(list, r);
    }

    private Object usableCars(Req r, String[] a) {
        Double lat = pos(r.p("pickUpLatitude"));
        Double lon = pos(r.p("pickUpLongitude"));
        double min = r.p("dayRentalMin").isEmpty() ? 0 : money(r.p("dayRentalMin"));
        // 价格滑块到顶（1000）表示不限
        double max = r.p("dayRentalMax").isEmpty() || money(r.p("dayRentalMax")) >= 1000 ? Double.MAX_VALUE
                : money(r.p("dayRentalMax"));
        long from = r.p("pickUpTime").isEmpty() ? 0 : parseTime(r.p("pickUpTime"), null);
        long to = r.p("arriveTime").isEmpty() ? Long.MAX_VALUE : parseTime(r.p("arriveTime"), null);
        String keyword = r.p("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rec car : cars.values()) {
            if (!usable(car)
                    || (!r.p("cityId").isEmpty() && !car.is("cityId", r.p("cityId")))
                    || (!r.p("carType").isEmpty() && !car.is("carType", r.p("carType")))
                    || (!r.p("energyType").isEmpty() && !car.is("energyType", r.p("energyType")))
                    || (!r.p("usage").isEmpty() && Collections.disjoint(csv(car.s("usage")), csv(r.p("usage"))))
                    || car.d("price2") < min || car.d("price2") > max
                    || (!keyword.isEmpty() && !(car.s("brand") + car.s("model") + car.s("plateNo")).contains(keyword))
                    || busy(car, from, to)) {
                continue;
            }
            Map<String, Object> m = carView(car);
            m.put("distance", distance(lat, lon, car.s("pickUpLatitude"), car.s("pickUpLongitude")));
            list.add(m);
        }
        sortByDistance(list, lat != null && lon != null);
        return page(list, r);
    }

    /** 车辆在时间段内是否已被未结束的订单占用 */
    private boolean busy(Rec car, long from, long to) {
        for (Rec rent : rents.values()) {
            if (rent.is("carId", car.s("id")) && rent.s("orderStatus").compareTo("06") < 0
                    && from < parseTime(rent.s("arriveTime"), null) && to > parseTime(rent.s("pickUpTime"), null)) {
                return true;
            }
        }
        return false;
    }

    /** 车辆的 orderId 记最近一笔未结束的订单，没有则为空（车主端据此显示出租中） */
    private void refreshCarOrder(Rec car) {
        if (car == null) {
            return;
        }
        car.set("orderId", "");
        for (Rec rent : rents.values()) {
            if (rent.is("carId", car.s("id")) && rent.s("orderStatus").compareTo("06") < 0) {
                car.set("orderId", rent.s("id"));
            }
        }
    }

    private Map<String, Object> carView(Rec car) {
        Map<String, Object> m = pick(car, "id", "userId", "plateNo", "brand", "model", "carType", "usage",
                "energyType", "gearbox", "seating", "displacement", "year", "leatherSeat", "sunroof",
                "reversingAssistance", "actuationWay", "price1", "price2", "cashPledge", "beginTime", "endTime",
                "pickUpAddress", "pickUpLongitude", "pickUpLatitude", "cityId", "description", "remark", "outletId");
        Rec owner = users.get(car.s("userId"));
        Rec outlet = outlets.get(car.s("userId"));
        m.put("userName", owner != null ? owner.s("userName") : outlet != null ? outlet.s("name") : "");
        int orders = 0;
        int comments = 0;
        for (Rec rent : rents.values()) {
            if (rent.is("carId", car.s("id")) && rent.is("orderStatus", "10")) {
                orders++;
                comments += rent.s("commentStatus").startsWith("1") ? 1 : 0;
            }
        }
        m.put("orderCount", String.valueOf(orders));
        m.put("commentCount", String.valueOf(comments));
        m.put("imgs", imgs(car.s("imgs")));
        return m;
    }

    private Map<String, Object> ownerCarView(Rec car) {
        if (car == null) {
            return null;
        }
        Map<String, Object> m = carView(car);
        m.putAll(pick(car, "authStatus2", "onlineStatus", "orderId", "vehicleLicenseNo", "vehicleLicenseImg"));
        return m;
    }

    private Object ownerComments(Req r, String[] a) {
        List<Object> list = new ArrayList<>();
        for (Rec rent : reversed(new ArrayList<>(rents.values()))) {
            if (rent.is("ownerId", a[0]) && rent.s("commentStatus").startsWith("1")) {
                Rec u = users.get(rent.s("userId"));
                list.add(map("createTime", rent.s("userCommentTime"), "rank", rent.s("userRank"),
                        "comment", rent.s("userComment"), "userName", u != null ? u.s("userName") : ""));
            }
        }
        return page(list, r);
    }

    // ---- 9. 通卡（停车场取还车） ----

    private Object parks(Req r, String[] a) {
        Double lat = pos(!r.p("userLatitude").isEmpty() ? r.p("userLatitude") : r.p("lat"));
        Double lon = pos(!r.p("userLongitude").isEmpty() ? r.p("userLongitude") : r.p("lon"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rec park : parks.values()) {
            list.add(parkView(park, lat, lon));
        }
        sortByDistance(list, lat != null && lon != null);
        Map<String, Object> m = page(list, r);
        m.put("data", map("list", m.get("data")));
        return m;
    }

    private Map<String, Object> parkView(Rec park, Double lat, Double lon) {
        Map<String, Object> m = pick(park, "id", "name", "fullAddress", "positionX", "positionY", "panoramaUrl");
        m.put("distance", distance(lat, lon, park.s("positionY"), park.s("positionX")));
        m.put("excessCars", String.valueOf(freeTkCars(park.s("id")).size()));
        return m;
    }

    private List<Rec> freeTkCars(String parkId) {
        List<Rec> list = new ArrayList<>();
        for (Rec car : tkCars.values()) {
            if (car.is("parkId", parkId) && car.s("orderId").isEmpty()) {
                list.add(car);
            }
        }
        return list;
    }

    private Object parkCars(Req r, String[] a) {
        Rec park = need(parks.get(a[0]), "停车场不存在");
        List<Object> list = new ArrayList<>();
        for (Rec car : freeTkCars(a[0])) {
            Map<String, Object> m = pick(car, "id", "chepaiNO", "brand", "model", "imgUrl", "timePrice",
                    "mileagePrice", "mileage");
            m.put("plateNo", car.s("chepaiNO"));
            m.put("carParkId", park.s("id"));
            m.put("carParkName", park.s("name"));
            m.put("describe", car.s("brand") + " " + car.s("model"));
            m.put("price", car.s("timePrice"));
            m.put("imgs", imgs(car.s("imgUrl")));
            list.add(m);
        }
        return page(list, r);
    }

    /** 用户进行中的通卡订单；取车时限已过的自动取消 */
    private Rec tkActive(Rec user) {
        for (Rec rent : tkRents.values()) {
            if (!rent.is("userId", user.s("id"))) {
                continue;
            }
            if (rent.is("status", "0") && now() - rent.l("confirmAt") > TK_WINDOW) {
                endTk(rent, "3");
            }
            if (rent.is("status", "0") || rent.is("status", "1")) {
                return rent;
            }
        }
        return null;
    }

    private void endTk(Rec rent, String status) {
        rent.set("status", status);
        Rec car = tkCars.get(rent.s("carId"));
        if (car != null) {
            car.set("orderId", "");
        }
    }

    private Object tkRent(Req r, String[] a) {
        refuse(!r.user.is("realNameAuthStatus", "1"), "请先完成实名认证");
        refuse(tkActive(r.user) != null, "您有进行中的租车订单");
        String parkId = !r.p("parkId").isEmpty() ? r.p("parkId") : r.p("carParkId");
        Rec car;
        if (!r.p("carId").isEmpty()) {
            car = need(tkCars.get(r.p("carId")), "车辆不存在");
            refuse(!car.s("orderId").isEmpty() || (!parkId.isEmpty() && !car.is("parkId", parkId)), "该车辆不可租用");
        } else {
            need(parks.get(parkId), "停车场不存在");
            List<Rec> free = freeTkCars(parkId);
            refuse(free.isEmpty(), "该停车场没有空闲车辆");
            car = free.get(0);
        }
        Rec park = parks.get(car.s("parkId"));
        String id = "T" + (++seq);
        Rec rent = new Rec().set("orderId", id).set("orderNO", "TK" + date(now()).replace("-", "") + seq)
                .set("userId", r.user.s("id")).set("carId", car.s("id")).set("carParkId", park.s("id"))
                .set("carParkName", park.s("name")).set("chepaiNO", car.s("chepaiNO")).set("status", "0")
                .set("confirmAt", now()).set("confirmTime", time(now()));
        tkRents.put(id, rent);
        car.set("orderId", id);
        return ok(tkView(rent));
    }

    private Map<String, Object> tkView(Rec rent) {
        if (rent == null) {
            return null;
        }
        Map<String, Object> m = pick(rent, "orderId", "orderNO", "confirmTime", "carParkId", "carParkName",
                "chepaiNO", "status", "carId", "startTime", "timeAmount", "mileageAmount", "totalAmount");
        m.put("pastSeconds", String.valueOf(Math.max(0, (now() - rent.l("confirmAt")) / 1000)));
        return m;
    }

    private Object tkRecords(Req r, String[] a) {
        tkActive(r.user);
        List<Object> list = new ArrayList<>();
        for (Rec rent : reversed(new ArrayList<>(tkRents.values()))) {
            if (rent.is("userId", r.user.s("id")) && (r.p("status").isEmpty() || rent.is("status", r.p("status")))) {
                list.add(tkView(rent));
            }
        }
        return page(list, r);
    }

    private Rec activeTkOrFail(Req r) {
        return need(tkActive(r.user), "当前没有租用车辆");
    }

    /** 计算通卡费用：按分钟计时 + 按公里计程 */
    private void tkFee(Rec rent, Rec car) {
        boolean started = !rent.is("status", "0");
        long seconds = started ? ((rent.l("endAt") > 0 ? rent.l("endAt") : now()) - rent.l("startAt")) / 1000 : 0;
        // 开始用车后至少计 1 分钟
        double timeAmount = started ? Math.max(1, (seconds + 59) / 60) * car.d("timePrice") : 0;
        // Nothing here ever changes a tk car's mileage after seeding. startMileage therefore
        // equals the current mileage, the mileage fee is always 0, and only the per-minute time
        // fee counts.
        double mileageAmount = started ? Math.max(0, car.d("mileage") - rent.d("startMileage")) * car.d("mileagePrice") : 0;
        rent.set("totalSeconds", seconds).set("timeAmount", fmt(timeAmount)).set("mileageAmount", fmt(mileageAmount))
                .set("totalAmount", fmt(timeAmount + mileageAmount));
    }

    private Object tkStatus(Req r, String[] a) {
        Rec rent = activeTkOrFail(r);
        Rec car = tkCars.get(rent.s("carId"));
        tkFee(rent, car);
        // No vehicle reports to this server: the status is built from the in-memory car record.
        // All four doors share the one door value, and onlineState is always 1.
        String door = car.s("door");
        Map<String, Object> s = map("vehicleId", car.s("id"), "onlineState", "1",
                "parkingCondition", rent.is("status", "0") ? "1" : "0", "engine", car.s("engine"),
                "ignitionSwitch", car.s("engine"), "lock", car.s("lock"), "isInDefend", car.s("isInDefend"),
                "leftFrontDoor", door, "rightFrontDoor", door, "leftBackDoor", door, "rightBackDoor", door,
                "currMileage", car.s("mileage"), "totalSeconds", rent.s("totalSeconds"),
                "timeAmount", rent.s("timeAmount"), "mileageAmount", rent.s("mileageAmount"),
                "totalAmount", rent.s("totalAmount"), "reportTime", time(now()));
        // 应用把 data 当作字符串再解析一次
        return ok(json(s));
    }

    private Object tkControl(Req r, String[] a) {
        Rec rent = activeTkOrFail(r);
        Rec car = tkCars.get(rent.s("carId"));
        String type = r.p("orderType");
        String oper = r.p("orderOper");
        String error = "";
        // Commands only change the in-memory car record, and no vehicle receives anything. findCar
        // stores a timestamp, oper 0 locks, and oper 1 unlocks once the order has started.
        if (!oper.equals("0") && !oper.equals("1")) {
            error = "指令参数错误";
        } else if (type.equals("findCar")) {
            car.set("lastFind", time(now()));
        } else if (!type.equals("lock")) {
            error = "不支持的指令";
        } else if (oper.equals("0")) {
            locked(car);
        } else if (rent.is("status", "0")) {
            error = "请先确认用车";
        } else {
            car.set("lock", "0").set("isInDefend", "0");
        }
        return ok(json(map("errno", error.isEmpty() ? 0 : 1, "error", error)));
    }

    /** 锁车：关门、熄火、设防 */
    private static Rec locked(Rec car) {
        return car.set("lock", "1").set("isInDefend", "1").set("door", "0").set("engine", "0");
    }

    private Object tkCancel(Req r, String[] a) {
        Rec rent = activeTkOrFail(r);
        refuse(!rent.is("status", "0"), "已开始用车，不能取消");
        endTk(rent, "3");
        return ok(null);
    }

    private Object tkStart(Req r, String[] a) {
        Rec rent = activeTkOrFail(r);
        refuse(!rent.is("status", "0"), "已开始用车");
        Rec car = tkCars.get(rent.s("carId"));
        rent.set("status", "1").set("startAt", now()).set("startTime", time(now())).set("startMileage", car.s("mileage"));
        return ok(null);
    }

    private Object tkReturn(Req r, String[] a) {
        Rec rent = activeTkOrFail(r);
        refuse(!rent.is("status", "1"), "尚未开始用车");
        Rec car = tkCars.get(rent.s("carId"));
        rent.set("endAt", now()).set("endTime", time(now()));
        tkFee(rent, car);
        locked(car);
        endTk(rent, "2");
        Map<String, Object> m = pick(rent, "orderId", "orderNO", "chepaiNO", "startTime", "endTime", "totalSeconds",
                "timeAmount", "mileageAmount", "totalAmount");
        m.put("currMileage", car.s("mileage"));
        return ok(m);
    }

    private Object accident(Req r, String type, String... keys) {
        require(r, keys);
        Rec order = tkRents.get(r.p("orderId"));
        if (order == null) {
            order = rents.get(r.p("orderId"));
        }
        refuse(order == null || !order.is("userId", r.user.s("id")), "订单不存在");
        Rec report = new Rec().set("type", type).set("userId", r.user.s("id")).set("createTime", time(now()));
        copy(r, report, keys);
        accidents.add(report);
        return ok(null);
    }

    // ---- 工具 ----

    private Rec userByMobile(String mobile) {
        return find(users.values(), "mobile", mobile);
    }

    private static Rec find(Collection<Rec> recs, String key, String value) {
        for (Rec rec : recs) {
            if (rec.is(key, value)) {
                return rec;
            }
        }
        return null;
    }

    private static String mobile(Req r) {
        String mobile = r.p("mobile");
        refuse(!mobile.matches("1\\d{10}"), mobile.isEmpty() ? "请输入手机号" : "手机号格式不正确");
        return mobile;
    }

    private static String password(Req r, String key) {
        String password = r.p(key);
        refuse(password.length() < 6, password.isEmpty() ? "请输入密码" : "密码不能少于6位");
        return password;
    }

    private static void require(Req r, String... keys) {
        for (String k : keys) {
            refuse(r.p(k).isEmpty(), "缺少参数：" + k);
        }
    }

    private static void copy(Req r, Rec to, String... keys) {
        for (String k : keys) {
            if (!r.p(k).isEmpty()) {
                to.set(k, r.p(k));
            }
        }
    }

    private static void refuse(boolean cond, String msg) {
        refuse(cond, 9900, msg);
    }

    private static void refuse(boolean cond, int status, String msg) {
        if (cond) {
            throw new Fail(status, msg);
        }
    }

    private static <T> T need(T value, String msg) {
        refuse(value == null, msg);
        return value;
    }

    private static double money(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(9900, "金额格式不正确：" + s);
        }
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    /** "8:00:00" → 带日期的 "yyyy-MM-dd 08:00:00"（车辆详情取空格后的部分显示） */
    private static String clock(String v) {
        if (v.contains(" ")) {
            return v;
        }
        String[] p = v.split(":");
        StringBuilder sb = new StringBuilder(date(now()));
        for (int i = 0; i < 3; i++) {
            sb.append(i == 0 ? " " : ":").append(String.format("%02d", i < p.length ? Integer.parseInt(p[i].trim()) : 0));
        }
        return sb.toString();
    }

    /** 解析应用送来的时间（yyyy-MM-dd HH:mm:ss、yyyyMMddHHmmss 等） */
    private static long parseTime(String v, String pattern) {
        String[] patterns = pattern != null ? new String[]{pattern}
                : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                if (v.length() == p.replace("'", "").length()) {
                    return f.parse(v).getTime();
                }
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        throw new Fail(9900, "时间格式不正确：" + v);
    }

    private static Double pos(String v) {
        try {
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 两点间距离（公里，两位小数）；缺位置时为空串 */
    private static String distance(Double lat, Double lon, String lat2, String lon2) {
        Double la = pos(lat2);
        Double lo = pos(lon2);
        if (lat == null || lon == null || la == null || lo == null) {
            return "";
        }
        double dLat = Math.toRadians(la - lat);
        double dLon = Math.toRadians(lo - lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return fmt(2 * 6371.0 * Math.asin(Math.sqrt(h)));
    }

    private static void sortByDistance(List<Map<String, Object>> list, boolean sort) {
        if (sort) {
            list.sort(Comparator.comparingDouble(m -> {
                Double d = pos((String) m.get("distance"));
                return d == null ? Double.MAX_VALUE : d;
            }));
        }
    }

    private static List<String> csv(String v) {
        List<String> list = new ArrayList<>();
        for (String s : v.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static List<Object> imgs(String v) {
        List<Object> list = new ArrayList<>();
        for (String url : csv(v)) {
            list.add(map("imgUrl", url));
        }
        return list;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static Map<String, Object> pick(Rec rec, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, rec.s(k));
        }
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(int status, String error) {
        return map("status", status, "error", error);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = envelope(0, "");
        m.put("data", data);
        return m;
    }

    /** 分页：page 从 1 开始，pageSize 默认 20；total 为总条数 */
    private static Map<String, Object> page(List<?> list, Req r) {
        int page = Math.max(1, intOr(r.p("page"), 1));
        int size = Math.min(100, Math.max(1, intOr(r.p("pageSize"), 20)));
        int from = Math.min(list.size(), (page - 1) * size);
        Map<String, Object> m = ok(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        m.put("total", list.size());
        m.put("page", page);
        m.put("pageSize", size);
        return m;
    }

    private static int intOr(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String hash(String password) {
        return sign("etrips:" + password);
    }

    private static String sign(String content) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** 简单的 JSON 输出：Map、集合、字符串、数字、布尔、null */
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(first ? "" : ",");
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                first = false;
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) o) {
                sb.append(first ? "" : ",");
                writeJson(sb, item);
                first = false;
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            sb.append('"');
        }
    }

    // ---- 内部类型 ----

    /** 一条记录：字段名 → 字符串值 */
    static class Rec extends LinkedHashMap<String, String> {
        String s(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        long l(String k) {
            return (long) d(k);
        }

        boolean is(String k, String v) {
            return v.equals(get(k));
        }

        Rec set(String k, Object v) {
            put(k, v == null ? null : String.valueOf(v));
            return this;
        }
    }

    static class Req {
        String method;
        String path;
        String token;
        String host;
        String contentType;
        byte[] body;
        final Map<String, String> q = new HashMap<>();
        Rec user;

        String p(String k) {
            String v = q.get(k);
            return v == null ? "" : v.trim();
        }
    }

    interface Handler {
        Object handle(Req r, String[] args);
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** 业务上拒绝：HTTP 200，status 非零，error 为说明 */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** 路径或方法不存在 */
    static class HttpFail extends RuntimeException {
        final int code;

        HttpFail(int code) {
            this.code = code;
        }
    }
}
