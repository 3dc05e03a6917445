/*
 * Maps list positions onto a feature's values, where an optional header feature, when present,
 * takes position 0 and shifts every value down by one. The header selection is stored as an index
 * into the header feature's full value list, with -1 meaning no selection.
 */
package com.fenraro.fenraro.data.models;

import java.util.List;

public class FeatureMenu {

    private Feature mHeaderFeature;
    private List<FeatureValue> mFeatureList;
    /**
     * -1 means nothing is selected in the header.
     */
    private int mHeaderSelectPosition = -1;

    public FeatureMenu(Feature headerFeature, List<FeatureValue> featureList) {
        this.mHeaderFeature = headerFeature;
        this.mFeatureList = featureList;
    }

    public boolean hasHeaderEnabled() {
        return mHeaderFeature != null;
    }

    public Feature getHeaderFeature() {
        return mHeaderFeature;
    }

    public List<FeatureValue> getFeatureList() {
        return mFeatureList;
    }

    public FeatureValue getHeaderFeatureValue() {
        // Reads from the header's full featureValueList, not its visible list. It assumes a header
        // exists whenever a position other than -1 was set.
        return (mHeaderSelectPosition != -1) ? mHeaderFeature.featureValueList.get(mHeaderSelectPosition) : null;
    }

    public void setHeaderSelectPosition(int headerSelectPosition) {
        this.mHeaderSelectPosition = headerSelectPosition;
    }

    public boolean isLastPosition(int position) {
        // Points one past the last value row. With a header and 3 values the rows are header 0 and
        // values 1 to 3, so 4 counts as last; without a header it is 3.
        int lastPosition = (hasHeaderEnabled()) ? mFeatureList.size() + 1 : mFeatureList.size();
        return position == lastPosition;
    }

    public boolean isPositionValid(int position) {
        // With a header, position 0 maps to -1 and so is rejected, as is any position at or past
        // the list size.
        return getRealFeatureValueListPosition(position) >= 0 && getRealFeatureValueListPosition(position) < getFeatureList().size();
    }

    public FeatureValue getFeatureValueByPosition(int position) {
        return getFeatureList().get(getRealFeatureValueListPosition(position));
    }

    public int getRealFeatureValueListPosition(int position) {
        // Position 2 with a header maps to list index 1; without a header it stays 2.
        return hasHeaderEnabled() ? (position - 1) : position;
    }

}
