package com.fenraro.fenraro.events;

/**
 * Posted by the tab root screens so the tabbed home shows their title in its toolbar.
 */
public class UpdateFirstLevelToolbarTitleEvent {

    /**
     * Text shown in the home toolbar.
     */
    public String title;
    /**
     * True asks for the account brand in place of the title.
     */
    public boolean showLogo;

}
