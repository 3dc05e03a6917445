/*
 * Gson-mapped sets of feature names the server grants or denies, with helpers that each test
 * membership in the allowed set. allowed must be non-null before any helper runs, since each calls
 * contains on it directly.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * Describes user permissions.
 */

public class Permissions extends BaseModel {

    /**
     * Gson matches these constants against their exact lower-case spellings in the JSON, so
     * renaming one changes which server value it reads.
     */
    public enum Name {
        searchfull, catalog, images, datasheet, prices, services4u,
        chosen4ustd, wishlist, s4u_catalog, s4u_flyer,
        searchpartial, chosen4uprof, s4_umenu,
        s4u_segnaposto, s4u_poster
    }

    /**
     * Gson fills these sets from lists of names; a name with no matching constant becomes a null
     * element.
     */
    @SerializedName(value = "allowed")
    public Set<Name> allowed;
    @SerializedName(value = "notAllowed")
    public Set<Name> notAllowed;

    /**
     * Search counts as available when either the full or the partial search flag is granted.
     */
    public boolean isSearchAvailable() {
        return allowed.contains(Permissions.Name.searchfull) || allowed.contains(Permissions.Name.searchpartial);
    }

    public boolean isChosenForYouAvailable() {
        return allowed.contains(Permissions.Name.chosen4ustd);
    }

    public boolean isChosenForYouProfAvailable() {
        return allowed.contains(Permissions.Name.chosen4uprof);
    }

    public boolean isServicesForYouAvailable() {
        return allowed.contains(Permissions.Name.services4u);
    }

    public boolean isCatalogAvailable() {
        return allowed.contains(Permissions.Name.catalog);
    }

    public boolean isWishlistAvailable() {
        return allowed.contains(Permissions.Name.wishlist);
    }

}
