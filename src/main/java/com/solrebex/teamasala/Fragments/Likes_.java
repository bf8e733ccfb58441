/*
 * Shows the favorite contents and keeps other screens informed when favorites change. onCreate
 * stores the instance in the static favoritesFragment so Content can call updateFavoriteList. Each
 * view creation loads the favorites into a one-column RtlGridLayoutManager grid with a Likes
 * adapter and shows a background image when the list is empty. onFavoriteClick, called from the
 * adapter, removes the item, clears its flag in the database and records the reloaded item in the
 * SessionManager favorite queue that HomeFragment.updating consumes. updateFavoriteList adds or
 * removes an item that Content toggled.
 */
package com.solrebex.teamasala.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solrebex.teamasala.Adapters.Likes;
import com.solrebex.teamasala.DbAccess;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.RtlGridLayoutManager;
import com.solrebex.teamasala.SessionManager;
import com.solrebex.teamasala.SetFavoriteAllContnet;

import java.util.ArrayList;

public class Likes_ extends Main implements Likes.FavoiteClickListener{

    /**
     * Assigned in onCreate; Content reaches this fragment through it.
     */
    public static Likes_ favoritesFragment;//public for calling from class Content
    /**
     * Becomes true on view creation; until then updateFavoriteList ignores calls, because the
     * adapter and views don't exist yet.
     */
    public boolean _OnceLoad;

    private ImageView imgBackgroundFavorites;
    private RecyclerView favoritesRecycler;
    private ProgressBar progressLoadMoreFavoritesContent;
    private Likes adapter;
    private RtlGridLayoutManager layoutManager;

    private ArrayList<Items> favoriteList;
    private DbAccess databaseAccess;
    private Items content;

    private SessionManager sessionManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        favoritesFragment = this;
        // Obtained once in onCreate and reused by LoadData and onFavoriteClick.
        databaseAccess = DbAccess.getInstance(getContext(), null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flikes, container, false);

        initialViews(view);

        // Data loads on every view creation: a recreated view's new RecyclerView has no adapter yet.
        _OnceLoad = true;
        LoadData();

        return view;
    }

    private void initialViews(View view) {
        sessionManager = new SessionManager(getActivity());
        favoriteList = new ArrayList<>();
        content = new Items();

        imgBackgroundFavorites = view.findViewById(R.id.imgBackgroundFavorites);

        favoritesRecycler = view.findViewById(R.id.favoritesRecycler);
        progressLoadMoreFavoritesContent = view.findViewById(R.id.progressLoadMoreFavoritesContent);
    }

    public void LoadData() {
        databaseAccess.open();
        favoriteList = databaseAccess.getFavoriteContent();
        databaseAccess.close();
        adapter = new Likes(getActivity(), favoriteList, this);
        // A span count of 1 lays the grid out as a single column.
        layoutManager = new RtlGridLayoutManager(getActivity(), 1);
        favoritesRecycler.setHasFixedSize(true);
        favoritesRecycler.setNestedScrollingEnabled(false);
        favoritesRecycler.setLayoutManager(layoutManager);
        favoritesRecycler.setAdapter(adapter);

        // The background image appears only when there are no favorites.
        if (favoriteList.size() == 0) {
            imgBackgroundFavorites.setVisibility(View.VISIBLE);
        } else {
            imgBackgroundFavorites.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFavoriteClick(String ContentID) {

        // The list is changed inside a for-each loop, so the loop must break right after remove;
        // advancing the iterator after a removal would throw ConcurrentModificationException.
        for (Items content : favoriteList) {

            if (content.getContentId().equalsIgnoreCase(ContentID)) {

                favoriteList.remove(content);

                adapter.notifyDataSetChanged();

                databaseAccess.open();
                // Stores 0 whatever the previous value was, since a click in this list always
                // means removing a favorite.
                databaseAccess.updateTblContent(ContentID, 0);
                databaseAccess.close();

                if (favoriteList.size() == 0) {
                    imgBackgroundFavorites.setVisibility(View.VISIBLE);
                } else {
                    imgBackgroundFavorites.setVisibility(View.GONE);
                }

                SetFavoriteAllContnet setFavoriteAllContnet = new SetFavoriteAllContnet();

                databaseAccess.open();
                // Re-reads the item so the queued copy carries the flag just stored.
                this.content = databaseAccess.getContent(ContentID);
                databaseAccess.close();

                // Queue the change so other screens can pick it up
                if (sessionManager.isSetAllFavorite()) {
                    // When a queue exists, an entry with the same ID gets the new flag in place;
                    // otherwise the item is appended. Example: queue [A(1)]; removing A gives
                    // [A(0)], and removing B gives [A(1), B(0)]. Without a queue, a new one is
                    // started with just this item.
                    boolean isFound = false;
                    ArrayList<Items> contents = sessionManager.getAllSetFavoriteQueue().getContentsList();

                    for (Items _content : contents) {
                        if (_content.getContentId().equalsIgnoreCase(this.content.getContentId())) {
                            _content.setContentFavorite(this.content.getContentFavorite());

                            setFavoriteAllContnet.setContentsList(contents);
                            sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);

                            isFound = true;
                            break;
                        }
                    }

                    if (!isFound) {
                        contents.add(this.content);
                        setFavoriteAllContnet.setContentsList(contents);
                        sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                    }

                } else {
                    ArrayList<Items> contentsList = new ArrayList<>();
                    contentsList.add(this.content);
                    setFavoriteAllContnet.setContentsList(contentsList);
                    sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                }
                // Stops after the first matching ID, which also keeps the loop from advancing
                // after the removal.
                break;
            }
        }
    }

    /**
     * A matching ID means the item was unfavorited, so it is removed; no match means it was just
     * favorited, so changedContent is appended. Example: list [A, B], change to B gives [A];
     * change to C gives [A, C].
     */
    public void updateFavoriteList(Items changedContent) {
        if (favoriteList == null) {
            return;
        }

        if (!_OnceLoad) {
            return;
        }

        boolean stateVisible = false;
        for (Items content : favoriteList) {
            if (content.getContentId().equalsIgnoreCase(changedContent.getContentId())) {
                // Removing then breaking keeps the for-each loop from advancing after the
                // modification.
                favoriteList.remove(content);
                adapter.notifyDataSetChanged();
                if (favoriteList.size() == 0) {
                    imgBackgroundFavorites.setVisibility(View.VISIBLE);
                } else {
                    imgBackgroundFavorites.setVisibility(View.GONE);
                }
                stateVisible = true;
                break;
            }
        }

        if (!stateVisible) {
            // After the add the list has at least one item, so the empty-state image is hidden.
            imgBackgroundFavorites.setVisibility(View.GONE);
            favoriteList.add(changedContent);
            adapter.notifyDataSetChanged();
        }
    }

}
