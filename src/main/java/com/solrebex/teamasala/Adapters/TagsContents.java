/*
 * Lists related Items by title and opens DetailContent with the tapped Items, whether the tap
 * lands on the title text or elsewhere in the row. Two listeners build the same intent: the
 * title's own listener takes taps on the text and the row listener takes the rest.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;

import java.util.ArrayList;

public class TagsContents extends RecyclerView.Adapter<TagsContents.ItemRowHolder> {
    private Context _Context;
    private ArrayList<Items> _RelatedContents;
    private static String TAG = TagsContents.class.getSimpleName();
    private String image;

    /**
     * The list is kept by reference; rows show its contents as they are when each row binds.
     */
    public TagsContents(Context context, ArrayList<Items> relatedContents) {
        _Context = context;
        _RelatedContents = relatedContents;
    }

    @NonNull
    @Override
    public TagsContents.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_tag, null, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagsContents.ItemRowHolder holder, int position) {
        // Adding to "" shows a null title as the text "null" instead of passing null to setText.
        holder.txtTitleRelatedContentTag.setText("" + _RelatedContents.get(position).getContentTitle());
    }

    @Override
    public int getItemCount() {
        return _RelatedContents.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView txtTitleRelatedContentTag;

        public ItemRowHolder(View itemView) {
            super(itemView);
            txtTitleRelatedContentTag = itemView.findViewById(R.id.txtTitleRelatedContentTag);
            txtTitleRelatedContentTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_Context, DetailContent.class);
                    // Items is Serializable, so it goes in as the Serializable extra that
                    // DetailContent reads as "content".
                    intent.putExtra("content", _RelatedContents.get(getAdapterPosition()));
                    _Context.startActivity(intent);
                }
            });
            // Covers taps on the rest of the row outside the title text, resolving the item the
            // same way, by position at tap time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_Context, DetailContent.class);
                    intent.putExtra("content", _RelatedContents.get(getAdapterPosition()));
                    _Context.startActivity(intent);
                }
            });
        }
    }
}
