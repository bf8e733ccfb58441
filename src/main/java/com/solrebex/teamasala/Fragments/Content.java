/*
 * Shows one content item as a card and lets the user open it or toggle its favorite flag. onCreate
 * reads the "contentID" argument, and onCreateView loads that item from DbAccess into the shared
 * field content. It then fills the image, title, short description and favorite label, and trims
 * the description with an ellipsis to the lines that fit once layout has run. Clicks on the frame,
 * the description or the read button open DetailContent with the item. A click on the favorite
 * layout flips the flag, stores it and passes the item to Likes_.favoritesFragment. applySetting
 * reapplies the fonts and sizes from SessionManager and redoes the trim, while updateContent only
 * refreshes the favorite label.
 */
package com.solrebex.teamasala.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrebex.teamasala.Activities.DetailContent;
import com.solrebex.teamasala.DbAccess;
import com.solrebex.teamasala.Items;
import com.solrebex.teamasala.MyCustome.CustomTextViewBold;
import com.solrebex.teamasala.R;
import com.solrebex.teamasala.SessionManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class Content extends Fragment implements View.OnClickListener {

    /**
     * Log tag for every message this fragment writes.
     */
    private static String TAG = Content.class.getSimpleName();
    private SessionManager sessionManager;
    private DbAccess databaseAccess;
    /**
     * Set in onCreateView from the database; the click handlers, applySetting and
     * getContentFromContenFrag all read this same object.
     */
    private Items content;

    private RoundedImageView imgContentFragment;
    private CustomTextViewBold txtTitleContentFragment;
    private JustifiedTextView txtDescContentFragment;
    private Button btnReadContentFragment;
    private LinearLayout layoutAddFavContentFragment;
    private FrameLayout framelayoutContentFragment;
    private ImageView imgFavoriteItemHome;
    private TextView txtFavoriteItemhome;

    /**
     * Key into the database, taken from the fragment arguments under "contentID".
     */
    private String contentID;
    private String image;

    /**
     * Line indices computed by the global-layout listeners in setContentToViews and applySetting;
     * apart from logging, they only drive the trim decision inside those listeners.
     */
    int firstVisibleLineNumber;

    int lastVisibleLineNumber;

    /**
     * Holds the most recent intent built by startDetailActivtiy.
     */
    private Intent intent;


    /**
     * Has no effect other than logging the content ID when the page becomes visible and an ID is
     * already known.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !TextUtils.isEmpty(contentID)) {
            Log.e("maryss", contentID + " :contentID");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        // getArguments() returns null when no arguments were set, so the fragment must be created
        // with a Bundle holding "contentID".
        contentID = getArguments().getString("contentID");

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fcontent, container, false);
        // initialViews must run first because it assigns databaseAccess, which the next lines use.
        initialViews(view);

        // The database is opened only for this single read and closed at once; the Items result is
        // what setContentToViews renders.
        databaseAccess.open();
        content = databaseAccess.getContent(contentID);
        databaseAccess.close();
        setContentToViews();

        return view;
    }

    private void initialViews(View view) {
        databaseAccess = DbAccess.getInstance(getActivity(), null);

        framelayoutContentFragment = view.findViewById(R.id.framelayoutContentFragment);

        imgContentFragment = view.findViewById(R.id.imgContentFragment);
        txtTitleContentFragment = view.findViewById(R.id.txtTitleContentFragment);
        txtDescContentFragment = view.findViewById(R.id.txtDescContentFragment);

        btnReadContentFragment = view.findViewById(R.id.btnReadContentFragment);

        layoutAddFavContentFragment = view.findViewById(R.id.layoutAddFavContentFragment);

        imgFavoriteItemHome = view.findViewById(R.id.imgFavoriteItemHome);
        txtFavoriteItemhome = view.findViewById(R.id.txtFavoriteItemhome);

        // All four click targets route to onClick, which tells them apart by view ID.
        framelayoutContentFragment.setOnClickListener(this);
        btnReadContentFragment.setOnClickListener(this);
        layoutAddFavContentFragment.setOnClickListener(this);
        txtDescContentFragment.setOnClickListener(this);

        // The read button always uses this fixed asset font; applySetting restyles only the title
        // and the description.
        btnReadContentFragment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/iran_yekan.ttf"));
    }

    private void setContentToViews() {

        // A flag of 0 means the item is not a favorite, so the label offers adding it; any other
        // value offers removing it.
        if (content.getContentFavorite() == 0) {
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_add_to_favorite));
        } else {
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_remove_from_favorite));
        }

        // Picasso loads from the assets folder; a failure is logged so the rest of the card is
        // still filled.
        try {
            image = content.getContentImage();
            Picasso.with(getActivity())
                    .load("file:///android_asset/" + image)
                    .into(imgContentFragment);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        txtTitleContentFragment.setText(content.getContentTitle());
        int fontBoldSize = sessionManager.getFontSizeBold();
        // setTextSize(int) treats the stored number as scaled pixels.
        txtTitleContentFragment.setTextSize(fontBoldSize);

        Log.e(TAG, "StateFontSize: " + sessionManager.getStateFontSize() + "\n*FontSize: " + sessionManager.getFontSize() + "\n*FontSizeBold: " + sessionManager.getFontSizeBold());

        int fontSize = sessionManager.getFontSize();
        txtDescContentFragment.setTextSize(fontSize);

        // Concatenating with "" turns the description into a String before setting it.
        txtDescContentFragment.setText("" + content.getContentShortDesc());


        // getHeight and getLayout give nothing usable before the first layout pass, so the trim
        // waits for the global layout callback.
        ViewTreeObserver vto = txtDescContentFragment.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = txtDescContentFragment.getViewTreeObserver();
                // The listener removes itself at once so the trim runs only once; setting the
                // shorter text causes a new layout pass, which would otherwise trim again.
                obs.removeOnGlobalLayoutListener(this);

                int height = txtDescContentFragment.getHeight();
                int scrollY = txtDescContentFragment.getScrollY();

                Layout layout = txtDescContentFragment.getLayout();

                // getLineForVertical maps a pixel offset to the index of the line that contains
                // it.
                firstVisibleLineNumber = layout.getLineForVertical(scrollY);

                lastVisibleLineNumber = layout.getLineForVertical(height + scrollY);

                Log.e(TAG, "firstVisibleLineNumber: " + firstVisibleLineNumber + "\n" + "lastVisibleLineNumber: " + lastVisibleLineNumber + "\n" + "txtDescContentFragmentLineCount: " + txtDescContentFragment.getLineCount());

                // Cut the description at the last visible line and end it with an ellipsis
                try {
                    if (lastVisibleLineNumber > 1 && layout.getLineBottom(lastVisibleLineNumber) > height + scrollY) {
                        int lineEndIndex = txtDescContentFragment.getLayout().getLineEnd(lastVisibleLineNumber - 1);

                        if (lineEndIndex > 2) {
                            String text = txtDescContentFragment.getText().subSequence(0, lineEndIndex - 3) + "...";
                            txtDescContentFragment.setText(text);
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Three of the IDs open the detail screen; only the favorite layout changes any state.
        switch (v.getId()) {
            case R.id.framelayoutContentFragment:
                startDetailActivtiy();
                break;

            case R.id.layoutAddFavContentFragment:
                handlingStateFavorite();
                break;

            case R.id.txtDescContentFragment:
                startDetailActivtiy();
                break;

            case R.id.btnReadContentFragment:
                startDetailActivtiy();
                break;
        }
    }

    private void startDetailActivtiy() {
        intent = new Intent(getActivity(), DetailContent.class);
        // The whole Items object travels as an extra, so Items must be Serializable or Parcelable
        // for this putExtra overload to apply.
        intent.putExtra("content", content);
        getActivity().startActivity(intent);
    }

    private void handlingStateFavorite() {

        // The flag toggles between 0 and 1; any nonzero value counts as a favorite and becomes 0.
        if (content.getContentFavorite() == 0) {
            content.setContentFavorite(1);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_remove_from_favorite));
        } else {
            content.setContentFavorite(0);
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_add_to_favorite));
        }

        // Stores the new flag under the item's ID so that other screens reading the database see
        // it.
        databaseAccess.open();
        databaseAccess.updateTblContent(content.getContentId(), content.getContentFavorite());
        databaseAccess.close();

        // Uses the static instance stored in Likes_.onCreate; updateFavoriteList removes the item
        // from the favorites list if it is there and adds it if it is not.
        Likes_.favoritesFragment.updateFavoriteList(content);

    }


    public void applySetting() {
        // getFragmentManager() is null while the fragment is not added, and in that case no views
        // are touched.
        if (getFragmentManager() == null) {
            return;
        }

        String fontTypeBold;
        // An empty stored font name falls back to the bundled bold font file.
        if (!TextUtils.isEmpty(sessionManager.getFontTypeBold())) {
            fontTypeBold = sessionManager.getFontTypeBold();
        } else {
            fontTypeBold = "iran_yekan_bold.ttf";
        }

        int fontSizeBold;
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSizeBold()))) {
            fontSizeBold = sessionManager.getFontSizeBold();
        } else {
            fontSizeBold = 17;
        }

        // Fonts are read from the assets "fonts/" folder by file name.
        txtTitleContentFragment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontTypeBold));
        txtTitleContentFragment.setTextSize(fontSizeBold);

        String fontType;
        if (!TextUtils.isEmpty(sessionManager.getFontType())) {
            fontType = sessionManager.getFontType();
        } else {
            fontType = "iran_yekan.ttf";
        }

        int fontSize;
        if (!TextUtils.isEmpty(String.valueOf(sessionManager.getFontSize()))) {
            fontSize = sessionManager.getFontSize();
        } else {
            fontSize = 17;
        }

        txtDescContentFragment.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontType));
        txtDescContentFragment.setTextSize(fontSize);

        // Restores the full description before trimming again, because an earlier trim shortened
        // the text and a new size or font changes how many lines fit.
        txtDescContentFragment.setText("" + content.getContentShortDesc());

        ViewTreeObserver vto = txtDescContentFragment.getViewTreeObserver();
        // Same one-shot trim as in setContentToViews, run after the restyled text has been laid
        // out.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = txtDescContentFragment.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);

                int height = txtDescContentFragment.getHeight();
                int scrollY = txtDescContentFragment.getScrollY();

                Layout layout = txtDescContentFragment.getLayout();

                firstVisibleLineNumber = layout.getLineForVertical(scrollY);
                lastVisibleLineNumber = layout.getLineForVertical(height + scrollY);

                Log.e(TAG, "applySetting() Method; firstVisibleLineNumber: " + firstVisibleLineNumber + "\n" + "lastVisibleLineNumber: " + lastVisibleLineNumber + "\n" + "txtDescContentFragmentLineCount: " + txtDescContentFragment.getLineCount());

                try {
                    if (lastVisibleLineNumber > 1 && layout.getLineBottom(lastVisibleLineNumber) > height + scrollY) {
                        int lineEndIndex = txtDescContentFragment.getLayout().getLineEnd(lastVisibleLineNumber - 1);

                        if (lineEndIndex > 2) {
                            String text = txtDescContentFragment.getText().subSequence(0, lineEndIndex - 3) + "...";
                            txtDescContentFragment.setText(text);
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Exposes the loaded item so HomeFragment.updating can match it against queued favorite
     * changes.
     */
    public Items getContentFromContenFrag() {
        return content;
    }

    /**
     * Only the label changes: a flag of 1 in the given item shows the remove text and any other
     * value shows the add text. This fragment's own content field is left untouched.
     */
    public void updateContent(Items content) {
        Log.e(TAG,""+content.getContentId()+"*");

        if (content.getContentFavorite() == 1) {
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_remove_from_favorite));
        } else {
            txtFavoriteItemhome.setText(getActivity().getResources().getString(R.string.text_add_to_favorite));
        }
    }
}
