/*
 * Keeps user settings in one private SharedPreferences file: font face and size choices, a
 * home-fragment settings flag, a Gson-serialized favorites list, a first-run flag and the last
 * selected tab. Setters write through one shared editor and end with apply, so values are visible
 * in memory at once and reach disk in the background. Getters read with fixed defaults, so they
 * return values before any setter has run. Font setters store both the derived values and the
 * chosen state number, so a screen can restore the choice.
 */
package com.solrebex.teamasala;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 会话管理器创建记住我状态预设字（字号、字体、我的收藏等）
 */
public class SessionManager {

    private static final String PREF_NAME = "AndroidHiveLogin";// sharedPrefarance name
    private static final String fontSize = "fontSize";
    private static final String fontSizeBold = "fontSizeBold";
    private static final String fontType = "fontType";
    private static final String FontTypeBold = "FontTypeBold";
    private static final String fontSizeState = "fontSizeState";
    private static final String fontTypeState = "fontTypeState";

    // ++++++++++++++++++++++++++++++++++
    private static final String IS_SET_SETTING_HOME_FRAG = "isSetSettingHomeFrag";
    private static final String KEY_IS_SETFAVORITE_ALL_CONTENT = "keyIsSetFsvoriteAllContent";
    private static final String setFavoriteAllContent = "setFavoriteAllContent";
    private static final String KEY_IS_SET_SELECTED_POSITION = "isSetSelectedPosition";
    private static final String setSelectedPosition = "setSelectedPosition";
    private static final String State_Content_To_Change_Favorite = "stateContentToChangeFavorite";
    private static final String StateFirstRunApp = "state_First_Run_App";
    private static final String Content_Id = "ContentID";
    SharedPreferences pref;// sharedpref init
    SharedPreferences.Editor editor;  //编辑
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;//私有模式

    /**
     * cconstructor
     *
     * @param context the context 上下文
     */
    public SessionManager(Context context) {
        this._context = context;
        // Every instance asking for this name gets the same preferences object, so separate
        // SessionManager objects see each other's applied writes.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This one editor is shared by all setters; each apply commits everything put on it since
        // the previous apply.
        editor = pref.edit();
    }

    /*****************************************/
    // 选择字体类型
    public void setFontType(int stateFontType) {

        String mFontType = "";
        String mFontTypeBold = "";

        // States 1, 2 and 3 each pick a regular and a bold font file; any other number stores both
        // names empty but still saves the state.
        if (stateFontType == 1) {
            mFontType = "iran.ttf";
            mFontTypeBold = "iran_bold.ttf";
        } else if (stateFontType == 2) {
            mFontType = "iran_sans.ttf";
            mFontTypeBold = "iran_sans_bold.ttf";
        } else if (stateFontType == 3) {
            mFontType = "iran_yekan.ttf";
            mFontTypeBold = "iran_yekan_bold.ttf";
        }
        // Storing user data in sharedPrefarances
        editor.putString(fontType, mFontType);
        editor.putString(FontTypeBold, mFontTypeBold);
        editor.putInt(fontTypeState, stateFontType);
        editor.apply();
    }

    // 获取字体类型_share prefarance
    public String getFontType() {
        // With nothing stored, this and getFontTypeBold fall back to the yekan file names.
        return pref.getString(fontType, "iran_yekan.ttf");

    }
    //获取字体类型_share 粗体
    public String getFontTypeBold() {
        return pref.getString(FontTypeBold, "iran_yekan_bold.ttf");

    }

    //获取字符状态
    public int getStateFontType() {
        return pref.getInt(fontTypeState, 2);

    }

    /*************字体大小效果**************/

    /*
    小7,中12,大18
     */
    public void setFontSize(int stateFontSize) {


        // Starting values equal state 2, so a state outside 1 to 3 saves the medium sizes; for
        // example, state 3 stores 18 and bold 25.
        int mFontSize = 12;
        int mFontSizeB = 20;


        if (stateFontSize == 1) {
            mFontSize = 7;
            mFontSizeB = 15;
        } else if (stateFontSize == 2) {
            mFontSize = 12;
            mFontSizeB = 20;
        } else if (stateFontSize == 3) {
            mFontSize = 18;
            mFontSizeB = 25;
        }
        // Storing user data in pref
        editor.putInt(fontSize, mFontSize);
        editor.putInt(fontSizeBold, mFontSizeB);
        editor.putInt(fontSizeState, stateFontSize);
        editor.apply();
    }

