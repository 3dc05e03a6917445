/*
 * Holds one product as parsed by Gson and derives display strings and URLs from its raw fields.
 * Values such as weight, pcBox, boxPl, life and price arrive as strings and are trimmed or
 * formatted on demand. Availability checks combine integer server flags with whether PDF or image
 * lists are present. Image URLs use the app's environment endpoint, with per-image URLs delegated
 * to ProductImage.
 */
package com.fenraro.fenraro.data.models;

import android.text.TextUtils;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Product model.
 */

public class Product extends BaseModel {

    public static final String LOAD_MORE_ID = "product_load_more";

    @SerializedName("id_product")
    public String idProduct;
    @SerializedName("id_product2")
    public String idProduct2;
    @SerializedName("id_country")
    public String idCountry;
    @SerializedName("id_lang")
    public String idLang;
    @SerializedName("reference")
    public String reference;
    @SerializedName("name")
    public String name;
    @SerializedName("brand_image")
    public String brandImage;
    @SerializedName("definition")
    public String definition;
    @SerializedName("description")
    public String description;
    @SerializedName("cooking_info")
    public String cookingInfo;
    @SerializedName("weight")
    public String weight;
    @SerializedName("pc_box")
    public String pcBox;
    @SerializedName("box_pl")
    public String boxPl;
    @SerializedName("life")
    public String life;
    @SerializedName("price")
    public String price;
    @SerializedName("ready_to")
    public String readyTo;
    @SerializedName("enable_gdo")
    public int enableGdo;
    /**
     * imagesHdDownload and datasheet act as flags: only the value 1 counts as on in the checks
     * below.
     */
    @SerializedName("images_hd_download")
    public int imagesHdDownload;
    @SerializedName("datasheet")
    public int datasheet;
    @SerializedName("preparation_instruction")
    public String preparationInstruction;
    @SerializedName("recipes_instruction")
    public String recipesInstruction;

    /**
     * These lists are null when the JSON omits them; the checks below use CollectionUtils.isEmpty,
     * which treats null like empty.
     */
    @SerializedName("datasheet_pdf")
    public ArrayList<String> datasheetPdf;
    @SerializedName("multimedia_pdf")
    public ArrayList<String> multimediaPdf;
    @SerializedName("preparation_pdf")
    public ArrayList<String> preparationPdf;

    @SerializedName("product_images_types")
    public ArrayList<String> productImagesTypes;
    @SerializedName("preparation_images_types")
    public ArrayList<String> preparationImagesTypes;
    @SerializedName("product_images")
    public ArrayList<ProductImage> productImages;
    @SerializedName("preparation_images")
    public ArrayList<ProductImage> preparationImages;

    @SerializedName("id_wishlist")
    public String idWishlist;
    @SerializedName("id_wishlist_products")
    public String idWishlistProducts;

    @SerializedName("features")
    public List<ProductFeature> features;

    public String dummyType;

    /**
     * Returns an empty string for an empty, non-numeric, zero or negative weight; otherwise the
     * value is truncated toward zero and g is appended, so "250.7" gives "250g".
     */
    public String getFormattedWeight() {
        try {
            if (TextUtils.isEmpty(weight) || Double.parseDouble(weight) <= 0) {
                return "";
            }
        } catch (Exception ignored) {
            // in this case weight is not a number
            return "";
        }
        return Integer.toString((int) Double.parseDouble(weight)) + "g";
    }

    /**
     * Drops everything from the last dot, so "12.00" gives "12" and "1.2.3" gives "1.2"; a value
     * without a dot comes back unchanged, and null or empty gives null.
     */
    public String getFormattedPcBox() {
        if (TextUtils.isEmpty(pcBox)) return null;

        int index = pcBox.lastIndexOf(".");
        if (index == -1) {
            return pcBox;
        } else {
            return pcBox.substring(0, index);
        }
    }

    /**
     * Same trimming as getFormattedPcBox applied to boxPl: "40.5" becomes "40".
     */
    public String getFormattedBoxPl() {
        if (TextUtils.isEmpty(boxPl)) {
            return null;
        }

        int index = boxPl.lastIndexOf(".");
        if (index == -1) {
            return boxPl;
        } else {
            return boxPl.substring(0, index);
        }
    }

    public String getFormattedLife() {
        if (TextUtils.isEmpty(life)) {
            return null;
        }
        return life;
    }

    /**
     * Formats with at least one integer digit and exactly four decimals using the default locale's
     * separator, then appends the euro sign, so "1.5" becomes "1.5000€" in an English locale. A
     * non-numeric price makes the Double constructor throw NumberFormatException.
     */
    public String getFormattedPrice() {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        DecimalFormat df = new DecimalFormat("#0.0000");
        Double value = new Double(price);
        return df.format(value) + "€";
    }

    /**
     * Multiplies the unit price by the untrimmed pcBox string: price "0.5" and pcBox "12.00" give
     * "6.0000€". Either value being empty or null gives null.
     */
    public String getFormattedBoxPrice() {
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(pcBox)) return null;

        DecimalFormat df = new DecimalFormat("#0.0000");
        Double result = (new Double(price)) * (new Double(pcBox));
        return df.format(result) + "€";
    }

    /**
     * True only when the flag is exactly 1 and at least one product image exists.
     */
    public boolean isImageHdEnabled() {
        return imagesHdDownload == 1 && !CollectionUtils.isEmpty(productImages);
    }

    /**
     * Needs both the flag set to 1 and a non-empty datasheet PDF list.
     */
    public boolean isDatasheetEnabled() {
        return datasheet == 1
                && !CollectionUtils.isEmpty(datasheetPdf);
    }

    /**
     * Flyer and preparation availability depend only on their PDF lists being non-empty, with no
     * server flag.
     */
    public boolean isFlyerEnabled() {
        return !CollectionUtils.isEmpty(multimediaPdf);
    }

    public boolean isPreparationInstructionEnabled() {
        return !CollectionUtils.isEmpty(preparationPdf);
    }

    /**
     * Uses only the first product image and passes ratio on as the resolution suffix, such as
     * ProductImage.RESOLUTION_2X; with no images the result is an empty string.
     */
    public String getFirstImageUrl(boolean tablet, String ratio) {
        if (productImages != null && !productImages.isEmpty()) {
            return productImages.get(0).getImageUrl(tablet, ratio);
        }
        return "";
    }

    public ArrayList<String> getDatasheetPdf() {
        // Returns a new empty list unless the flag is 1; when it is 1 the field itself comes back,
        // which may be null.
        return datasheet == 1 ? datasheetPdf : new ArrayList<>();
    }

    public ArrayList<String> getMultimediaPdf() {
        return multimediaPdf;
    }

    public String getPreparationInstruction() {
        return preparationInstruction;
    }

    /**
     * Returns true only when dummyType was set locally; products parsed from JSON leave it null.
     */
    public boolean isDummy() {
        return dummyType != null;
    }

    /**
     * brandImage is concatenated straight onto the endpoint with no separator added; null or empty
     * gives an empty string.
     */
    public String getBrandImageUrl() {
        String imageUrl = "";
        if (!TextUtils.isEmpty(brandImage)) {
            imageUrl = App.getEnvironment().getEndpoint()
                    + brandImage;
        }
        return imageUrl;
    }

}
