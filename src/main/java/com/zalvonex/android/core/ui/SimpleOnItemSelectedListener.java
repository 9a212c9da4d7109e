package com.zalvonex.android.core.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * An {@link AdapterView.OnItemSelectedListener} whose callbacks do nothing; subclasses override
 * only what they need.
 */
public class SimpleOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public SimpleOnItemSelectedListener() {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