    //read fontSize
    public int getFontSize() {

        // These defaults apply only until setFontSize first runs.
        return pref.getInt(fontSize, 18);

    }
    //字体大小设置效果
    public int getFontSizeBold() {

        return pref.getInt(fontSizeBold, 20);

    }

    //获取大小状态
    public int getStateFontSize() {

        return pref.getInt(fontSizeState, 1);

    }

    // 保存首页片段设置状态
    public void isSetSettingHomeFrag(boolean isSet) {

        editor.putBoolean(IS_SET_SETTING_HOME_FRAG, isSet);
        editor.apply();
    }

    //获取首页片段设置状态
    public boolean getStateSetSettingHomeFrag() {
        return pref.getBoolean(IS_SET_SETTING_HOME_FRAG, false);
    }

    /**
     * 保存收藏列表
     *
     * @param isSet      true则以json保存列表,否则清空
     * @param getAllList
     */
    public void setFavoriteQueueOtherContent(boolean isSet, SetFavoriteAllContnet getAllList) {

        // The JSON and the flag are written in the same apply, so isSetAllFavorite tells whether a
        // list is stored.
        if (isSet) {
            Gson gson = new Gson();
            String json = gson.toJson(getAllList);  //toJson把对象转换成json格式的字符串
            editor.putString(setFavoriteAllContent, json);
            editor.putBoolean(KEY_IS_SETFAVORITE_ALL_CONTENT, isSet);
        } else {
            // Putting null removes the key, so getAllSetFavoriteQueue then reads its empty-string
            // default.
            editor.putString(setFavoriteAllContent, null);
            editor.putBoolean(KEY_IS_SETFAVORITE_ALL_CONTENT, isSet);
        }
        editor.apply();//提交
    }

    //Fetching user data from sharedPrefarance

    /**
     * gson抽取从存档
     *
     * @return 从 SharedPreferences 中获取保存的收藏列表
     */
    public SetFavoriteAllContnet getAllSetFavoriteQueue() {
        Gson gson = new Gson();
        String json = pref.getString(setFavoriteAllContent, "");
        // Gson rebuilds the SetFavoriteAllContnet and its Items list from the stored JSON; callers
        // can check isSetAllFavorite first.
        return gson.fromJson(json, SetFavoriteAllContnet.class);
    }

    /**收藏列表是否已保存*/

    public boolean isSetAllFavorite() {
        return pref.getBoolean(KEY_IS_SETFAVORITE_ALL_CONTENT, false);
    }


    /*////////////第一次启动    state_First_Run_App    ////////*/

    /**
     * 设置第一次启动状态
     *
     * @param mState the m state
     */
    public void setStateFirstRunApp(boolean mState) {

        editor.putBoolean(StateFirstRunApp, mState);
        editor.apply();
    }

    /**
     * 获取第一次启动状态
     *
     * @return 第一次启动状态
     */
//get first state
    public boolean getStateFirstRunApp() {

        // A fresh install reads false until setStateFirstRunApp stores a value.
        return pref.getBoolean(StateFirstRunApp, false);
    }

    //////////设置导航标签

    /**
     * 设置已选择的选项卡选项(到最后选择的选项卡)
     *
     * @param isSet 设置组
     * @param tabPos 标签位置
     */
    public void setSelectedTabPosition(boolean isSet, int tabPos) {

        // The position is stored only when isSet is true; the flag records which branch ran.
        if (isSet) {
            editor.putBoolean(KEY_IS_SET_SELECTED_POSITION, isSet);
            editor.putInt(setSelectedPosition, tabPos);
        } else {
            editor.putBoolean(KEY_IS_SET_SELECTED_POSITION, isSet);
            // Putting null removes the key, so getSelectedTab then returns its default 2.
            editor.putString(setSelectedPosition, null);
        }
        editor.apply();
    }

    /**
     * 获取已选定标签(最后一次选定的标签))
     *
     * @return 获取所选标签
     */
//get selected tab from shared preferences.
    public int getSelectedTab() {
        return pref.getInt(setSelectedPosition, 2);
    }

}
