/*
 * Feeds a RecyclerView one header row followed by one row per service in a ChosenForYouData.
 * Position 0 is always the header, and every later position p shows service p-1. That service's
 * template type comes from getTemplateTypeByPermission, and ResourceMapper turns the type into the
 * row's title and description. Item clicks report the zero-based service index to the
 * OnItemClickListener, so the listener can index getServices() directly without adjusting for the
 * header.
 */
package com.fenraro.fenraro.ui.servicesforyouformat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.ChosenForYouData;
import com.fenraro.fenraro.ui.utils.ResourceMapper;

public class ServicesForYouFormatAdapter extends RecyclerView.Adapter {

    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_ITEM = 1;

    private OnItemClickListener mListener;
    private ChosenForYouData mChosenForYouData;

    public ServicesForYouFormatAdapter(OnItemClickListener listener, ChosenForYouData chosenForYouData) {
        mListener = listener;
        mChosenForYouData = chosenForYouData;
    }

    public void setData(ChosenForYouData chosenForYouData){
        mChosenForYouData = chosenForYouData;
        // The whole list rebinds, header included, so rows always reflect the new services.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row, so three services give four rows. getServices() is called
        // unchecked here, so mChosenForYouData must be non-null whenever the list is measured.
        return mChosenForYouData.getServices().size()+1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_services_for_you_template_header, parent, false);
            return new ViewHolderHeader(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_services_for_you_template_item, parent, false);
            return new ViewHolderItem(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            // the header has nothing to bind
        } else {
            if (holder instanceof ViewHolderItem) {
                // skip the header row
                position -= 1;
                // For example, adapter position 3 becomes index 2, which is the third service.
                String service = mChosenForYouData.getServices().get(position);
                String type = mChosenForYouData.getTemplateTypeByPermission(service);
                String title = ResourceMapper.getTemplateTitleByType(type);
                String description = ResourceMapper.getTemplateDescriptionByType(type);
                ViewHolderItem holderItem = (ViewHolderItem) holder;
                // The holder keeps the zero-based service index for onClick. It is rewritten on
                // every bind because holders are recycled across positions.
                holderItem.position = position;
                holderItem.titleTv.setText(title);
                holderItem.descriptionTv.setText(description);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. The fragment's span lookup makes the same test so the
        // header fills a whole grid row.
        if (position == 0)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_ITEM;
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {

        public ViewHolderHeader(View v) {
            super(v);
        }


    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        int position;

        @BindView(R.id.border)
        View border;
        @BindView(R.id.chosenForYouItemTitleTv)
        TextView titleTv;
        @BindView(R.id.chosenForYouItemDescriptionTv)
        TextView descriptionTv;

        public ViewHolderItem(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.selector)
        public void onClick(View view) {
            // With no listener set, clicks are ignored.
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
