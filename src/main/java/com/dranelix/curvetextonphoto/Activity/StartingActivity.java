/*
 * Lets the user pick an image through the system chooser and opens Activity_Editor with the chosen
 * Uri as its data. The request leaves from the button's listener and comes back in
 * onActivityResult, where the request code matches it.
 */
package com.dranelix.curvetextonphoto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dranelix.curvetextonphoto.R;

/**
 * The start screen: asks the system for a photo and opens the editor on it.
 */
public class StartingActivity extends AppCompatActivity {
    /**
     * Tags the pick request, so onActivityResult can tell its reply apart from others.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any app offering images can answer, and its reply carries the image's Uri.
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a Uri, opens nothing.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, Activity_Editor.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }
}
