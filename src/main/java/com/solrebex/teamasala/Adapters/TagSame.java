/*
 * Shows a list of tag strings in a font from the app's assets; tapping a tag opens the Tags screen
 * with that tag under "tag" and the adapter's single content id under "contentId". Every row sends
 * the same content id.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.Tags;
import com.solrebex.teamasala.R;

import java.util.ArrayList;

public class TagSame extends RecyclerView.Adapter<TagSame.ItemRow> {
    private Context _Context;
    private ArrayList<String> _TagsList;
    /**
     * Not displayed in any row; only forwarded in the click intent.
     */
    private String _ContentID;

    public TagSame(Context context, ArrayList<String> tagsList, String contentID) {
        _Context = context;
        _TagsList = tagsList;
        _ContentID = contentID;
    }

    @NonNull
    @Override
    public TagSame.ItemRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_tags, null, false);
        return new ItemRow(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagSame.ItemRow holder, int position) {
        // Rows show the tag strings as given, in list order.
        holder.singleTxtTag.setText(_TagsList.get(position));
    }

    @Override
    public int getItemCount() {
        return _TagsList.size();
    }

    public class ItemRow extends RecyclerView.ViewHolder {
        private TextView singleTxtTag;

        public ItemRow(View itemView) {
            super(itemView);
            singleTxtTag = itemView.findViewById(R.id.singleTxtTag);
            // The font is read from assets once per created holder, not once per bind.
            singleTxtTag.setTypeface(Typeface.createFromAsset(
                    _Context.getAssets(), "fonts/iran_yekan.ttf"));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_Context, Tags.class);
                    // getAdapterPosition is read at tap time, so the tag sent matches the row's
                    // current place in the list.
                    intent.putExtra("tag", _TagsList.get(getAdapterPosition()));
                    intent.putExtra("contentId", _ContentID);
                    _Context.startActivity(intent);
                }
            });
        }


    }
}
