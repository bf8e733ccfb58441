/*
 * Empty Fragment subclass that HomeFragment and Likes_ both extend.
 */
package com.solrebex.teamasala.Fragments;

import android.support.v4.app.Fragment;

public class Main extends Fragment {
}
