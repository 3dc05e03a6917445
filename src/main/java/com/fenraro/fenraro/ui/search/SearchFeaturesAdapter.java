/*
 * Feeds an animated expandable list with search filters: each group is a Feature and each child is
 * one of its visible FeatureValues. Group rows show the feature name, or a weight title with a
 * from/to summary, plus a rotated indicator. Child rows are either a checkbox or a pair of weight
 * fields, chosen by feature.isWeight. Holders store the group and child position at bind time, so
 * their view callbacks can report those positions to the SearchFeaturesAdapterListener, which
 * decides how to react.
 */
package com.fenraro.fenraro.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Feature;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.ui.components.views.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class SearchFeaturesAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;

    /**
     * The list is held by reference, not copied, and getGroupView writes each feature's isExpanded
     * back into it.
     */
    private List<Feature> mData;
    private SearchFeaturesAdapterListener mListener;


    public SearchFeaturesAdapter(Context context, SearchFeaturesAdapterListener listener) {
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        mListener = listener;
    }

    /**
     * Replaces the list wholesale and asks the list to rebuild every row. Data must not be null,
     * since getGroupCount calls size on it.
     */
    public void setData(List<Feature> data) {
        mData = data;
        notifyDataSetChanged();
    }

    // la holder per le features
    class FeatureHolder {

        @BindView(R.id.dropdownIndicator)
        ImageView mImageView;
        @BindView(R.id.dropdownSelection)
        TextView mTitle;
        @BindView(R.id.selectedItem)
        TextView mSelectedItem;

        public FeatureHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // la holder per le featureValue
    class FeatureValueHolder {

        @BindView(R.id.feature_value_title_tv)
        TextView mTitle;
        @BindView(R.id.feature_value_cb)
        AppCompatCheckBox mCheckBox;
        /**
         * Both positions are rewritten on every bind because a recycled row may now show a
         * different child; onCheckboxClick reports whatever was stored last.
         */
        int groupposition;
        int position;

        public FeatureValueHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.feature_value_cb)
        public void onCheckboxClick() {
            mListener.onCheckboxClick(groupposition, position);
        }
    }

    // la holder per le featureValueWeight (per il peso)
    class FeatureValueWeightHolder {

        @BindView(R.id.weightFrom)
        EditText mFrom;
        @BindView(R.id.weightTo)
        EditText mTo;
        int groupposition;
        int position;

        public FeatureValueWeightHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnTextChanged(R.id.weightFrom)
        protected void onWeightFromTextChanged(CharSequence t) {
            // Also fires when getRealChildView calls setText on a bound row, so the listener
            // receives the stored value again on each redraw.
            mListener.onWeightFromTextChanged(groupposition, position, t);
        }

        @OnTextChanged(R.id.weightTo)
        protected void onWeightToTextChanged(CharSequence t) {
            mListener.onWeightToTextChanged(groupposition, position, t);
        }

        @OnEditorAction({R.id.weightFrom, R.id.weightTo})
        protected boolean onWeightEditorAction(int actionId) {
            // Only the keyboard's search action is consumed: the listener is told and true is
            // returned. For any other action, false lets the EditText run its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mListener.onWeightEditorAction();

                return true;
            }

            return false;
        }

        @OnFocusChange({R.id.weightFrom, R.id.weightTo})
        protected void onFocusChange(View view, boolean hasFocus) {
        }
    }


    @Override
    public Feature getGroup(int i) {
        return mData.get(i);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Feature feature = getGroup(groupPosition);
        FeatureHolder holder;

        // A null convertView means there is no row to reuse, so a new one is inflated. Its holder
        // is kept in the tag so that later reuse skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_search_item_group, parent, false);
            holder = new FeatureHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FeatureHolder) convertView.getTag();
        }

        String title = feature.name;
        String selectedItem = "";
        // A weight summary is built from the first value. With from "100" and to "500" it reads
        // title_da, 100, title_a, 500, with trailing spaces. With only to set, it uses lbl_fino_a
        // instead. With neither set, it is empty.
        if(feature.isWeight) {
            title = App.getInstance().getString(R.string.weight) + " (" + App.getInstance().getString(R.string.grammi) + ")";
            FeatureValue weight = feature.featureValueList.get(0);
            if(weight.weightFrom != null && !weight.weightFrom.isEmpty()) {
                selectedItem += App.getInstance().getString(R.string.title_da) + " " + weight.weightFrom + " ";
            }
            if(weight.weightTo != null && !weight.weightTo.isEmpty()) {
                if(!selectedItem.isEmpty()) {
                    selectedItem += App.getInstance().getString(R.string.title_a) + " " + weight.weightTo + " ";
                } else {
                    selectedItem += App.getInstance().getString(R.string.lbl_fino_a)+ " " + weight.weightTo + " ";
                }

            }
            holder.mSelectedItem.setText(selectedItem);
        } else {
            // Other features list their selected values separated by ", ", so two values give "A,
            // B" and an empty list gives an empty string.
            holder.mSelectedItem.setText(TextUtils.join(", ", feature.selectedFeatureValueList));
        }
        holder.mTitle.setText(title);

        // The indicator is rotated -90 degrees when collapsed and 0 when expanded. The current
        // rotation is checked first so an unchanged value is not set again.
        if (!isExpanded) {
            if (holder.mImageView.getRotation() != -90F) {
                holder.mImageView.setRotation(-90F);
            }
        } else if (isExpanded) {
            if (holder.mImageView.getRotation() != 0F) {
                holder.mImageView.setRotation(0F);
            }
        }

        // Salvo nella feature il fatto che è aperto o no il gruppo.
        feature.isExpanded = isExpanded;

        return convertView;
    }

    @Override
    public FeatureValue getChild(int groupPosition, int childPosition) {
        // Children come from visibleFeatureValueList, so child counts and positions follow the
        // visible subset rather than featureValueList.
        return mData.get(groupPosition).visibleFeatureValueList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return mData.get(groupPosition).visibleFeatureValueList.size();
    }

    @Override
    public View getRealChildView(int groupposition, int position, boolean isLastChild, View convertView, ViewGroup parent) {
        final Feature feature = getGroup(groupposition);
        final FeatureValue featureValue = getChild(groupposition, position);

        FeatureValueHolder featureValueHolder = null;
        FeatureValueWeightHolder featureValueWeightHolder = null;

        // The tag's class decides whether a view can be reused. A recycled view whose holder is
        // the other type is discarded and a new layout is inflated, so checkbox rows and weight
        // rows never share a view.
        boolean needNewHolder = true;

        if(feature.isWeight) {
            // gestiamo l'holder del peso
            if (convertView != null && convertView.getTag().getClass() == FeatureValueWeightHolder.class) {
                featureValueWeightHolder = (FeatureValueWeightHolder) convertView.getTag();
                needNewHolder = false;
            }

            if (needNewHolder) {
                convertView = inflater.inflate(R.layout.view_search_feature_value_item_weight, parent, false);
                featureValueWeightHolder = new FeatureValueWeightHolder(convertView);

                convertView.setTag(featureValueWeightHolder);
            }

            // Positions are set before the setText calls below because setText fires the text
            // watchers, and those must report this row's positions, not those of the child the
            // view showed before.
            featureValueWeightHolder.groupposition = groupposition;
            featureValueWeightHolder.position = position;

            // The weight fields always show the first entry of featureValueList, whatever child
            // position is being bound.
            featureValueWeightHolder.mFrom.setText(feature.featureValueList.get(0).weightFrom);
            featureValueWeightHolder.mTo.setText(feature.featureValueList.get(0).weightTo);

        } else {
            // gestiamo l'holder delle altre features
            if (convertView != null && convertView.getTag().getClass() == FeatureValueHolder.class) {
                featureValueHolder = (FeatureValueHolder) convertView.getTag();
                needNewHolder = false;
            }

            if (needNewHolder) {
                convertView = inflater.inflate(R.layout.view_search_feature_value_item, parent, false);
                featureValueHolder = new FeatureValueHolder(convertView);

                convertView.setTag(featureValueHolder);
            }

            featureValueHolder.groupposition = groupposition;
            featureValueHolder.position = position;
            // The title and the checked state are set on every bind, so a recycled row never keeps
            // the previous child's state.
            featureValueHolder.mTitle.setText(featureValue.value);

            // Gestice lo stato del check
            featureValueHolder.mCheckBox.setChecked(featureValue.isChecked);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Callbacks carry the group and child positions stored in the holder at bind time;
     * onWeightEditorAction carries none.
     */
    public interface SearchFeaturesAdapterListener {
        void onCheckboxClick(int groupPosition, int childPosition);

        void onWeightFromTextChanged(int groupPosition, int childPosition, CharSequence text);

        void onWeightToTextChanged(int groupPosition, int childPosition, CharSequence text);

        void onWeightEditorAction();

        void onWeightFocusChange(EditText editText, boolean hasFocus);
    }
}
