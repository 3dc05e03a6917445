/*
 * Maps a template type string to its localized title and description and to a layout mode. Both
 * text lookups cover the same six Template type constants, read strings through the App singleton
 * and return an empty string for any other type. getTemplateMode separates the handbook type from
 * all the others.
 */
package com.fenraro.fenraro.ui.utils;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Template;

public class ResourceMapper {

    public enum TemplateMode {
        STANDARD,
        HANDBOOK
    }

    /**
     * A String switch calls methods on its argument, so a null type throws NullPointerException
     * here; unknown types give "".
     */
    public static String getTemplateTitleByType(String templateType) {
        switch (templateType) {
            case Template.TYPE_POSTER:
                return App.getInstance().getString(R.string.poster);
            case Template.TYPE_MENU:
                return App.getInstance().getString(R.string.menu);
            case Template.TYPE_SEGNAGUSTO:
                return App.getInstance().getString(R.string.segnagusto);
            case Template.TYPE_FLYER:
                return App.getInstance().getString(R.string.flyer);
            case Template.TYPE_CATALOG:
                return App.getInstance().getString(R.string.minicatalog);
            case Template.TYPE_HANDBOOK:
                return App.getInstance().getString(R.string.handbook);
            default:
                return "";
        }
    }

    /**
     * Has the same cases as the title lookup, so a new type needs a case in both.
     */
    public static String getTemplateDescriptionByType(String templateType) {
        switch (templateType) {
            case Template.TYPE_POSTER:
                return App.getInstance().getString(R.string.msg_poster_description);
            case Template.TYPE_MENU:
                return App.getInstance().getString(R.string.msg_menu_description);
            case Template.TYPE_SEGNAGUSTO:
                return App.getInstance().getString(R.string.msg_segnagusto_description);
            case Template.TYPE_FLYER:
                return App.getInstance().getString(R.string.msg_flyer_description);
            case Template.TYPE_CATALOG:
                return App.getInstance().getString(R.string.msg_minicatalog_description);
            case Template.TYPE_HANDBOOK:
                return App.getInstance().getString(R.string.handbook_description);
            default:
                return "";
        }
    }

    /**
     * Calling equals on the constant means a null type yields STANDARD instead of throwing.
     */
    public static TemplateMode getTemplateMode(String templateType) {
        if (Template.TYPE_HANDBOOK.equals(templateType))
            return TemplateMode.HANDBOOK;
        else
            return TemplateMode.STANDARD;
    }
}
