/*
 * A value naming a list section by its title and a left drawable resource id, both fixed at
 * construction. Being Serializable lets it be passed in a Bundle or Intent.
 */
package no.brirotra.planner.search.adapter;

import java.io.Serializable;

public class SectionHeader implements Serializable {

    private final String headerTitle;
    private final int drawableLeftResource;

    public SectionHeader(String headerTitle, int drawableLeftResource) {
        this.headerTitle = headerTitle;
        this.drawableLeftResource = drawableLeftResource;
    }

    public int getDrawableLeftResource() {
        return drawableLeftResource;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }
}
