/*
 * Lists Items by title, setting every occurrence of a given word in a bold font from the app's
 * assets, and opens DetailContent for an item when its row layout is tapped. The word is fixed
 * when the adapter is built, so a different word needs a new adapter.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.MyCustome.CustomTypefaceSpan;
import com.solrebex.teamasala.R;

import java.util.ArrayList;

public class Search extends RecyclerView.Adapter<Search.ItemRowHolder> {
    private Context _Context;
    private ArrayList<Items> _Contents;
    private static String TAG = Search.class.getSimpleName();
    private String image;
    private String _Word;

    /**
     * word must not be null, since onBindViewHolder calls isEmpty on it; an empty word leaves
     * titles plain.
     */
    public Search(Context context, ArrayList<Items> contents, String word) {
        _Context = context;
        _Contents = contents;
        _Word = word;
    }

    @NonNull
    @Override
    public Search.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_search, null, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Search.ItemRowHolder holder, int position) {
        String text = _Contents.get(position).getContentTitle();
        Typeface boldType = Typeface.createFromAsset(
                _Context.getAssets(),
                "fonts/iran_yekan_bold.ttf"
        );
        // set every occurrence of the search word in bold
        final Spannable textSpannable = new SpannableString(text);
        // Starting at -1 makes the first search begin at 0, and each later one starts one past the
        // last match, so overlapping matches are found: "aa" in "aaa" matches at 0 and 1, giving
        // spans 0 to 2 and 1 to 3.
        int indexof = -1;
        // The isEmpty check must come first: indexOf with an empty word matches at every start
        // index, even at the text's end, so the loop would never stop.
        while (!_Word.isEmpty() && (indexof = text.indexOf(_Word, indexof + 1)) != -1) {
            int last = indexof + _Word.length();
            // A new span object is made per match, since setting the same span again would move it
            // instead of adding a second one.
            textSpannable.setSpan(new CustomTypefaceSpan("", boldType),
                    indexof,
                    last,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
        }
        holder.txtTitleRowArchive.setText(textSpannable);
    }

    @Override
    public int getItemCount() {
        return _Contents.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTitleRowArchive;
        private LinearLayout linearLayout;

        public ItemRowHolder(View itemView) {
            super(itemView);
            txtTitleRowArchive = itemView.findViewById(R.id.txtTitleRowArchive);
            linearLayout = itemView.findViewById(R.id.layout);
            // Only the row's inner layout uses this holder as its listener, so onClick sees only
            // that id.
            linearLayout.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout:
                    startDetailActivtiy(_Contents.get(getAdapterPosition()));
                    break;
            }
        }
    }

    private void startDetailActivtiy(Items content) {
        Intent intent = new Intent(_Context, DetailContent.class);
        intent.putExtra("content", content);
        _Context.startActivity(intent);
    }
}
