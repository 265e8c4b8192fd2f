/*
 * Stands in for the company's API server, which cannot be had: a small HTTP server on 127.0.0.1
 * that serves every method of com.pritarel.air_doctor.api.ApiService with in-memory state, in the
 * envelope {"retCode": int, "result": ...} that ApiInterceptor and DataResponse read.
 */
package com.pritarel.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritarel.base.base.QueryAppCertificateBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.crypto.DesCipher;
import app.crypto.DigestUtil;

/**
 * The API server replacement. Paths are those of ApiService; form values arrive URL-encoded.
 * <p>
 * retCode values: 0 ok; 406 certificate replaced and not fetched yet (getPhoneArea only);
 * 1002 missing or unreadable parameter; 1003 no or unknown token; 1007 unknown account;
 * 1008 wrong password; 1009 wrong old password; 1010 account already registered;
 * 1011 wrong or unissued verification code; 1012 bad SMS signature. Any other path answers HTTP 404.
 * </p>
 * Record times are the phone's local times as sent; the timeZone field is ignored.
 */
public class ApiServer {

    public static final int CERTIFICATE_ERROR = 406;
    public static final int PARAM_ERROR = 1002;
    public static final int TOKEN_ERROR = 1003;
    public static final int NO_ACCOUNT = 1007;
    public static final int WRONG_PASSWORD = 1008;
    public static final int WRONG_OLD_PASSWORD = 1009;
    public static final int ACCOUNT_EXISTS = 1010;
    public static final int WRONG_CODE = 1011;
    public static final int BAD_SIGNATURE = 1012;

    /** The server's first certificate, generated once with keytool (CN=127.0.0.1, 10 years). */
    static final String CERT_FILE = "stubs/test/com/pritarel/stubs/server/server-cert.pem";

    /** Country codes served by getPhoneArea: code, English name, Chinese name. */
    private static final String[][] COUNTRY_CODES = {
            {"86", "China", "中国"}, {"1", "USA", "美国"}, {"44", "UK", "英国"},
            {"33", "France", "法国"}, {"852", "Hong Kong", "中国香港"}};

    /** Weather: code, zh, zhTw, en, fr. Rows 0-1 dry, 2-10 rain, 11-17 snow, 18-19 dust. */
    private static final String[][] WEATHER = {
            {"100", "晴", "晴", "Sunny", "Ensoleillé"},
            {"101", "多云", "多雲", "Cloudy", "Nuageux"},
            {"301", "强阵雨", "強陣雨", "Heavy Shower Rain", "Fortes averses"},
            {"302", "雷阵雨", "雷陣雨", "Thundershower", "Orages"},
            {"305", "小雨", "小雨", "Light Rain", "Pluie faible"},
            {"306", "中雨", "中雨", "Moderate Rain", "Pluie modérée"},
            {"307", "大雨", "大雨", "Heavy Rain", "Forte pluie"},
            {"310", "暴雨", "暴雨", "Storm", "Pluie torrentielle"},
            {"311", "大暴雨", "大暴雨", "Heavy Storm", "Forte pluie torrentielle"},
            {"312", "特大暴雨", "特大暴雨", "Severe Storm", "Pluie torrentielle extrême"},
            {"313", "冻雨", "凍雨", "Freezing Rain", "Pluie verglaçante"},
            {"400", "小雪", "小雪", "Light Snow", "Neige faible"},
            {"401", "中雪", "中雪", "Moderate Snow", "Neige modérée"},
            {"402", "大雪", "大雪", "Heavy Snow", "Forte neige"},
            {"403", "暴雪", "暴雪", "Snowstorm", "Tempête de neige"},
            {"404", "雨夹雪", "雨夾雪", "Sleet", "Neige fondue"},
            {"405", "雨雪天气", "雨雪天氣", "Rain And Snow", "Pluie et neige"},
            {"406", "阵雨夹雪", "陣雨夾雪", "Shower Snow", "Averses de pluie et neige"},
            {"503", "扬沙", "揚沙", "Sand", "Sable"},
            {"504", "浮尘", "浮塵", "Dust", "Poussière"}};

    /** One registered user. */
    private static class User {
        String userId;
        String phone;
        String countryCode;
        String email;
        String pwd;
        String token;
        String deviceName = "AirDoctor";
        /** time "yyyy-MM-dd HH:mm:ss", value, longitude, latitude */
        final List<String[]> records = new ArrayList<>();
    }

