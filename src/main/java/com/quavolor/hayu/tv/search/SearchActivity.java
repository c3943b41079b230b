/*
 * Hosts the search screen by placing a SearchFragment in the frame container when the activity is
 * first created.
 */
package com.quavolor.hayu.tv.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.quavolor.hayu.R;

import unnamed.BaseActivity;

public class SearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame, new SearchFragment());

            // Committing after the state is saved throws an IllegalStateException, so in that case
            // the transaction is dropped.
            if (!getSupportFragmentManager().isStateSaved()) {
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Opens another SearchActivity and returns true so the request counts as handled.
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }
}
