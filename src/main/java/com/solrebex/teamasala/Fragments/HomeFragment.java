/*
 * Shows the home list of all contents and forwards display settings to the neighbouring Content
 * pages. Each view creation loads every content from DbAccess into a RecyclerView with an
 * ItemSecond adapter and a divider, then marks the first-run state in SessionManager. The first
 * view creation of an instance also selects tab 2 in Home.mainActivity. applySetting calls
 * Content.applySetting on the entries of fragments around the pager's current position. updating
 * matches the current page's item against the favorite queue in SessionManager, hands the queued
 * item to that page and removes it from the queue.
 */
package com.solrebex.teamasala.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrebex.teamasala.Activities.Home;
import com.solrebex.teamasala.Adapters.HomeViewPager;
import com.solrebex.teamasala.Adapters.ItemSecond;
import com.solrebex.teamasala.DbAccess;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.SessionManager;
import com.solrebex.teamasala.SetFavoriteAllContnet;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Main {
    private static String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set once the home tab has been selected; later view creations of the same instance skip the
     * tab selection.
     */
    public boolean _OnceLoad;
    private DbAccess databaseAccess;
    ItemSecond item2RecyclerAdapter;
    RecyclerView recyclerView;
    private SessionManager sessionManager;
    private Items content;
    private ArrayList<Items> contentsList;
    private HomeViewPager homeViewPagerAdapter;
    public ViewPager homeViewpager;
    /**
     * Content pages indexed by pager position, read by applySetting.
     */
    private List<Content> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fhome, container, false);

        initialViews(view);

        // Tab selection happens only on the first view creation of this instance.
        if (!_OnceLoad) {
            Home.mainActivity.setSelectedTabPosition(2);
            _OnceLoad = true;
            Log.e(TAG, "First Load Of HomeFragment!");
        }
        // Every view creation, the first or a recreated one, brings a new, empty RecyclerView.
        LoadData();
        // Writes the first-run state as true on every view creation.
        sessionManager.setStateFirstRunApp(true);

        Log.e(TAG, "" + sessionManager.getStateFirstRunApp());

        return view;
    }

    private void initialViews(View view) {
        sessionManager = new SessionManager(getActivity());
        contentsList = new ArrayList<>();
        content = new Items();

        recyclerView = view.findViewById(R.id.recyclerview_post);
        // The decoration is added to the RecyclerView of the current view, so a recreated view
        // gets exactly one divider.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecorator);
    }


    public void LoadData() {
        // The list is read from the database each time, so it reflects favorite changes made on
        // other screens since the last load.
        databaseAccess = DbAccess.getInstance(getActivity(), null);
        databaseAccess.open();
        contentsList = databaseAccess.getContents();
        databaseAccess.close();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that item changes don't alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        item2RecyclerAdapter = new ItemSecond(getActivity(), contentsList);
        recyclerView.setAdapter(item2RecyclerAdapter);
    }


    public void applySetting() {
        // The pages are those of homeViewpager; with no pager there is no page to apply to.
        int currentPosition = homeViewpager == null ? 0 : homeViewpager.getCurrentItem();
        Log.e("mmmmmm", "" + currentPosition);

        // The current page, then the neighbouring pages; an index past the list is caught below.
        try {
            fragments.get(currentPosition).applySetting();
            // Example: position 3 updates page 3, then 1, 2, 4 and 5. Calls run in order, so the
            // first index past the list stops the rest. At position 0 with two pages, pages 0 and
            // 1 are updated and index 2 throws.
            if (currentPosition == 0) {
                fragments.get(currentPosition + 1).applySetting();
                fragments.get(currentPosition + 2).applySetting();
            } else if (currentPosition == 1) {
                fragments.get(currentPosition - 1).applySetting();
                fragments.get(currentPosition + 1).applySetting();
            } else if (currentPosition > 1) {
                fragments.get(currentPosition - 2).applySetting();
                fragments.get(currentPosition - 1).applySetting();
                fragments.get(currentPosition + 1).applySetting();
                fragments.get(currentPosition + 2).applySetting();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void updateContent() {
        if (sessionManager.isSetAllFavorite()) {
            if (content != null) {
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume() " + sessionManager.getStateFirstRunApp());

        if (sessionManager.isSetAllFavorite()) {
            if (sessionManager.getStateFirstRunApp()) {
            }
        }
    }


    private void updating() {
        try {
            // The current page's item is the one whose ID is searched for in the queue.
            content = homeViewPagerAdapter.getItem(homeViewpager.getCurrentItem()).getContentFromContenFrag();
            Log.e(TAG, "updating(); contentid: " + content.getContentId() + "\n*CurrentItem: " + homeViewpager.getCurrentItem() + "*");

            SetFavoriteAllContnet setFavoriteAllContnet = new SetFavoriteAllContnet();
            // The queue holds items whose favorite flag changed elsewhere, as stored by
            // Likes_.onFavoriteClick.
            ArrayList<Items> _contentsList = sessionManager.getAllSetFavoriteQueue().getContentsList();
            for (int i = 0; i < _contentsList.size(); i++) {
                // IDs are compared without case, and only the first match is applied before the
                // loop exits.
                if (content.getContentId().equalsIgnoreCase(_contentsList.get(i).getContentId())) {

                    homeViewPagerAdapter.getItem(homeViewpager.getCurrentItem()).updateContent(_contentsList.get(i));

                    // The applied entry is removed and the rest is written back. An empty queue is
                    // stored as false with null, which turns the queue off.
                    _contentsList.remove(i);
                    setFavoriteAllContnet.setContentsList(_contentsList);

                    if (_contentsList.size() > 0) {
                        sessionManager.setFavoriteQueueOtherContent(true, setFavoriteAllContnet);
                    } else {
                        Log.e(TAG, "Size OF FavoriteAllContnet Is 0!");
                        sessionManager.setFavoriteQueueOtherContent(false, null);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing pager or adapter, is swallowed; only a non-empty
            // message is logged.
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

}