    /** A refused request: its retCode and message. */
    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    /** account + "/" + scene -> code */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private int nextUserId = 10001;
    private String certBody;
    private X509Certificate cert;
    private boolean certPending;
    private String tkHeader;
    private HttpServer server;
    /** The envelope's key of the code: "retCode", or "code", which ApiInterceptor also reads. */
    public volatile String codeKey = "retCode";

    /** Starts a server on 127.0.0.1 and an ephemeral port. */
    public static ApiServer start() {
        ApiServer api = new ApiServer();
        try {
            api.useCertificate(readPemBody());
            api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------- 测试与启动用 ----------------------------------

    /** The last verification code issued for this phone (bare number) or email, or null. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(account);
    }

    /** The answer queryAppCertificate gives: the certificate body DES-encrypted (KEY_2). */
    public synchronized QueryAppCertificateBean certificateAnswer() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        QueryAppCertificateBean bean = new QueryAppCertificateBean();
        bean.setText(DesCipher.encryptQuietly(certBody));
        bean.setValidTime(day.format(cert.getNotAfter()));
        bean.setLastUpdateTime(day.format(cert.getNotBefore()));
        bean.setUrl(baseUrl() + "app/certificate");
        return bean;
    }

    /** Makes a new self-signed certificate current; getPhoneArea answers 406 until it is fetched. */
    public synchronized void replaceCertificate() {
        try {
            useCertificate(newCertificateBody());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        certPending = true;
    }

    /** Registers an account directly: an email when it contains "@", else a phone number. */
    public synchronized void addAccount(String account, String password) {
        User user = newUser(password);
        if (account.contains("@")) {
            user.email = account;
        } else {
            user.phone = account;
            user.countryCode = "86";
        }
    }

    public synchronized boolean hasAccount(String account) {
        return find(account) != null;
    }

    /** The account's current token, or null when logged out or unknown. */
    public synchronized String token(String account) {
        User user = find(account);
        return user == null ? null : user.token;
    }

    public synchronized String deviceName(String account) {
        User user = find(account);
        return user == null ? null : user.deviceName;
    }

    /** The account's uploaded records: time, value, longitude, latitude. */
    public synchronized List<String[]> records(String account) {
        User user = find(account);
        return user == null ? new ArrayList<String[]>() : new ArrayList<>(user.records);
    }

    /** Submitted feedback: time, language, content. */
    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---------------------------------- HTTP ----------------------------------

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            Map<String, String> p = params(exchange);
            tkHeader = exchange.getRequestHeaders().getFirst("tk");
            JsonElement result = serve(exchange.getRequestURI().getPath().substring(1), p);
            if (result == null) {
                status = 404;
            } else {
                answer.addProperty(codeKey, 0);
                // no "result" at all when there is nothing: Gson cannot read null into a JsonObject
                if (!result.isJsonNull()) answer.add("result", result);
            }
        } catch (Refusal r) {
            answer.addProperty(codeKey, r.code);
            answer.addProperty("result", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form body, URL-decoded. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String form = (query == null ? "" : query) + "&" + new String(body.toByteArray(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return p;
    }

    /** The result of one request, or null for an unknown path. */
    private JsonElement serve(String path, Map<String, String> p) {
        switch (path) {
            case "account/login": {
                User user = find(plain(p, "name"), need(p, "accountType"));
                if (user == null) throw new Refusal(NO_ACCOUNT, "账号不存在");
                if (!user.pwd.equals(plain(p, "pwd"))) throw new Refusal(WRONG_PASSWORD, "密码错误");
                return loggedIn(user);
            }
            case "account/registerByMobile": {
                String mobile = mobile(p);
                if (find(mobile, "101") != null) throw new Refusal(ACCOUNT_EXISTS, "账号已注册");
                checkCode(mobile, "1001", need(p, "pwd"), need(p, "mobileVerifyCode"));
                User user = newUser(plain(p, "pwd"));
                user.phone = mobile;
                user.countryCode = p.get("countryCode");
                return loggedIn(user);
            }
            case "account/registerByEmail": {
                String email = plain(p, "email");
                if (find(email, "102") != null) throw new Refusal(ACCOUNT_EXISTS, "账号已注册");
                checkCode(email, "1001", need(p, "pwd"), need(p, "emailVerifyCode"));
                User user = newUser(plain(p, "pwd"));
                user.email = email;
                return loggedIn(user);
            }
            case "account/resetPasswordByMobile":
                return resetPassword(mobile(p), "101", p, "mobileVerifyCode");
            case "account/resetPasswordByEmail":
                return resetPassword(plain(p, "email"), "102", p, "emailVerifyCode");
            case "account/updatePassword": {
                User user = me();
                if (!user.pwd.equals(plain(p, "oldPwd"))) throw new Refusal(WRONG_OLD_PASSWORD, "原密码错误");
                user.pwd = plain(p, "newPwd");
                return loggedIn(user);
            }
            case "account/queryStatus": {
                JsonObject status = new JsonObject();
                status.addProperty("status", find(plain(p, "account"), need(p, "accountType")) != null ? "0" : "1");
                return status;
            }
            case "account/updateBinding":
                return updateBinding(me(), p);
            case "account/userInfo": {
                User user = me();
                JsonObject info = new JsonObject();
                info.addProperty("mobile", user.phone == null ? "" : DesCipher.encryptQuietly(user.phone));
                info.addProperty("email", user.email == null ? "" : DesCipher.encryptQuietly(user.email));
                return info;
            }
            case "account/cancel":
                users.remove(me());
                return JsonNull.INSTANCE;
            case "account/logout":
                me().token = null;
                return JsonNull.INSTANCE;
            case "sms/sendMobileCode": {
                String mobile = plain(p, "mobile");
                if (!DigestUtil.saltedSha384(need(p, "timestamp") + mobile).equals(p.get("signature"))) {
                    throw new Refusal(BAD_SIGNATURE, "签名错误");
                }
                issueCode(mobile, "101", need(p, "scene"));
                return JsonNull.INSTANCE;
            }
            case "sms/sendEmailCode":
                issueCode(plain(p, "email"), "102", need(p, "scene"));
                return JsonNull.INSTANCE;
            case "app/countryCode":
                if (certPending) throw new Refusal(CERTIFICATE_ERROR, "证书错误");
                return countryCodes();
            case "app/certificate":
                certPending = false;
                return gson.toJsonTree(certificateAnswer());
            case "app/feedback":
                feedback.add(new String[]{need(p, "time"), need(p, "language"), need(p, "content")});
                return JsonNull.INSTANCE;
            case "device/name": {
                JsonObject name = new JsonObject();
                name.addProperty("deviceName", me().deviceName);
                return name;
            }
            case "device/updateName":
                me().deviceName = need(p, "deviceName");
                return JsonNull.INSTANCE;
            case "record/upload": {
                User user = me();
                for (JsonElement e : parseArray(need(p, "records"))) {
                    JsonObject r = e.getAsJsonObject();
                    user.records.add(new String[]{text(r, "time"), text(r, "value"), text(r, "longitude"), text(r, "latitude")});
                }
                return JsonNull.INSTANCE;
            }
            case "record/latest": {
                String latest = null;
                for (String[] r : me().records) {
                    if (latest == null || r[0].compareTo(latest) > 0) latest = r[0];
                }
                if (latest == null) return JsonNull.INSTANCE;
                JsonObject time = new JsonObject();
                time.addProperty("time", latest);
                return time;
            }
            case "record/query":
                return queryRecords(me(), need(p, "type"), need(p, "time"));
            case "weather/dailyForecast":
                return forecast(number(p, "longitude"), number(p, "latitude"));
            default:
                return null;
        }
    }

    // ---------------------------------- 账号 ----------------------------------

    private User newUser(String password) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.pwd = password;
        users.add(user);
        return user;
    }

    /** By phone (bare number) or email. */
    private User find(String account) {
        User user = find(account, "101");
        return user != null ? user : find(account, "102");
    }

    /** By phone for accountType "101", by email for "102". */
    private User find(String account, String accountType) {
        for (User user : users) {
            if (account.equals("101".equals(accountType) ? user.phone : "102".equals(accountType) ? user.email : null)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose token the tk header carries (DES KEY_1). */
    private User me() {
        String token = null;
        try {
            token = DesCipher.decrypt(tkHeader);
        } catch (Exception e) {
            // no or unreadable header
        }
        for (User user : users) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        throw new Refusal(TOKEN_ERROR, "请重新登录");
    }

    /** A new token and the UserInfo.ResultBean answer. */
    private JsonObject loggedIn(User user) {
        user.token = new BigInteger(130, random).toString(32);
        JsonObject bean = new JsonObject();
        bean.addProperty("tk", user.token);
        bean.addProperty("userId", user.userId);
        bean.addProperty("userType", "1");
        bean.addProperty("msgCount", "0");
        bean.addProperty("nickName", user.phone != null ? user.phone : user.email);
        bean.addProperty("sex", "0");
        return bean;
    }

    private JsonObject resetPassword(String account, String accountType, Map<String, String> p, String codeKey) {
        User user = find(account, accountType);
        if (user == null) throw new Refusal(NO_ACCOUNT, "账号不存在");
        checkCode(account, "1002", need(p, "pwd"), need(p, codeKey));
        user.pwd = plain(p, "pwd");
        return loggedIn(user);
    }

    private JsonObject updateBinding(User user, Map<String, String> p) {
        String accountType = need(p, "accountType");
        if (!user.pwd.equals(plain(p, "pwd"))) throw new Refusal(WRONG_PASSWORD, "密码错误");
        String account = "101".equals(accountType) ? mobile(p) : plain(p, "email");
        if (find(account, accountType) != null) throw new Refusal(ACCOUNT_EXISTS, "账号已注册");
        checkCode(account, "1003", need(p, "pwd"), need(p, "101".equals(accountType) ? "mobileVerifyCode" : "emailVerifyCode"));
        if ("101".equals(accountType)) {
            user.phone = account;
            user.countryCode = p.get("countryCode");
        } else {
            user.email = account;
        }
        JsonObject tk = new JsonObject();
        tk.addProperty("tk", loggedIn(user).get("tk").getAsString());
        return tk;
    }

    /** A 6-digit code for the scene: 1001 register and 1003 binding need a free account, 1002 a known one. */
    private void issueCode(String account, String accountType, String scene) {
        boolean known = find(account, accountType) != null;
        if ("1002".equals(scene) && !known) throw new Refusal(NO_ACCOUNT, "账号不存在");
        if (!"1002".equals(scene) && known) throw new Refusal(ACCOUNT_EXISTS, "账号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account + "/" + scene, code);
        lastCodes.put(account, code);
    }

    /** The callers send sha384(encrypted password + code); a code serves once. */
    private void checkCode(String account, String scene, String encryptedPwd, String hash) {
        String code = codes.get(account + "/" + scene);
        if (code == null || !DigestUtil.sha384(encryptedPwd + code).equals(hash)) {
            throw new Refusal(WRONG_CODE, "验证码错误");
        }
        codes.remove(account + "/" + scene);
    }

    /** The bare mobile number: the callers send DES(mobile) or DES(countryCode + "-" + mobile). */
    private static String mobile(Map<String, String> p) {
        String mobile = plain(p, "mobile");
        String prefix = p.get("countryCode") + "-";
        return mobile.startsWith(prefix) ? mobile.substring(prefix.length()) : mobile;
    }

    // ---------------------------------- 记录与天气 ----------------------------------

    /** type 1: the day's records by minute; 4: the month's daily averages; 5: the day's hourly averages. */
    private JsonObject queryRecords(User user, String type, String time) {
        int keyLength;
        String prefix = time;
        if ("1".equals(type)) {
            keyLength = 16;
            if (time.isEmpty()) prefix = LocalDate.now().toString();
        } else if ("4".equals(type)) {
            keyLength = 10;
        } else if ("5".equals(type)) {
            keyLength = 13;
        } else {
            throw new Refusal(PARAM_ERROR, "参数错误");
        }
        Map<String, double[]> sums = new TreeMap<>();
        for (String[] r : user.records) {
            if (r[0].startsWith(prefix) && r[0].length() >= keyLength) {
                double[] sum = sums.get(r[0].substring(0, keyLength));
                if (sum == null) sums.put(r[0].substring(0, keyLength), sum = new double[2]);
                sum[0] += Double.parseDouble(r[1]);
                sum[1]++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("time", e.getKey());
            item.addProperty("value", Math.round(e.getValue()[0] / e.getValue()[1]));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("recordsList", list);
        return result;
    }

    /** Seven days from today, worked out from the place and the date. */
    private static JsonObject forecast(double longitude, double latitude) {
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            // warmest near the equator, seasons opposite in the two hemispheres (peak in July up north)
            double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0) * Math.signum(latitude);
            double mean = 28 - 0.4 * Math.abs(latitude) + season * Math.min(Math.abs(latitude), 45) * 0.35;
            // a small quadratic hash of place and day, 0..96
            long x = Math.round(longitude * 10) * 31 + Math.round(latitude * 10) * 17 + date.toEpochDay();
            int h = (int) Math.floorMod(x * x * 7 + x * 13, 97L);
            long tmpMax = Math.round(mean + 3 + h % 5);
            long tmpMin = Math.round(mean - 3 - h % 4);
            int hum = 30 + h % 65;
            String[] w = hum >= 75 ? (tmpMin < 0 ? WEATHER[11 + h % 7] : WEATHER[2 + h % 9])
                    : hum < 35 ? WEATHER[18 + h % 2] : WEATHER[h % 2];
            JsonObject txt = new JsonObject();
            txt.addProperty("zh", w[1]);
            txt.addProperty("zhTw", w[2]);
            txt.addProperty("en", w[3]);
            txt.addProperty("fr", w[4]);
            JsonObject day = new JsonObject();
            day.addProperty("time", date.toString());
            day.addProperty("code", w[0]);
            day.add("txt", txt);
            day.addProperty("tmpMax", String.valueOf(tmpMax));
            day.addProperty("tmpMin", String.valueOf(tmpMin));
            day.addProperty("hum", String.valueOf(hum));
            list.add(day);
        }
        JsonObject result = new JsonObject();
        result.add("dailyForecastList", list);
        return result;
    }

    private static JsonObject countryCodes() {
        JsonArray list = new JsonArray();
        for (String[] c : COUNTRY_CODES) {
            JsonObject name = new JsonObject();
            name.addProperty("en", c[1]);
            name.addProperty("zh", c[2]);
            JsonObject item = new JsonObject();
            item.addProperty("code", c[0]);
            item.add("name", name);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("countryCodeList", list);
        return result;
    }

    // ---------------------------------- 参数 ----------------------------------

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null) throw new Refusal(PARAM_ERROR, "缺少参数 " + key);
        return value;
    }

    /** A DES (KEY_2) encrypted parameter, decrypted. */
    private static String plain(Map<String, String> p, String key) {
        String value = DesCipher.decryptQuietly(need(p, key));
        if (value == null) throw new Refusal(PARAM_ERROR, "参数错误 " + key);
        return value;
    }

    private static double number(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(need(p, key));
        } catch (NumberFormatException e) {
            throw new Refusal(PARAM_ERROR, "参数错误 " + key);
        }
    }

    private static JsonArray parseArray(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal(PARAM_ERROR, "参数错误 records");
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new Refusal(PARAM_ERROR, "参数错误 " + key);
        return e.getAsString();
    }

    // ---------------------------------- 证书 ----------------------------------

    /** The base64 lines of the committed PEM without its BEGIN/END lines (read from the project directory). */
    private static String readPemBody() throws IOException {
        byte[] pem = Files.readAllBytes(new File(System.getProperty("user.dir"), CERT_FILE).toPath());
        StringBuilder body = new StringBuilder();
        for (String line : new String(pem, StandardCharsets.US_ASCII).split("\r?\n")) {
            if (!line.isEmpty() && !line.startsWith("-----")) {
                body.append(body.length() == 0 ? "" : "\n").append(line.trim());
            }
        }
        return body.toString();
    }

    private void useCertificate(String body) throws Exception {
        cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(body)));
        certBody = body;
    }

    /** A new self-signed certificate (RSA 2048, SHA256withRSA, CN=127.0.0.1, 10 years), DER built by hand. */
    private static String newCertificateBody() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        byte[] sha256WithRsa = der(0x30, new byte[]{6, 9, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 1, 1, 11}, new byte[]{5, 0});
        byte[] name = der(0x30, der(0x31, der(0x30, new byte[]{6, 3, 0x55, 4, 3}, der(0x0c, "127.0.0.1".getBytes(StandardCharsets.US_ASCII)))));
        SimpleDateFormat utcTime = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utcTime.format(new Date(now)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utcTime.format(new Date(now + 3650L * 86400000L)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[]{2})), der(0x02, BigInteger.valueOf(now).toByteArray()),
                sha256WithRsa, name, validity, name, keys.getPublic().getEncoded());
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(tbs);
        byte[] sig = signature.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        return Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der(0x30, tbs, sha256WithRsa, der(0x03, bits)));
    }

    /** One DER element: tag, length, the parts. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.write(part, 0, part.length);
        }
        int n = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n >= 256) {
            out.write(0x82);
            out.write(n >> 8);
        } else if (n >= 128) {
            out.write(0x81);
        }
        out.write(n);
        out.write(content.toByteArray(), 0, n);
        return out.toByteArray();
    }
}
