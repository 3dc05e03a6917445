/*
 * Turns each tracked screen or user action into a named Facebook app event, with at most one
 * string parameter attached. Every public method calls one of the logEvent overloads, and all of
 * them end in logEvent(String, Bundle). That method checks that the SDK is initialised and then
 * builds a logger on the Application instance for that one event. No state is kept between calls,
 * so the methods can be called in any order. The event names and parameter keys are the literal
 * strings written here.
 */
package com.fenraro.fenraro.data;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenraro.fenraro.App;

/**
 * Screen and action tracking through Facebook app events.
 */
public class AnalyticsUtils {

    /**
     * Parameter keys; each event that carries data puts exactly one of these into its Bundle.
     */
    private static final String PARAM_ID_PRODUCT = "id_product";
    private static final String PARAM_ID_WISHLIST = "id_wishlist";
    private static final String PARAM_ID_TEMPLATE = "id_template";
    private static final String PARAM_ID_CATEGORY = "id_category";
    private static final String PARAM_YOUTUBE_ID = "youtube_id";
    private static final String PARAM_EMAIL = "email";

    /**
     * An event without data passes a null Bundle, which the final overload turns into the logger
     * call without parameters.
     */
    private static void logEvent(String name) {
        logEvent(name, null);
    }

    /**
     * Wraps one key/value pair in a fresh Bundle; a null value is still stored under the key.
     */
    private static void logEvent(String name, String paramName, String value) {
        Bundle params = new Bundle();
        params.putString(paramName, value);
        logEvent(name, params);
    }

    private static void logEvent(String name, Bundle params) {
        // SplashActivity initialises the SDK; a screen restored without it logs nothing.
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        // A new logger is built for each event from App.getInstance(), so the Application's
        // onCreate must have run before any event is logged.
        AppEventsLogger logger = AppEventsLogger.newLogger(App.getInstance());
        // Null params pick the logger overload without parameters, so events with no data carry no
        // empty Bundle.
        if (params == null) {
            logger.logEvent(name);
        } else {
            logger.logEvent(name, params);
        }
    }

    /**
     * Events from here to contattiRichiesta carry no data except the contact request, which adds
     * the email under the key email.
     */
    public static void login() {
        logEvent("login");
    }

    public static void registration() {
        logEvent("registration");
    }

    public static void news() {
        logEvent("news");
    }

    public static void perfetti() {
        logEvent("perfetti");
    }

    public static void catalogo() {
        logEvent("catalogo");
    }

    public static void cerca() {
        logEvent("cerca");
    }

    public static void contatti() {
        logEvent("contatti");
    }

    public static void contattiRichiesta(String email) {
        logEvent("contatti_richiesta", PARAM_EMAIL, email);
    }

    public static void servizi() {
        logEvent("servizi");
    }

    public static void serviziTemplate() {
        logEvent("servizi_template");
    }

    /**
     * serviziTemplateId and serviziTemplateIdPreview share the key id_template but log different
     * event names, so a template view and its preview are counted apart.
     */
    public static void serviziTemplateId(String idTemplate) {
        logEvent("servizi_template_id", PARAM_ID_TEMPLATE, idTemplate);
    }

    public static void serviziTemplateIdPreview(String idTemplate) {
        logEvent("servizi_template_id_preview", PARAM_ID_TEMPLATE, idTemplate);
    }

    public static void preferiti() {
        logEvent("preferiti");
    }

    public static void preferitiNuovaLista() {
        logEvent("preferiti_nuova_lista");
    }

    public static void profilo() {
        logEvent("profilo");
    }

    public static void profiloAggiornamento() {
        logEvent("profilo_aggiornamento");
    }

    public static void videoCategories() {
        logEvent("video_categories");
    }

    /**
     * The category id goes under id_category and the video id under youtube_id.
     */
    public static void videoCategoryListView(String categoryId) {
        logEvent("video_category_list_view", PARAM_ID_CATEGORY, categoryId);
    }

    public static void videoPlay(String youtubeId) {
        logEvent("video_play", PARAM_YOUTUBE_ID, youtubeId);
    }

    /**
     * Every product detail event from here on carries the product id under id_product, so the
     * events can be grouped by product.
     */
    public static void dettaglioProdotto(String idProduct) {
        logEvent("dettaglio_prodotto", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoAggiuntaWishlist(String idProduct) {
        logEvent("dettaglio_prodotto_aggiunta_wishlist", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoDownloadFlyer(String idProduct) {
        logEvent("dettaglio_prodotto_download_flyer", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoDownloadFotoHd(String idProduct) {
        logEvent("dettaglio_prodotto_download_foto_hd", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoDownloadPreparation(String idProduct) {
        logEvent("dettaglio_prodotto_download_preparation", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoDownloadSchedaTecnica(String idProduct) {
        // The event name ends in "download_scheda", not in the method's "SchedaTecnica".
        logEvent("dettaglio_prodotto_download_scheda", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoFeedback(String idProduct) {
        logEvent("dettaglio_prodotto_feedback", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoListVideo(String idProduct) {
        logEvent("dettaglio_prodotto_list_video", PARAM_ID_PRODUCT, idProduct);
    }

    public static void dettaglioProdottoMateriali(String idProduct) {
        logEvent("dettaglio_prodotto_materiali", PARAM_ID_PRODUCT, idProduct);
    }

    /**
     * The wishlist download events carry the wishlist id under id_wishlist, not a product id.
     */
    public static void dettaglioWhislistDownloadFlyer(String idWishlist) {
        logEvent("dettaglio_wishlist_download_flyer", PARAM_ID_WISHLIST, idWishlist);
    }

    public static void dettaglioWhislistDownloadFotoHd(String idWishlist) {
        logEvent("dettaglio_wishlist_download_foto_hd", PARAM_ID_WISHLIST, idWishlist);
    }

    public static void dettaglioWhislistDownloadPreparation(String idWishlist) {
        // This name is shortened to "dettaglio_wishlist_download_prep", unlike the product event
        // "dettaglio_prodotto_download_preparation".
        logEvent("dettaglio_wishlist_download_prep", PARAM_ID_WISHLIST, idWishlist);
    }

    public static void dettaglioWhislistDownloadSchedaTecnica(String idWishlist) {
        logEvent("dettaglio_wishlist_download_scheda", PARAM_ID_WISHLIST, idWishlist);
    }
}
