/*
 * RecyclerView adapter that shows each VideoCategory's name in a row and reports taps by position.
 * setData replaces the list and refreshes all rows. Each ViewHolderItem keeps the position it was
 * last bound at, and a click on its container passes that stored position to the
 * OnItemClickListener. VideoCategoriesFragment implements that listener and uses the position to
 * index its own category list.
 */
package com.fenraro.fenraro.ui.videocategories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.VideoCategory;

import java.util.ArrayList;
import java.util.List;

public class VideoCategoriesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnItemClickListener mListener;

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<VideoCategory> mData;

    VideoCategoriesAdapter(Context context, OnItemClickListener listener) {

        mContext = context;
        mListener = listener;

        mData = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_category_list_item, parent, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoCategory category = mData.get(position);

        final ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
        // This stored value is what onClick later reports for this holder.
        viewHolderItem.position = holder.getAdapterPosition();
        viewHolderItem.category.setText(category.category);
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(ArrayList<VideoCategory> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.category_container)
        View categoryContainer;

        int position;

        public ViewHolderItem(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }

        @OnClick(R.id.category_container)
        public void onClick(View view) {
            // With a null listener, clicks are ignored.
            if (mListener != null)
                mListener.onItemClick(position);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
