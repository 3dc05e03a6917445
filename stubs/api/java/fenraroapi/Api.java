/*
 * Fenraro API replacement (stand-in for the real backend): OAuth tokens, accounts, registration,
 * permissions, popups and every /apiv4 endpoint of the app's FenraroApi, over in-memory data.
 */
package fenraroapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import fenraroapi.ApiServer.ApiError;
import fenraroapi.ApiServer.Req;

import java.nio.charset.*;
import java.security.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;

final class Api {

    /** The app's Permissions.Name values. */
    private static final List<String> PERMISSION_NAMES = List.of("searchfull", "catalog", "images", "datasheet",
            "prices", "services4u", "chosen4ustd", "wishlist", "s4u_catalog", "s4u_flyer", "searchpartial",
            "chosen4uprof", "s4_umenu", "s4u_segnaposto", "s4u_poster");
    private static final String[] ACCOUNT_TEXT = {"firstname", "lastname", "company", "email", "vat", "city", "zip_code",
            "phone", "id_country", "default_lang", "wholesaler_name"};
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ApiServer mServer;
    private final JsonObject mDb, mSettings;
    private final Catalog mCatalog;
    private final Map<String, String[]> mAccess = new HashMap<>();  // access token -> {user id, refresh token}
    private final Map<String, Long> mExpiry = new HashMap<>();      // access token -> expiry millis
    private final Map<String, String> mRefresh = new HashMap<>();   // refresh token -> user id
    private final Map<String, String> mDevices = new LinkedHashMap<>();
    private final Set<String> mPopupsDone = new HashSet<>();       // "<id_customer>/<id_popup>"
    private String mStopBelow, mWarnBelow;
    private int mNextId = 1000;

    Api(JsonObject seed, ApiServer server) {
        mServer = server;
        mDb = seed;
        mSettings = mDb.getAsJsonObject("settings");
        mStopBelow = s(mSettings, "stop_below");
        mWarnBelow = s(mSettings, "warn_below");
        mCatalog = new Catalog(mDb);
        for (JsonObject u : list("users")) {
            u.addProperty("_real_role", s(u, "role_id"));
            for (JsonObject p : each(u.getAsJsonArray("profile"))) {
                p.addProperty("id_customer_profile", nextId());
                p.addProperty("id_customer", s(u, "id_customer"));
            }
            setBuyerType(u, s(u, "id_buyer_type"));
        }
        for (JsonObject t : list("templates")) {
            for (String f : new String[]{"num_max", "num_max2", "section1", "section2", "max_title", "max_subtitle",
                    "max_name", "max_surname", "max_company", "max_phone", "max_email"}) {
                if (!t.has(f)) t.addProperty(f, "0");
            }
            if (!t.has("logos")) t.add("logos", new JsonArray());
        }
    }

    void setVersionLimits(String stopBelow, String warnBelow) {
        mStopBelow = stopBelow;
        mWarnBelow = warnBelow;
    }

    void setTokenTtl(long seconds) {
        mSettings.addProperty("token_ttl_seconds", seconds);
    }

    void expireAccessTokens() {
        mExpiry.replaceAll((token, expiry) -> 0L);
    }

    JsonElement handle(Req r) {
        if (r.path.equals("/oauth/auth/token") && r.method.equals("POST")) return token(r);
        if (!r.path.startsWith("/apiv4/")) throw fail(404, "path", "noRecordFound", "Unknown resource " + r.path);
        authenticate(r);
        JsonObject u = r.user;
        return switch (r.method + " " + r.path.substring(7)) {
            case "GET version" -> ok(compareVersions(r.get("v"), mStopBelow) < 0 ? "STOP"
                    : compareVersions(r.get("v"), mWarnBelow) < 0 ? "WARNING" : "READY");
            case "POST register-device" -> registerDevice(r, r.get("token"), r.get("sistema"));
            case "POST register-android" -> registerDevice(r, r.get("id_android"), r.get("devicemodel"));
            case "GET account" -> ok(account(u));
            case "PUT account" -> editAccount(r);
            case "PUT profile" -> editProfile(r);
            case "GET permission" -> permission(u);
            case "GET popup" -> ok(pendingPopup(u) == null ? JsonNull.INSTANCE : clean(pendingPopup(u)));
            case "POST popup" -> submitPopup(r);
            case "GET group-change" -> ok(obj("role_fake", s(u, "role_id"), "role_id", s(u, "_real_role")));
            case "PUT group-change" -> changeGroup(r);
            case "GET logout" -> logout(r);
            case "POST forgot-password" -> forgotPassword(r);
            case "GET country" -> ok(cleanList(list("countries")));
            case "GET country-lang" -> ok(countryLangs(r.get("id") != null ? r.get("id") : s(u, "id_country")));
            case "PUT select-lang" -> selectLang(r);
            case "GET profiling-categories" -> ok(profiling(r.get("lang"), false));
            case "GET profiling-answers" -> ok(profiling(r.get("lang"), true));
            case "GET profiling-categories-tree" -> ok(cleanList(list("profiling_tree")));
            case "GET buyer-type" -> ok(buyerTypes(r.get("id_country")));
            case "POST register" -> register(r);
            case "GET products" -> r.get("id") != null ? pageOf(r, List.of(visibleProduct(r, r.get("id"))))
                    : pageOf(r, mCatalog.search(visible(r), text(r), List.of(), null, null));
            case "GET search", "GET filter" -> search(r);
            case "GET products-by-featurevalue" -> productsByFeatureValue(r);
            case "GET similar-products" -> similarProducts(r);
            case "GET features" -> features(r);
            case "GET features-values" -> ok(arr(mCatalog.values.values().toArray()));
            case "GET features-values-by-feature" -> ok(feature(r.get("id")).get("feature_value"));
            case "GET feature-categories" -> ok(feature(s(mSettings, "category_feature")).get("feature_value"));
            case "GET templates" -> templates(r);
            case "GET services" -> services(r);
            case "GET pdf-create" -> pdfCreate(r);
            case "GET send-images" -> sendImages(r, null);
            case "GET send-datasheet" -> sendDocs(r, "datasheet", productsParam(r));
            case "GET send-multimedia" -> sendDocs(r, "flyer", productsParam(r));
            case "GET send-preparation" -> sendDocs(r, "preparation", productsParam(r));
            case "GET send-wishlist-datasheet" -> sendDocs(r, "datasheet", wishlistProducts(r));
            case "GET send-wishlist-flyers" -> sendDocs(r, "flyer", wishlistProducts(r));
            case "GET send-wishlist-preparations" -> sendDocs(r, "preparation", wishlistProducts(r));
            case "GET send-wishlist-images" -> sendImages(r, wishlistProducts(r));
            case "GET wishlist" -> wishlists(r);
            case "POST wishlist" -> createWishlist(r);
            case "PUT wishlist" -> renameWishlist(r);
            case "DELETE wishlist" -> deleteWishlists(r);
            case "GET wishlist-products" -> wishlistProductList(r);
            case "POST wishlist-products" -> addWishlistProduct(r);
            case "DELETE wishlist-products" -> removeWishlistProduct(r);
            case "GET email" -> emails(r);
            case "POST send-feedback" -> sendFeedback(r);
            case "GET news" -> ok(cleanList(list("news")));
            case "GET video-categories" -> ok(cleanList(list("video_categories")));
            case "GET videos" -> videos(r);
            default -> throw fail(404, "path", "noRecordFound", "Unknown resource " + r.method + " " + r.path);
        };
    }

