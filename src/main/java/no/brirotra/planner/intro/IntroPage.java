/*
 * Serializable data for one intro page, so it can be kept in a fragment's saved state.
 */
package no.brirotra.planner.intro;

import java.io.Serializable;

public class IntroPage implements Serializable {

    public String title;
    public String description;
    public boolean showNextButton;
    public boolean showSkipButton;
    public int imageResource;
}
