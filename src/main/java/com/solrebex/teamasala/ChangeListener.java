/*
 * Hides the soft keyboard when the view with id edtSearch loses focus; gaining focus, or a focus
 * change on any other view, does nothing.
 */
package com.solrebex.teamasala;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 搜索框失去焦点后自动关闭软键盘
 */
public class ChangeListener implements View.OnFocusChangeListener {
    Context mContext;

    public ChangeListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.edtSearch:
                if (!hasFocus) {

                    InputMethodManager imm =
                            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The window token ties the hide request to the window holding the search
                    // field, and flags 0 ask for no special handling.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                break;

        }
    }
}
