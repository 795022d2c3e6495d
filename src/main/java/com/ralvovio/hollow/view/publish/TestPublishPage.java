/*
 * Minimal activity that only inflates publish_layout, with no view binding, listeners or presenter
 * attached.
 */
package com.ralvovio.hollow.view.publish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralvovio.hollow.R;

public class TestPublishPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_layout);
    }
}
