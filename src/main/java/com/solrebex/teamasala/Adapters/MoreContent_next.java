/*
 * Binds each Items' asset image into a row inflated from row_more_next and sends taps through
 * startDetailActivity, which passes the tapped Items to DetailContent under the "content" key. The
 * holder looks the item up with getAdapterPosition at tap time, so a tap follows the list's
 * current order rather than the order at bind time.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter where each row shows its item's picture and tapping anywhere on a row opens
 * DetailContent for that row's item.
 */
public class MoreContent_next extends RecyclerView.Adapter<MoreContent_next.ItemRowHolder> {
    /**
     * Used to inflate rows, load images with Picasso and start DetailContent.
     */
    private Context _Context;
    private ArrayList<Items> _Contents;
    private static String TAG = MoreContent_next.class.getSimpleName();
    private String image;

    /**
     * The list is kept by reference; rows show its contents as they are when each row binds.
     */
    public MoreContent_next(Context context, ArrayList<Items> contents) {
        _Context = context;
        _Contents = contents;
    }

    @NonNull
    @Override
    public MoreContent_next.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_more_next, null, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreContent_next.ItemRowHolder holder, int position) {
        // Image names are paths inside the app's assets, as Content and DetailContent load them.
        Picasso.with(_Context)
                .load("file:///android_asset/" + _Contents.get(position).getContentImage())
                .into(holder.imgRowReadMore);
    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private ImageView imgRowReadMore;
        private Button btnReadMoreRowReadMore;
        private TextView txtTitleMoreContent;

        public ItemRowHolder(View itemView) {
            super(itemView);
            // Only the image is looked up; the click listener goes on the whole row, so a tap
            // anywhere in it counts.
            imgRowReadMore = itemView.findViewById(R.id.imgRowReadMore);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDetailActivity(_Contents.get(getAdapterPosition()));
                }
            });
        }

    }

    /**
     * Builds a fresh intent per tap; Items goes in as a Serializable extra.
     */
    private void startDetailActivity(Items content) {
        Intent intent = new Intent(_Context, DetailContent.class);
        intent.putExtra("content", content);
        _Context.startActivity(intent);
    }
}
