/*
 * Feeds a list of News items to a RecyclerView, inflating one item layout per entry. Each bound
 * holder gets the title, the description and an image loaded through Picasso, with a placeholder
 * drawable as fallback. It also remembers its position, so a tap on its selector reaches the
 * OnItemClickListener with that index. setData replaces the whole list and redraws every item.
 */
package com.fenraro.fenraro.ui.newslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.News;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter
{
    private ArrayList<News> mData;
    private Context mContext;
    private OnItemClickListener mListener;

    @Override
    public int getItemCount ()
    {
        return mData.size();
    }

    /**
     * Starts with an empty list, so getItemCount returns zero until setData is called.
     */
    public NewsListAdapter (Context context, OnItemClickListener listener)
    {
        mContext = context;
        mListener = listener;
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int i)
    {
        int layoutId = R.layout.view_news_list_item;

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder viewHolder, int position)
    {
        News news = mData.get(position);

        ViewHolderItem viewHolderItem = (ViewHolderItem)viewHolder;
        // Stored for the click handler, which reports this index rather than asking the holder for
        // its adapter position.
        viewHolderItem.position = position;
        viewHolderItem.titleTv.setText(news.title);
        viewHolderItem.descriptionTv.setText(news.description);

        String listImageUrl = news.getListImageUrl();
        // An empty or null URL shows the placeholder directly; without the else branch, a recycled
        // holder would keep the previous item's image.
        if(!TextUtils.isEmpty(listImageUrl)){
            HdxPicassoProvider.getPicasso(mContext)
                    .load(listImageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .fit().centerCrop()
                    .into(viewHolderItem.newsIv);
        }
        else{
            viewHolderItem.newsIv.setImageResource(R.drawable.ic_img_placeholder);
        }
    }

    public void setData (ArrayList<News> data)
    {
        // The adapter and the caller now share the same list object.
        mData = data;
        notifyDataSetChanged();
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder
    {
        int position;

        @BindView(R.id.title)
        TextView titleTv;

        @BindView(R.id.description_tv)
        TextView descriptionTv;

        @BindView(R.id.news_iv)
        ImageView newsIv;

        @BindView(R.id.selector)
        View selector;

        public ViewHolderItem (View view)
        {
            super(view);

            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.selector)
        public void onClick (View view)
        {
            // With a null listener, a tap does nothing.
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        }
    }

    public class ViewHolderLoadMore extends RecyclerView.ViewHolder
    {
        int position;

        public ViewHolderLoadMore (View view)
        {
            super(view);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick (int position);

    }
}
