/*
 * Shows favourite Items as titled rows, each with a favourite icon. A tap on the icon hands the
 * row's content id to the owner's FavoiteClickListener, while a tap elsewhere on the row opens
 * DetailContent with that Items as the "content" extra. Both look the item up with
 * getAdapterPosition at tap time, not the position seen at bind time.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;

import java.util.ArrayList;

public class Likes extends RecyclerView.Adapter<Likes.ItemRow> {
    private Context _Context;
    private ArrayList<Items> _Contents;
    private FavoiteClickListener _listener;
    private static String TAG = Likes.class.getSimpleName();
    private String image;

    /**
     * The listener may be null; icon taps are then ignored.
     */
    public Likes(Context context, ArrayList<Items> contents, FavoiteClickListener listener) {
        _Context = context;
        _Contents = contents;
        _listener = listener;
    }

    @NonNull
    @Override
    public Likes.ItemRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_likes, null, false);
        return new ItemRow(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Likes.ItemRow holder, int position) {
        // Only the title is bound; the icon keeps the image set by the row layout.
        holder.txtTitleContentFavoriteFrag.setText(_Contents.get(position).getContentTitle());

    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }

    /**
     * Called with the content id of the row whose icon was tapped.
     */
    public interface FavoiteClickListener {
        void onFavoriteClick(String contentId);
    }

    public class ItemRow extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTitleContentFavoriteFrag;
        private ImageView imgFavFavoriteFrag;

        public ItemRow(View itemView) {
            super(itemView);
            txtTitleContentFavoriteFrag = itemView.findViewById(R.id.txtTitleContentFavoriteFrag);
            imgFavFavoriteFrag = itemView.findViewById(R.id.imagFavFavoriteFrag);
            // Icon taps go to this holder's onClick, which dispatches on the view id.
            imgFavFavoriteFrag.setOnClickListener(this);
            // Taps elsewhere on the row land here; the icon's own listener consumes taps on the
            // icon, so they do not also open the detail screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_Context, DetailContent.class);
                    intent.putExtra("content", _Contents.get(getAdapterPosition()));
                    _Context.startActivity(intent);
                }
            });
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imagFavFavoriteFrag:
                    if (_listener != null)
                        _listener.onFavoriteClick(_Contents.get(getAdapterPosition()).getContentId());
                    break;
                // Builds the same intent as the row-level listener.
                case R.id.txtTitleContentFavoriteFrag:
                    Intent intent = new Intent(_Context, DetailContent.class);
                    intent.putExtra("content", _Contents.get(getAdapterPosition()));
                    _Context.startActivity(intent);
                    break;
            }

        }
    }
}
