/*
 * Feeds a RecyclerView one text row per string in the given paragraph list, in list order, and
 * tells the owner through UtilMethod when the row for the final paragraph is bound. The list is
 * read directly at every call, so both the row count and the last-position test follow its current
 * size.
 */
package com.solrebex.teamasala.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrebex.teamasala.R;
import com.solrebex.teamasala.SessionManager;

import java.util.ArrayList;

public class Contents extends RecyclerView.Adapter<Contents.ItemRowHolder> {
    private Context _Context;
    private ArrayList<String> _ParagraphList;
    private UtilMethod _Listener;
    private SessionManager sessionManager;
    private int fontSize;


    /**
     * The listener must not be null, because onBindViewHolder calls it with no check once the last
     * row binds.
     */
    public Contents(Context context, ArrayList<String> paragraphList, UtilMethod listener) {
        this._Context = context;
        this._ParagraphList = paragraphList;
        this._Listener = listener;
        sessionManager = new SessionManager(_Context);
        fontSize = 18;
    }

    @NonNull
    @Override
    public Contents.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(_Context).inflate(R.layout.row_content, null, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Contents.ItemRowHolder holder, int position) {
        // Adding to "" turns a null paragraph into the text "null" instead of passing null to
        // setText.
        holder.txtDescContentDetailActivity.setText("" + _ParagraphList.get(position));
        // notify the listener once the last paragraph has been bound
        if (position == _ParagraphList.size() - 1) {
            // Rebinding runs this again, so with 5 paragraphs the callback fires each time
            // position 4 is bound; an empty list never fires it, as size - 1 is then -1.
            _Listener.onLastPosLoaded();
        }
    }

    @Override
    public int getItemCount() {
        return _ParagraphList.size();
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView txtDescContentDetailActivity;

        public ItemRowHolder(View itemView) {
            super(itemView);
            txtDescContentDetailActivity = itemView.findViewById(R.id.txtDescContentDetailActivity);
        }
    }

    public interface UtilMethod {
        void onLastPosLoaded();
    }
}