    // region OAuth

    private JsonElement token(Req r) {
        String given = null;
        try {
            if (r.auth != null && r.auth.startsWith("Basic ")) {
                given = new String(Base64.getDecoder().decode(r.auth.substring(6).trim()), StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException ignored) {
        }
        if (!(s(mSettings, "client_id") + ":" + s(mSettings, "client_secret")).equals(given)) {
            throw oauth(401, "invalid_client", "The client credentials are not valid");
        }
        String grant = String.valueOf(r.get("grant_type"));
        if (grant.equals("password")) {
            JsonObject user = userByEmail(r.get("username"));
            if (user == null || !s(user, "_password").equals(r.get("password"))) {
                throw oauth(400, "invalid_grant", "The e-mail address or the password is not correct");
            }
            String refresh = randomToken();
            mRefresh.put(refresh, s(user, "id_customer"));
            return issue(s(user, "id_customer"), refresh);
        }
        if (grant.equals("refresh_token")) {
            String refresh = String.valueOf(r.get("refresh_token"));
            if (user(mRefresh.get(refresh)) == null) throw oauth(400, "invalid_grant", "The refresh token is not valid");
            // the refresh token stays valid, so parallel refreshes of one session all succeed
            return issue(mRefresh.get(refresh), refresh);
        }
        throw oauth(400, "unsupported_grant_type", "Grant type " + grant + " is not supported");
    }

    private JsonObject issue(String userId, String refresh) {
        String access = randomToken();
        long ttl = mSettings.get("token_ttl_seconds").getAsLong();
        mAccess.put(access, new String[]{userId, refresh});
        mExpiry.put(access, System.currentTimeMillis() + ttl * 1000);
        JsonObject token = obj("access_token", access, "token_type", "Bearer", "refresh_token", refresh);
        token.addProperty("expires_in", ttl);
        token.add("scope", JsonNull.INSTANCE);
        return token;
    }

    private void authenticate(Req r) {
        String access = r.auth != null && r.auth.startsWith("Bearer ") ? r.auth.substring(7).trim() : "";
        String[] session = mAccess.get(access);
        r.user = session == null ? null : user(session[0]);
        if (r.user == null) throw oauth(401, "invalid_token", "The access token provided is invalid");
        if (System.currentTimeMillis() > mExpiry.get(access)) throw oauth(401, "expired_token", "The access token provided has expired");
        r.accessToken = access;
    }

    private JsonElement logout(Req r) {
        String refresh = mAccess.get(r.accessToken)[1];
        mRefresh.remove(refresh);
        mAccess.values().removeIf(session -> session[1].equals(refresh));
        mExpiry.keySet().retainAll(mAccess.keySet());
        return ok("Logout completed");
    }

    // endregion

    // region version, devices, permissions, popups, group change

    /** Compares dotted version numbers ("1.0.10" > "1.0.9"); non-digits after a number are ignored. */
    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonElement registerDevice(Req r, String deviceToken, String system) {
        if (deviceToken == null) throw fail(400, "token", "isEmpty", "The device token is missing");
        mDevices.put(deviceToken, s(r.user, "id_customer") + "/" + system);
        return ok("Device registered");
    }

    private List<String> permissions(JsonObject user) {
        return strings(mDb.getAsJsonObject("permissions").get(roleClass(s(user, "role_id"))));
    }

    private void need(Req r, String permission) {
        if (!permissions(r.user).contains(permission)) throw fail(403, "permission", "noRole", "Your profile cannot use this function");
    }

    private JsonElement permission(JsonObject user) {
        List<String> allowed = permissions(user);
        JsonObject out = new JsonObject();
        out.add("allowed", arr(allowed.toArray()));
        out.add("notAllowed", arr(PERMISSION_NAMES.stream().filter(name -> !allowed.contains(name)).toArray()));
        return ok(out);
    }

    private JsonObject pendingPopup(JsonObject user) {
        for (JsonObject p : list("popups")) {
            if (strings(p.get("_customers")).contains(s(user, "id_customer"))
                    && !mPopupsDone.contains(s(user, "id_customer") + "/" + s(p, "id_popup"))) return p;
        }
        return null;
    }

    private JsonElement submitPopup(Req r) {
        JsonObject body = r.json != null ? r.json : new JsonObject();
        String idPopup = body.has("id_popup") ? s(body, "id_popup") : req(r, "id_popup");
        String idButton = body.has("id_popup_button") ? s(body, "id_popup_button") : req(r, "id_popup_button");
        JsonObject popup = find("popups", "id_popup", idPopup);
        if (popup == null || !strings(popup.get("_customers")).contains(s(r.user, "id_customer"))) {
            throw fail(404, "id_popup", "noRecordFound", "Unknown popup");
        }
        boolean known = idButton.equals("0");   // 0: closed without an answer
        for (JsonObject b : each(popup.getAsJsonArray("buttons"))) known |= s(b, "id_popup_buttons").equals(idButton);
        if (!known) throw fail(400, "id_popup_button", "notInArray", "Unknown answer");
        mPopupsDone.add(s(r.user, "id_customer") + "/" + idPopup);
        return ok("Answer saved");
    }

    private JsonElement changeGroup(Req r) {
        if (!roleClass(s(r.user, "_real_role")).equals("superuser") || !s(r.user, "id_customer").equals(r.get("id"))) {
            throw fail(403, "roleEscalation", null, "Only a superuser can change his own group");
        }
        if (!List.of("dfdst", "rmmdst", "dffv").contains(r.get("role"))) throw fail(400, "role", "notInArray", "Unknown role");
        r.user.addProperty("role_id", r.get("role"));
        r.user.addProperty("date_upd", now());
        return ok("Group changed");
    }

    // endregion

    // region accounts, registration, profile

    private JsonObject user(String id) {
        return find("users", "id_customer", String.valueOf(id));
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : list("users")) if (s(u, "email").equalsIgnoreCase(String.valueOf(email))) return u;
        return null;
    }

    static String roleClass(String roleId) {
        return switch (roleId) {
            case "guest" -> "guest";
            case "dfdst", "dfdsnt", "rmmdst", "rmmdsnt" -> "agent";
            case "dfact", "dfacnt", "rmmact", "rmmacnt" -> "standard";
            case "dffv" -> "superuser";
            default -> "unknown";
        };
    }

    private static boolean guest(JsonObject user) {
        return roleClass(s(user, "role_id")).equals("guest");
    }

    /** Catalogue brand of the active role: FENRARO roles (and guest) "fenraro", RMM roles "rmm", dffv all (null). */
    private static String brand(JsonObject user) {
        String role = s(user, "role_id");
        return role.equals("dffv") ? null : role.startsWith("rmm") ? "rmm" : "fenraro";
    }

    private JsonObject account(JsonObject user) {
        JsonObject out = clean(user);
        for (String f : ACCOUNT_TEXT) if (!out.has(f)) out.addProperty(f, "");
        out.addProperty("completed", completed(user));
        return out;
    }

    /** Percentage of filled account fields and answered main profiling questions. */
    private int completed(JsonObject user) {
        if (guest(user)) return 0;
        int total = 0, filled = 0;
        for (String f : new String[]{"company", "firstname", "lastname", "email", "phone", "vat", "city", "zip_code", "id_country"}) {
            total++;
            if (!s(user, f).isEmpty()) filled++;
        }
        for (JsonObject q : list("profiling_categories")) {
            if (q.get("main").getAsInt() != 1) continue;
            total++;
            String category = s(q, "id_profiling_category");
            if (each(user.getAsJsonArray("profile")).stream().anyMatch(p -> s(p, "id_profiling_category").equals(category))) filled++;
        }
        return Math.round(100f * filled / total);
    }

    private JsonElement register(Req r) {
        validate(r, null);
        String id = nextId(), role = yes(r.get("already_client")) ? "dfact" : "dfacnt";
        JsonObject user = obj("id_customer", id, "role_id", role, "_real_role", role, "already_client", "0", "optin", "0",
                "date_add", now(), "default_lang", s(countryLangs(r.get("id_country")).get(0).getAsJsonObject(), "id_lang"));
        user.addProperty("enable_gdo", 0);
        user.add("profile", new JsonArray());
        setBuyerType(user, "0");
        applyFields(r, user);
        applyAnswers(r, user, false);
        mDb.getAsJsonArray("users").add(user);
        return obj("message", "Registration completed", "resource", "/apiv4/account/" + id);
    }

    private JsonElement editAccount(Req r) {
        checkOwnProfile(r);
        validate(r, r.user);
        applyFields(r, r.user);
        return ok("Account updated");
    }

    private JsonElement editProfile(Req r) {
        checkOwnProfile(r);
        applyAnswers(r, r.user, true);
        r.user.addProperty("date_upd", now());
        return ok("Profile updated");
    }

    private void checkOwnProfile(Req r) {
        if (guest(r.user) || r.has("role_id") || (r.get("id") != null && !r.get("id").equals(s(r.user, "id_customer")))) {
            throw fail(403, "roleEscalation", null, "You can only change your own profile");
        }
    }

    /** Field rules of registration (existing == null: all required) and account edit; throws the form errors. */
    private void validate(Req r, JsonObject existing) {
        Map<String, Map<String, String>> e = new LinkedHashMap<>();
        for (String f : new String[]{"company", "firstname", "lastname", "email", "password", "id_country"}) {
            boolean missing = r.get(f) == null && (existing == null || r.has(f) && !f.equals("password"));
            if (missing) add(e, f, "isEmpty", "This field is required");
        }
        String email = r.get("email"), password = r.get("password"), country = r.get("id_country");
        if (email != null && !EMAIL.matcher(email).matches()) {
            add(e, "email", "emailAddressInvalidFormat", "'" + email + "' is not a valid e-mail address");
        } else if (email != null && userByEmail(email) != null && userByEmail(email) != existing) {
            add(e, "email", "recordFound", "The e-mail address " + email + " is already registered");
        }
        int min = mSettings.get("password_min").getAsInt(), max = mSettings.get("password_max").getAsInt();
        if (password != null && password.length() < min) add(e, "password", "stringLengthTooShort", "Use at least " + min + " characters");
        if (password != null && password.length() > max) add(e, "password", "stringLengthTooLong", "Use at most " + max + " characters");
        JsonObject c = country == null ? null : find("countries", "id_country", country);
        if (country != null && c == null) add(e, "id_country", "notInArray", "Unknown country");
        if (c != null && r.get("default_lang") != null && !strings(c.get("_langs")).contains(r.get("default_lang"))) {
            add(e, "default_lang", "notInArray", "This language is not available in the chosen country");
        }
        JsonObject type = r.get("id_buyer_type") == null ? null : find("buyer_types", "id", r.get("id_buyer_type"));
        if (r.get("id_buyer_type") != null && type == null) add(e, "id_buyer_type", "notInArray", "Unknown type of customer");
        if (type != null && type.get("is_wholesaler").getAsBoolean() && r.get("wholesaler_name") == null
                && (existing == null || s(existing, "wholesaler_name").isEmpty())) {
            add(e, "wholesaler_name", "isEmpty", "Tell us the name of your wholesaler");
        }
        String[][] formats = {{"vat", "[A-Za-z0-9]{5,20}", "The VAT number needs 5 to 20 letters or digits"},
                {"zip_code", "[A-Za-z0-9 -]{3,10}", "The postcode needs 3 to 10 characters"},
                {"phone", "[0-9 +()./-]{5,20}", "The phone number needs 5 to 20 digits"}};
        for (String[] f : formats) if (r.get(f[0]) != null && !r.get(f[0]).matches(f[1])) add(e, f[0], "stringLengthInvalid", f[2]);
        if (existing == null && !yes(r.get("privacy"))) add(e, "privacy", "isEmpty", "The privacy policy must be accepted");
        if (!e.isEmpty()) {
            JsonObject description = new JsonObject();
            e.forEach((field, rules) -> description.add(field, ApiServer.GSON.toJsonTree(rules)));
            throw new ApiError(400, errorBody(description));
        }
    }

    private static void add(Map<String, Map<String, String>> e, String field, String rule, String message) {
        e.computeIfAbsent(field, k -> new LinkedHashMap<>()).put(rule, message);
    }

    private void applyFields(Req r, JsonObject user) {
        for (String f : ACCOUNT_TEXT) if (r.get(f) != null) user.addProperty(f, r.get(f));
        if (r.get("password") != null) user.addProperty("_password", r.get("password"));
        for (String f : new String[]{"already_client", "optin", "privacy"}) {
            if (r.get(f) != null) user.addProperty(f, yes(r.get(f)) ? "1" : "0");
        }
        if (r.get("id_buyer_type") != null) setBuyerType(user, r.get("id_buyer_type"));
        user.addProperty("date_upd", now());
    }

    private void setBuyerType(JsonObject user, String id) {
        JsonObject type = find("buyer_types", "id", id);
        user.addProperty("id_buyer_type", type == null ? 0 : Integer.parseInt(id));
        user.addProperty("buyer_type", s(type, "name"));
        user.addProperty("buyer_type_logo", s(type, "logo_image"));
    }

    /**
     * answer_N follow the app's visible questions: main ones in order, then those unlocked by a
     * chosen answer (tree order). A chosen answer id names its own category; text goes by position.
     */
    private void applyAnswers(Req r, JsonObject user, boolean prune) {
        TreeMap<Integer, String> given = new TreeMap<>();
        r.params.forEach((key, values) -> {
            if (key.matches("answer_\\d+")) given.put(Integer.parseInt(key.substring(7)), values.get(values.size() - 1).trim());
        });
        if (given.isEmpty()) return;
        Map<String, JsonObject> answers = new HashMap<>();
        for (JsonObject a : each(profiling(null, true))) answers.put(s(a, "id_profiling_answer"), a);
        List<String> visible = new ArrayList<>();
        for (JsonObject q : list("profiling_categories")) if (q.get("main").getAsInt() == 1) visible.add(s(q, "id_profiling_category"));
        for (JsonObject t : list("profiling_tree")) {
            String category = s(t, "id_profiling_category");
            if (given.containsValue(s(t, "id_profiling_answer")) && !visible.contains(category)) visible.add(category);
        }
        Predicate<String> text = c -> s(find("profiling_categories", "id_profiling_category", c), "format").equals("text");
        JsonArray profile = user.getAsJsonArray("profile");
        Set<String> done = new HashSet<>();
        given.forEach((n, value) -> {
            JsonObject answer = answers.get(value);
            String category = answer != null ? s(answer, "id_profiling_categories") : n <= visible.size() ? visible.get(n - 1) : null;
            if (answer == null && (category == null || !text.test(category))) {
                category = visible.stream().filter(c -> !done.contains(c) && text.test(c)).findFirst().orElse(null);
            }
            if (category == null) return;
            String cat = category;
            done.add(cat);
            removeIf(profile, p -> s(p, "id_profiling_category").equals(cat));
            if (!value.isEmpty()) {
                profile.add(obj("id_customer_profile", nextId(), "id_customer", s(user, "id_customer"), "id_profiling_category", cat,
                        "id_profiling_answer", answer != null ? value : "", "value_profiling_answer", answer != null ? s(answer, "name") : value));
            }
        });
        if (prune) removeIf(profile, p -> !visible.contains(s(p, "id_profiling_category")));
    }

    private JsonElement forgotPassword(Req r) {
        String email = req(r, "email");
        JsonObject user = userByEmail(email);
        // an error object (not an OAuth code) makes the app show "not registered"
        if (user == null || guest(user)) throw fail(404, "email", "noRecordFound", "No account is registered with " + email);
        mail(s(user, "email"), "Fenraro - password recovery", "Hello " + s(user, "firstname") + ",\n"
                + "choose a new password for your Fenraro account here: " + ApiServer.BASE_URL + "/reset-password?token="
                + randomToken() + "\nIf you did not ask for it, ignore this message.");
        return ok("Recovery e-mail sent");
    }

    // endregion

    // region countries, languages, profiling, buyer types

    private JsonArray countryLangs(String idCountry) {
        JsonObject country = find("countries", "id_country", idCountry);
        if (country == null) throw fail(404, "id_country", "noRecordFound", "Unknown country");
        JsonArray out = new JsonArray();
        List<String> langs = strings(country.get("_langs"));
        for (int i = 0; i < langs.size(); i++) {
            JsonObject lang = find("languages", "id_lang", langs.get(i));
            out.add(obj("id_country_lang", idCountry + "0" + (i + 1), "id_country", idCountry, "id_lang", langs.get(i),
                    "iso_code", s(lang, "iso_code"), "is_default", i == 0 ? "1" : "0", "active", "1", "name", s(lang, "name"),
                    "language_code", s(lang, "iso_code") + "-" + s(country, "iso_code").toLowerCase(),
                    "date_format_lite", s(lang, "date_format_lite"), "date_format_full", s(lang, "date_format_lite") + " H:i:s"));
        }
        return out;
    }

    private JsonElement selectLang(Req r) {
        String lang = req(r, "id_lang");
        if (!strings(find("countries", "id_country", s(r.user, "id_country")).get("_langs")).contains(lang)) {
            throw fail(400, "id_lang", "notInArray", "This language is not available in your country");
        }
        r.user.addProperty("default_lang", lang);
        return ok("Language changed");
    }

    /** Questions, or their answers, in the requested language id. */
    private JsonArray profiling(String iso, boolean answers) {
        JsonObject lang = iso == null ? null : find("languages", "iso_code", iso);
        String idLang = lang == null ? Catalog.LANG : s(lang, "id_lang");
        JsonArray out = new JsonArray();
        for (JsonObject q : list("profiling_categories")) {
            String id = s(q, "id_profiling_category");
            if (!answers) {
                JsonObject question = obj("id_profiling_category", id, "id_lang", idLang, "name", s(q, "name"), "format", s(q, "format"));
                question.add("main", q.get("main"));
                question.add("required", q.get("required"));
                out.add(question);
            } else if (q.has("answers")) {
                q.getAsJsonObject("answers").entrySet().forEach(a -> out.add(obj("id_profiling_categories", id,
                        "id_profiling_answer", a.getKey(), "id_lang", idLang, "name", a.getValue().getAsString())));
            }
        }
        return out;
    }

    private JsonArray buyerTypes(String idCountry) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list("buyer_types")) {
            if (idCountry == null || s(b, "id_country").equals("0") || s(b, "id_country").equals(idCountry)) out.add(clean(b));
        }
        return out;
    }

    // endregion

    // region catalogue

    private List<JsonObject> visible(Req r) {
        return mCatalog.visible(brand(r.user));
    }

    private JsonObject visibleProduct(Req r, String id) {
        JsonObject p = mCatalog.products.get(id);
        if (p == null || !visible(r).contains(p)) throw fail(404, "id_product", "noRecordFound", "Unknown product " + id);
        return p;
    }

    /** A product as the app gets it: prices only with the "prices" permission. */
    private JsonObject productOut(Req r, JsonObject p) {
        JsonObject out = clean(p);
        if (!permissions(r.user).contains("prices")) out.addProperty("price", "");
        return out;
    }

    private JsonObject pageOf(Req r, List<JsonObject> matches) {
        return Catalog.page(r, matches, mSettings.get("page_size").getAsInt(), mCatalog.valuesOf(matches), p -> productOut(r, p));
    }

    /** "q" and the list screen's "filter" are both text filters. */
    private static String text(Req r) {
        String q = r.get("q"), filter = r.get("filter");
        return q == null ? filter : filter == null ? q : q + " " + filter;
    }

    private JsonElement search(Req r) {
        if (!permissions(r.user).contains("searchfull")) need(r, "searchpartial");
        return pageOf(r, mCatalog.search(visible(r), text(r), r.all("feature"), grams(r, "weight_from"), grams(r, "weight_to")));
    }

    private static Double grams(Req r, String name) {
        try {
            return r.get(name) == null ? null : Double.valueOf(r.get(name).replace(',', '.'));
        } catch (NumberFormatException e) {
            throw fail(400, name, "notInArray", "The weight must be a number of grams");
        }
    }

    private JsonElement productsByFeatureValue(Req r) {
        List<String> values = new ArrayList<>(List.of(req(r, "id")));
        if (r.get("id_feature_value") != null) values.add(r.get("id_feature_value"));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject p : mCatalog.search(visible(r), r.get("filter"), List.of(), null, null)) {
            if (values.stream().allMatch(v -> Catalog.hasValue(p, v))) matches.add(p);
        }
        return pageOf(r, matches);
    }

    private JsonElement similarProducts(Req r) {
        List<JsonObject> similar = mCatalog.similar(visibleProduct(r, req(r, "id")), visible(r), s(mSettings, "category_feature"));
        return Catalog.page(r, similar, mSettings.get("page_size").getAsInt(), mCatalog.valuesOf(similar), p -> {
            JsonObject out = productOut(r, p);
            out.addProperty("id_product2", s(p, "id_product"));
            return out;
        });
    }

    private JsonObject feature(String id) {
        JsonObject f = mCatalog.feature(id);
        if (f == null) throw fail(404, "id", "noRecordFound", "Unknown feature " + id);
        return f;
    }

    /** One feature by id; else the search filters of the user's role (as the app's User.getFeatureIds). */
    private JsonElement features(Req r) {
        if (r.get("id") != null) return ok(arr(feature(r.get("id"))));
        boolean full = permissions(r.user).contains("searchfull");
        String role = roleClass(s(r.user, "role_id"));
        JsonArray out = new JsonArray();
        for (JsonObject f : mCatalog.features) {
            String id = s(f, "id_feature");
            if (!full ? id.equals("3") : role.equals("superuser") || role.equals("agent") || role.equals("standard") && !id.equals("2")) out.add(f);
        }
        return ok(out);
    }

    // endregion

    // region services for you

    private JsonElement templates(Req r) {
        need(r, "services4u");
        return ok(cleanList(list("templates")));
    }

    private JsonElement services(Req r) {
        need(r, "services4u");
        JsonArray out = new JsonArray();
        mDb.getAsJsonObject("services").entrySet().forEach(service -> {
            if (permissions(r.user).contains(service.getValue().getAsString())) out.add(service.getKey());
        });
        return ok(out);
    }

    private JsonElement pdfCreate(Req r) {
        need(r, "services4u");
        JsonObject t = find("templates", "id_template", req(r, "id"));
        if (t == null) throw fail(404, "id", "noRecordFound", "Unknown template");
        boolean handbook = s(t, "type").equals("handbook");
        StringBuilder body = new StringBuilder("Template: " + s(t, "name") + " (" + s(t, "type") + ")\n");
        String[][] texts = handbook
                ? new String[][]{{"handbook_firstname", "max_name", "First name"}, {"handbook_lastname", "max_surname", "Last name"},
                {"handbook_company", "max_company", "Company"}, {"handbook_email", "max_email", "E-mail"}, {"handbook_phone", "max_phone", "Phone"}}
                : new String[][]{{"title", "max_title", "Title"}, {"claim", "max_subtitle", "Claim"}};
        for (String[] f : texts) {
            int max = Integer.parseInt(s(t, f[1]));
            String v = r.get(f[0]) == null || max == 0 ? "" : r.get(f[0]);
            if (v.length() > max) throw fail(400, f[0], "stringLengthTooLong", f[2] + " can have at most " + max + " characters");
            if (max > 0) body.append(f[2]).append(": ").append(v).append('\n');
        }
        if (handbook) {
            String logo = req(r, "logo");
            if (each(t.getAsJsonArray("logos")).stream().noneMatch(l -> s(l, "label").equals(logo))) {
                throw fail(400, "logo", "notInArray", "Unknown logo");
            }
            // the app sends its last search as JSON: {"feature":[3,7], "weight_from":10, "q":"abc"}
            String search = String.join(" ", r.all("handbook_search"));
            Matcher features = Pattern.compile("\"feature\"\\s*:\\s*\\[([^\\]]*)]").matcher(search);
            List<String> ids = features.find() ? List.of(features.group(1).replaceAll("[\\s\"]", "").split(",")) : List.of();
            List<JsonObject> matches = mCatalog.search(visible(r), loose(search, "q"), ids,
                    loose(search, "weight_from") == null ? null : Double.valueOf(loose(search, "weight_from")),
                    loose(search, "weight_to") == null ? null : Double.valueOf(loose(search, "weight_to")));
            body.append("Logo: ").append(logo).append("\nSearch: ").append(search).append('\n');
            appendProducts(body, "Products", matches);
        } else {
            for (int section = 1; section <= 2; section++) {
                String suffix = section == 1 ? "" : "2";
                int max = Math.max(Integer.parseInt(s(t, "section" + section)), Integer.parseInt(s(t, "num_max" + suffix)));
                List<JsonObject> products = new ArrayList<>();
                for (String id : r.all("id_product" + section)) products.add(visibleProduct(r, id));
                if (products.size() > max) throw fail(400, "id_product" + section, "stringLengthTooLong", "Too many products in section " + section);
                if (!products.isEmpty()) appendProducts(body, "Section " + section, products);
            }
            if (r.all("id_product1").isEmpty() && r.all("id_product2").isEmpty()) {
                throw fail(400, "id_product1", "isEmpty", "Choose at least one product");
            }
        }
        body.append("Attachment: ").append(s(t, "code")).append('-').append(nextId()).append(".pdf");
        mail(s(r.user, "email"), "Fenraro - your PDF " + s(t, "name"), body.toString());
        return ok("PDF sent to " + s(r.user, "email"));
    }

    private static String loose(String text, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(text);
        String v = m.find() ? m.group(1).trim() : "";
        return v.isEmpty() || !key.equals("q") && !v.matches("\\d+(\\.\\d+)?") ? null : v;
    }

    private static void appendProducts(StringBuilder body, String title, List<JsonObject> products) {
        body.append(title).append(" (").append(products.size()).append("):\n");
        for (JsonObject p : products) body.append("- ").append(s(p, "name")).append(" (").append(s(p, "reference")).append(")\n");
    }

    // endregion

    // region sending materials

    private List<JsonObject> productsParam(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.all("id_product")) out.add(visibleProduct(r, id));
        if (out.isEmpty()) throw fail(400, "id_product", "isEmpty", "Choose at least one product");
        return out;
    }

    private List<JsonObject> wishlistProducts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : each(ownWishlist(r, req(r, "id_wishlist")).getAsJsonArray("_items"))) {
            out.add(mCatalog.products.get(s(item, "id_product")));
        }
        return out;
    }

    private JsonElement sendDocs(Req r, String kind, List<JsonObject> products) {
        if (guest(r.user)) throw fail(403, "permission", "noRole", "Register to receive documents");
        if (kind.equals("datasheet")) need(r, "datasheet");
        StringBuilder body = new StringBuilder();
        for (JsonObject p : products) {
            if (kind.equals("datasheet") && p.get("datasheet").getAsInt() != 1) continue;
            for (String path : strings(p.get(kind.equals("flyer") ? "multimedia_pdf" : kind + "_pdf"))) {
                body.append("- ").append(s(p, "name")).append(" (").append(s(p, "reference")).append("): ")
                        .append(ApiServer.BASE_URL).append(path).append('\n');
            }
        }
        if (body.length() == 0) throw fail(404, "id_product", "noRecordFound", "No " + kind + " available for these products");
        mail(s(r.user, "email"), "Fenraro - " + kind + " documents",
                "Hello " + s(r.user, "firstname") + ",\nhere are the documents you asked for:\n" + body);
        return ok("Documents sent to " + s(r.user, "email"));
    }

    /** Images by id (img[]), or the HD images of a wishlist's products. */
    private JsonElement sendImages(Req r, List<JsonObject> wishlist) {
        need(r, "images");
        List<JsonObject> images = new ArrayList<>();
        for (JsonObject p : wishlist != null ? wishlist : List.<JsonObject>of()) {
            if (p.get("images_hd_download").getAsInt() == 1) images.addAll(each(p.getAsJsonArray("product_images")));
        }
        for (String id : wishlist != null ? List.<String>of() : r.all("img")) {
            JsonObject image = mCatalog.images.get(id);
            if (image == null) throw fail(404, "img", "noRecordFound", "Unknown image " + id);
            visibleProduct(r, s(image, "id_product"));
            images.add(image);
        }
        if (images.isEmpty()) throw fail(404, "img", "noRecordFound", "No images available");
        StringBuilder body = new StringBuilder("Hello " + s(r.user, "firstname") + ",\nhere are the HD images you asked for:\n");
        for (JsonObject image : images) {
            String product = s(mCatalog.products.get(s(image, "id_product")), "name");
            body.append("- ").append(product).append(": ").append(Catalog.imageUrl(image)).append('\n');
        }
        mail(s(r.user, "email"), "Fenraro - HD images", body.toString());
        return ok("Images sent to " + s(r.user, "email"));
    }

    // endregion

    // region wishlists

    private JsonObject ownWishlist(Req r, String id) {
        need(r, "wishlist");
        JsonObject w = find("wishlists", "id_wishlist", id);
        if (w == null || !s(w, "id_customer").equals(s(r.user, "id_customer"))) {
            throw fail(404, "id_wishlist", "noRecordFound", "Unknown wishlist " + id);
        }
        return w;
    }

    /** A wishlist with its product count and which materials its products offer. */
    private JsonObject wishlistOut(JsonObject w) {
        JsonObject out = clean(w);
        String[][] flags = {{"datasheets_enabled", "datasheet", "datasheet_pdf"}, {"images_enabled", "images_hd_download", "product_images"},
                {"flyers_enabled", null, "multimedia_pdf"}, {"preparations_enabled", null, "preparation_pdf"}};
        for (String[] f : flags) {
            out.addProperty(f[0], each(w.getAsJsonArray("_items")).stream().map(item -> mCatalog.products.get(s(item, "id_product")))
                    .anyMatch(p -> (f[1] == null || p.get(f[1]).getAsInt() == 1) && p.getAsJsonArray(f[2]).size() > 0));
        }
        out.addProperty("products_count", w.getAsJsonArray("_items").size());
        return out;
    }

    private JsonElement wishlists(Req r) {
        need(r, "wishlist");
        JsonArray out = new JsonArray();
        for (JsonObject w : list("wishlists")) if (s(w, "id_customer").equals(s(r.user, "id_customer"))) out.add(wishlistOut(w));
        return ok(out);
    }

    private JsonElement createWishlist(Req r) {
        need(r, "wishlist");
        String id = nextId();
        JsonObject w = obj("id_wishlist", id, "id_customer", s(r.user, "id_customer"), "name", req(r, "name"), "date_add", now(), "date_upd", now());
        w.add("_items", new JsonArray());
        mDb.getAsJsonArray("wishlists").add(w);
        return obj("message", "Wishlist created", "resource", "/apiv4/wishlist/" + id);
    }

    private JsonElement renameWishlist(Req r) {
        JsonObject w = ownWishlist(r, req(r, "id"));
        w.addProperty("name", req(r, "name"));
        w.addProperty("date_upd", now());
        return ok("Wishlist renamed");
    }

    private JsonElement deleteWishlists(Req r) {
        List<String> ids = r.all("id");
        if (ids.isEmpty()) throw fail(400, "id", "isEmpty", "Choose at least one wishlist");
        for (String id : ids) ownWishlist(r, id);
        removeIf(mDb.getAsJsonArray("wishlists"), w -> ids.contains(s(w, "id_wishlist")));
        return ok(ids.size() + " wishlist(s) deleted");
    }

    private JsonElement wishlistProductList(Req r) {
        JsonObject w = ownWishlist(r, req(r, "id_wishlist"));
        JsonArray out = new JsonArray();
        for (JsonObject item : each(w.getAsJsonArray("_items"))) {
            JsonObject p = productOut(r, mCatalog.products.get(s(item, "id_product")));
            p.addProperty("id_wishlist", s(w, "id_wishlist"));
            p.addProperty("id_wishlist_products", s(item, "id_wishlist_products"));
            out.add(p);
        }
        return ok(out);
    }

    private JsonElement addWishlistProduct(Req r) {
        JsonObject w = ownWishlist(r, req(r, "id_wishlist"));
        String idProduct = s(visibleProduct(r, req(r, "id_product")), "id_product");
        JsonArray items = w.getAsJsonArray("_items");
        if (each(items).stream().anyMatch(item -> s(item, "id_product").equals(idProduct))) return ok("The product is already in the wishlist");
        items.add(obj("id_wishlist_products", nextId(), "id_product", idProduct));
        w.addProperty("date_upd", now());
        return ok("Product added to the wishlist");
    }

    /** id is a wishlist row (id_wishlist_products), else a product id (first wishlist holding it). */
    private JsonElement removeWishlistProduct(Req r) {
        need(r, "wishlist");
        String id = req(r, "id");
        for (String field : new String[]{"id_wishlist_products", "id_product"}) {
            for (JsonObject w : list("wishlists")) {
                if (s(w, "id_customer").equals(s(r.user, "id_customer")) && removeIf(w.getAsJsonArray("_items"), item -> s(item, field).equals(id))) {
                    w.addProperty("date_upd", now());
                    return ok("Product removed from the wishlist");
                }
            }
        }
        throw fail(404, "id", "noRecordFound", "The product is not in your wishlists");
    }

    // endregion

    // region contacts, news, videos

    private JsonElement emails(Req r) {
        JsonArray out = new JsonArray();
        if (r.get("id") == null) {
            for (JsonObject e : list("emails")) if (s(e, "section").equals(r.get("section"))) out.add(clean(e));
            return ok(out);
        }
        JsonObject email = find("emails", "id_email", r.get("id"));
        if (email == null) throw fail(404, "id", "noRecordFound", "Unknown address");
        List<String> questions = strings(email.get("_questions"));
        for (int i = 0; i < questions.size(); i++) {
            out.add(obj("id_question", s(email, "id_email") + (i + 1), "id_email", s(email, "id_email"), "id_country", s(r.user, "id_country"),
                    "id_lang", s(email, "id_lang"), "question", questions.get(i)));
        }
        return ok(out);
    }

    private JsonElement sendFeedback(Req r) {
        String to = req(r, "to"), question = base64(r.get("question")), body = base64(r.get("body"));
        if (!EMAIL.matcher(to).matches()) throw fail(400, "to", "emailAddressInvalidFormat", "Wrong address " + to);
        if (body.isBlank()) throw fail(400, "body", "isEmpty", "The message is empty");
        JsonObject u = r.user;
        mail(to, (r.get("subject") != null ? r.get("subject") : "App contact") + ": " + question,
                "From: " + s(u, "firstname") + " " + s(u, "lastname") + " <" + s(u, "email") + ">\nCompany: " + s(u, "company")
                        + "\nQuestion: " + question + "\n\n" + body);
        return ok("Message sent");
    }

    /** Decodes the app's Base64 text (line breaks allowed). */
    private static String base64(String value) {
        return value == null ? "" : new String(Base64.getDecoder().decode(value.replaceAll("\\s", "")), StandardCharsets.UTF_8);
    }

    /** The read-more web page of a news item, or null. */
    String newsPage(String id) {
        JsonObject n = find("news", "id_news", id);
        return n == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + s(n, "title") + "</title></head><body><h1>" + s(n, "title")
                + "</h1><p><i>" + s(n, "who") + " - " + s(n, "date_add") + "</i></p><p>" + s(n, "description") + "</p></body></html>";
    }

    private JsonElement videos(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject v : list("videos")) {
            boolean match = r.get("id_category") != null ? s(v, "id_category").equals(r.get("id_category"))
                    : r.get("id_product") == null || strings(v.get("_products")).contains(r.get("id_product"));
            if (!match) continue;
            JsonObject video = clean(v);
            video.addProperty("category", s(find("video_categories", "id_category", s(v, "id_category")), "category"));
            out.add(video);
        }
        return ok(out);
    }

    // endregion

    // region helpers

    private void mail(String to, String subject, String body) {
        mServer.mail(s(mSettings, "mail_from"), to, subject, body);
    }

    private String nextId() {
        return String.valueOf(mNextId++);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String randomToken() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static boolean yes(String v) {
        return v != null && List.of("1", "true", "si", "yes", "on").contains(v.toLowerCase());
    }

    private static String req(Req r, String name) {
        if (r.get(name) == null) throw fail(400, name, "isEmpty", "The parameter " + name + " is required");
        return r.get(name);
    }

    private List<JsonObject> list(String key) {
        return each(mDb.getAsJsonArray(key));
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) if (s(o, field).equals(value)) return o;
        return null;
    }

    static List<JsonObject> each(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean removeIf(JsonArray array, Predicate<JsonObject> test) {
        boolean removed = false;
        for (int i = array.size() - 1; i >= 0; i--) {
            if (test.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** String value of a field, "" when missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) a.add((JsonElement) item);
            else a.add(String.valueOf(item));
        }
        return a;
    }

    /** Copy without the internal "_" fields. */
    static JsonObject clean(JsonObject o) {
        JsonObject out = o.deepCopy();
        for (String key : o.keySet()) if (key.startsWith("_")) out.remove(key);
        return out;
    }

    private static JsonArray cleanList(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(clean(o));
        return out;
    }

    private static JsonObject ok(Object message) {
        JsonObject o = new JsonObject();
        if (message instanceof JsonElement) o.add("message", (JsonElement) message);
        else o.addProperty("message", String.valueOf(message));
        return o;
    }

    /** OAuth-style error, read by the app's RetrofitErrorHandler. */
    private static ApiError oauth(int status, String code, String description) {
        return new ApiError(status, obj("error", code, "error_description", description));
    }

    /**
     * {"error":{"error_description":{field:{rule:message}}}} (rule null: a plain string). The app
     * shows it as a form error, or through its failure path ("network error", "not registered").
     */
    static ApiError fail(int status, String field, String rule, String message) {
        JsonObject description = new JsonObject();
        if (rule == null) description.addProperty(field, message);
        else description.add(field, obj(rule, message));
        return new ApiError(status, errorBody(description));
    }

    private static JsonObject errorBody(JsonObject description) {
        JsonObject error = new JsonObject();
        error.add("error_description", description);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    // endregion
}
