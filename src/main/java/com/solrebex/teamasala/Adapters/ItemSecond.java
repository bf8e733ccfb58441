/*
 * Lists Items by title, one row each, in a font loaded from the app's assets, and opens
 * DetailContent with the tapped Items when a row's layout is clicked. Each view holder loads the
 * font into the shared typeface field as it is built and applies it at once. The intent field is
 * shared too and is overwritten on every click.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;

import java.util.ArrayList;

public class ItemSecond extends RecyclerView.Adapter<ItemSecond.SecondCollectionViewHolder> {
    private Context context;
    private ArrayList<Items> posts;
    private Intent intent;
    Typeface typeface;
    private Items content;

    /**
     * The list is kept by reference, so rows follow its contents as they are when each row binds.
     */
    public ItemSecond(Context context, ArrayList<Items> posts) {
        this.context = context;
        this.posts = posts;
    }



    @Override
    public SecondCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View secondCollectionView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row, parent, false);
        return new SecondCollectionViewHolder(secondCollectionView);
    }

    @Override
    public void onBindViewHolder(SecondCollectionViewHolder secondHolder, final int position) {

        // The click listener captures the bind-time position and looks the item up again at click
        // time, so it opens whatever sits at that index then.
        final Items post = posts.get(position);
        secondHolder.txt_postTitle.setText(post.getContentTitle());
        secondHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, DetailContent.class);
                // Items is Serializable, so it goes in as the Serializable extra "content".
                intent.putExtra("content", posts.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public class SecondCollectionViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_postTitle;
        public LinearLayout linearLayout;

        public SecondCollectionViewHolder(View itemView) {
            super(itemView);
            txt_postTitle = itemView.findViewById(R.id.txt_postTitle);
            linearLayout = itemView.findViewById(R.id.layout);
            // The font file is read from assets for every new holder; holders are reused, so this
            // runs once per created row view, not once per bind.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_yekan.ttf");
            txt_postTitle.setTypeface(typeface);
        }
    }

    public Items getContentFromContenFrag() {
        return content;
    }
}
