/*
 * Fenraro API replacement (stand-in for the real backend): the catalogue - features with their
 * values and sub-filter links, products with their images and documents, search and paging.
 */
package fenraroapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.function.*;

import static fenraroapi.Api.arr;
import static fenraroapi.Api.obj;
import static fenraroapi.Api.s;
import static fenraroapi.Api.strings;

final class Catalog {

    static final String LANG = "2";

    final List<JsonObject> features = new ArrayList<>();
    final Map<String, JsonObject> values = new LinkedHashMap<>();     // id_feature_value -> FeatureValue
    final Map<String, JsonObject> products = new LinkedHashMap<>();   // id_product -> Product (+ _brand, _values)
    final Map<String, JsonObject> images = new LinkedHashMap<>();     // id_image -> ProductImage

    Catalog(JsonObject seed) {
        Map<String, List<String>> unlockedBy = new LinkedHashMap<>();
        int position = 0;
        for (JsonElement e : seed.getAsJsonArray("features")) {
            JsonObject src = e.getAsJsonObject();
            String id = s(src, "id_feature");
            JsonObject feature = obj("id_feature", id, "id_lang", LANG, "name", s(src, "name"),
                    "position", String.valueOf(++position));
            JsonArray relationship = new JsonArray();
            for (String valueId : strings(src.get("unlocked_by"))) {
                relationship.add(obj("id_feature_value", valueId));
                unlockedBy.computeIfAbsent(valueId, k -> new ArrayList<>()).add(id);
            }
            feature.add("relationship", relationship);
            JsonArray featureValues = new JsonArray();
            int valuePosition = 0;
            for (Map.Entry<String, JsonElement> v : src.getAsJsonObject("values").entrySet()) {
                JsonObject value = obj("id_feature_value", v.getKey(), "id_feature", id, "id_lang", LANG,
                        "position", String.valueOf(++valuePosition), "value", v.getValue().getAsString());
                value.add("relationship", new JsonArray());
                featureValues.add(value);
                values.put(v.getKey(), value);
            }
            feature.add("feature_value", featureValues);
            features.add(feature);
        }
        // a value lists the features it unlocks; the feature lists the values that unlock it
        unlockedBy.forEach((valueId, featureIds) -> {
            for (String featureId : featureIds) {
                values.get(valueId).getAsJsonArray("relationship").add(obj("id_feature", featureId));
            }
        });
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String id = s(p, "id_product");
            String brand = s(p, "_brand");
            for (String f : new String[]{"definition", "description", "cooking_info", "ready_to", "life",
                    "preparation_instruction", "recipes_instruction"}) {
                if (!p.has(f)) p.addProperty(f, "");
            }
            for (String f : new String[]{"enable_gdo", "images_hd_download", "datasheet", "_images", "_prep_images"}) {
                if (!p.has(f)) p.addProperty(f, 0);
            }
            p.addProperty("id_product2", "");
            p.addProperty("id_country", "10");
            p.addProperty("id_lang", "1");
            p.addProperty("brand_image", "/images/brands/" + brand + ".png");
            List<String> docs = strings(p.get("_docs"));
            for (String[] d : new String[][]{{"datasheet", "datasheet_pdf"}, {"flyer", "multimedia_pdf"}, {"preparation", "preparation_pdf"}}) {
                p.add(d[1], docs.contains(d[0]) ? arr("/pdf/" + d[0] + "/" + s(p, "reference") + ".pdf") : arr());
            }
            addImages(p, "product", p.get("_images").getAsInt(), 0);
            addImages(p, "preparation", p.get("_prep_images").getAsInt(), 50);
            JsonArray productFeatures = new JsonArray();
            for (String valueId : strings(p.get("_values"))) {
                JsonObject value = values.get(valueId);
                JsonObject feature = feature(s(value, "id_feature"));
                productFeatures.add(obj("id_feature", s(value, "id_feature"), "id_feature_value", valueId,
                        "id_lang", LANG, "id_product", id, "name", s(feature, "name"), "value", s(value, "value")));
            }
            p.add("features", productFeatures);
            products.put(id, p);
        }
    }

    private void addImages(JsonObject p, String type, int count, int offset) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= count; i++) {
            String id = String.valueOf(Integer.parseInt(s(p, "id_product")) * 100 + offset + i);
            JsonObject image = obj("id_image", id, "id_product", s(p, "id_product"), "id_country", "10",
                    "id_lang", "1", "type", type, "brand", s(p, "_brand"));
            images.put(id, image);
            list.add(image);
        }
        p.add(type + "_images", list);
        p.add(type + "_images_types", count > 0 ? arr(type) : arr());
    }

    JsonObject feature(String id) {
        for (JsonObject f : features) if (s(f, "id_feature").equals(id)) return f;
        return null;
    }

    static String imageUrl(JsonObject image) {
        return ApiServer.BASE_URL + "/images/" + s(image, "type") + "/" + s(image, "id_product") + "/"
                + s(image, "id_country") + "/" + s(image, "id_lang") + "/" + s(image, "id_image") + "-tablet@3x.png";
    }

    /** Products of a brand ("fenraro", "rmm"), or all when brand is null. */
    List<JsonObject> visible(String brand) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) if (brand == null || brand.equals(s(p, "_brand"))) out.add(p);
        return out;
    }

    static boolean hasValue(JsonObject p, String valueId) {
        return strings(p.get("_values")).contains(valueId);
    }

    /**
     * Text (every word in name, reference, definition or description), feature values (any value
     * of a feature, every feature) and a weight range in grams; null criteria are ignored.
     */
    List<JsonObject> search(List<JsonObject> from, String text, Collection<String> valueIds, Double weightFrom, Double weightTo) {
        Map<String, Set<String>> byFeature = new LinkedHashMap<>();
        for (String id : valueIds) {
            JsonObject value = values.get(id);
            if (value != null) byFeature.computeIfAbsent(s(value, "id_feature"), k -> new LinkedHashSet<>()).add(id);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : from) {
            if (text != null) {
                String haystack = (s(p, "name") + " " + s(p, "reference") + " " + s(p, "definition") + " "
                        + s(p, "description")).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) all &= haystack.contains(word);
                if (!all) continue;
            }
            boolean featuresMatch = true;
            for (Set<String> group : byFeature.values()) {
                boolean any = false;
                for (String id : group) any |= hasValue(p, id);
                featuresMatch &= any;
            }
            if (!featuresMatch) continue;
            double weight = Double.parseDouble(s(p, "weight"));
            if (weightFrom != null && weight < weightFrom) continue;
            if (weightTo != null && weight > weightTo) continue;
            out.add(p);
        }
        return out;
    }

    /** Other products of the same line, most shared feature values first. */
    List<JsonObject> similar(JsonObject product, List<JsonObject> from, String lineFeature) {
        Set<String> mine = new LinkedHashSet<>(strings(product.get("_values")));
        String line = null;
        for (String id : mine) if (s(values.get(id), "id_feature").equals(lineFeature)) line = id;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : from) {
            if (p != product && line != null && hasValue(p, line)) out.add(p);
        }
        out.sort(Comparator.comparingInt(p -> -shared(mine, p)));
        return out;
    }

    private static int shared(Set<String> mine, JsonObject p) {
        int n = 0;
        for (String id : strings(p.get("_values"))) if (mine.contains(id)) n++;
        return n;
    }

    /** The FeatureValue objects present among the given products. */
    JsonArray valuesOf(List<JsonObject> list) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject p : list) ids.addAll(strings(p.get("_values")));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> v : values.entrySet()) if (ids.contains(v.getKey())) out.add(v.getValue());
        return out;
    }

    /**
     * One page of matches in the ProductApiResponse shape; nextpage/previouspage repeat the
     * request's own path and parameters with another "page".
     */
    static JsonObject page(ApiServer.Req r, List<JsonObject> matches, int size, JsonArray featureValues,
                           Function<JsonObject, JsonObject> out) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(String.valueOf(r.get("page"))));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min((page - 1) * size, matches.size());
        int to = Math.min(from + size, matches.size());
        JsonArray message = new JsonArray();
        for (JsonObject p : matches.subList(from, to)) message.add(out.apply(p));
        JsonObject response = new JsonObject();
        response.add("message", message);
        response.addProperty("total", matches.size());
        response.addProperty("currentpage", page);
        response.addProperty("previouspage", page > 1 ? link(r, page - 1) : "");
        response.addProperty("nextpage", to < matches.size() ? link(r, page + 1) : "");
        response.add("feature_value", featureValues);
        return response;
    }

    private static String link(ApiServer.Req r, int page) {
        StringBuilder url = new StringBuilder(r.path).append('?');
        r.params.forEach((key, list) -> {
            if (key.equals("page")) return;
            for (String v : list) {
                if (v.trim().isEmpty()) continue;
                url.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&');
            }
        });
        return url.append("page=").append(page).toString();
    }
}
