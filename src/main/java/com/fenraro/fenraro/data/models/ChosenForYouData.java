/*
 * Holds the services and templates that Gson fills from JSON. It looks up templates by id or by
 * type, and turns a service name into a template type by dropping its prefix.
 */
package com.fenraro.fenraro.data.models;

import java.util.ArrayList;
import java.util.List;

public class ChosenForYouData {

    /**
     * Service names; each begins with the four-character prefix that getTemplateTypeByPermission
     * strips.
     */
    public static final String SERVICE_CATALOG = "s4u_minicatalog";
    public static final String SERVICE_FLYER = "s4u_flyer";
    public static final String SERVICE_POSTER = "s4u_poster";
    public static final String SERVICE_MENU = "s4u_menu";
    public static final String SERVICE_SEGNAGUSTO = "s4u_segnagusto";

    private List<String> services;
    private List<Template> templates;

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public List<Template> getTemplates() {
        return templates;
    }

    public void setTemplates(List<Template> templates) {
        this.templates = templates;
    }

    public Template getTemplateById(String idTemplate) {
        // Linear scan that returns the first template with an equal id. A null templates list
        // throws NullPointerException, and no match throws IllegalArgumentException instead of
        // returning null.
        for (Template template : templates) {
            if (template.idTemplate.equals(idTemplate)) {
                return template;
            }
        }
        throw new IllegalArgumentException("Template " + idTemplate + " not found");
    }

    public String getTemplateTypeByPermission(String serviceName) {
        // Drops the first four characters, so s4u_flyer gives flyer; a name shorter than four
        // characters throws StringIndexOutOfBoundsException.
        return serviceName.substring(4);
    }

    public List<Template> getTemplateListByType(String type) {
        // Returns a new list in the original order, empty when no template has that type; the
        // stored list is left untouched.
        List<Template> newTemplateList = new ArrayList<>();
        for (Template template : templates) {
            if (template.type.equals(type)) newTemplateList.add(template);
        }
        return newTemplateList;
    }
}
