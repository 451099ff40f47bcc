package no.brirotra.planner.utils;

public interface ItemTouchHelperViewHolder {

    /**
     * Notify the selected item has been changed to update visual item selected state.
     */
    void onItemSelected();

    /**
     * Notify the item selected state has been cleared to update visual.
     */
    void onItemClear();

    /**
     * As an interface field this is implicitly public static final.
     */
    float elevationHeight = 15F;
}
