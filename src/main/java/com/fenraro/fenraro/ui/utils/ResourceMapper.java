package com.fenraro.fenraro.ui.utils;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;

public class ResourceMapper {

    public enum TemplateMode {
        STANDARD,
        HANDBOOK
    }

    /**
     * Maps a template type key to its localized title, e.g. "menu" gives R.string.menu; unknown
     * keys give an empty string.
     */
    public static String getTemplateTitleByType(String templateType) {
        // Switching on a null String throws NullPointerException, so templateType must not be
        // null.
        switch (templateType) {
            case "poster":
                return App.getInstance().getString(R.string.poster);
            case "menu":
                return App.getInstance().getString(R.string.menu);
            case "segnagusto":
                return App.getInstance().getString(R.string.segnagusto);
            case "flyer":
                return App.getInstance().getString(R.string.flyer);
            case "minicatalog":
                return App.getInstance().getString(R.string.minicatalog);
            case "handbook":
                return App.getInstance().getString(R.string.handbook);
            default:
                return "";
        }
    }

    /**
     * This uses the same keys as getTemplateTitleByType; a new type needs a case in both methods.
     */
    public static String getTemplateDescriptionByType(String templateType) {
        switch (templateType) {
            case "poster":
                return App.getInstance().getString(R.string.msg_poster_description);
            case "menu":
                return App.getInstance().getString(R.string.msg_menu_description);
            case "segnagusto":
                return App.getInstance().getString(R.string.msg_segnagusto_description);
            case "flyer":
                return App.getInstance().getString(R.string.msg_flyer_description);
            case "minicatalog":
                return App.getInstance().getString(R.string.msg_minicatalog_description);
            case "handbook":
                return App.getInstance().getString(R.string.handbook_description);
            default:
                return "";
        }
    }

    /**
     * Only the exact key "handbook" selects HANDBOOK; null and every other value give STANDARD.
     */
    public static TemplateMode getTemplateMode(String templateType) {
        if ("handbook".equals(templateType))
            return TemplateMode.HANDBOOK;
        else
            return TemplateMode.STANDARD;
    }
}
