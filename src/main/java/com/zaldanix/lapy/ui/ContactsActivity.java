/*
 * Displays the contacts_frg layout with no logic of its own; the layout is set before the base
 * class's onCreate runs.
 */
package com.zaldanix.lapy.ui;

import android.os.Bundle;

import app.mvp.InjectableActivity;

import com.zaldanix.lapy.R;

public class ContactsActivity extends InjectableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contacts_frg);
        super.onCreate(savedInstanceState);
    }
}
