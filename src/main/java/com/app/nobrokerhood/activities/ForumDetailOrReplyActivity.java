/*
 * Shows the forum reply layout with the shared voice recorder attached. Each recorded note's URI
 * is written into the reply_audio view, which is then made visible; a later note replaces the
 * earlier note's text.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.nobrokerhood.R;

/**
 * Writes a reply to a forum post; a recorded voice note is attached to the reply.
 */
public class ForumDetailOrReplyActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        setUpVoiceRecorder();
    }

    public void onAudioRecorded(Uri uri) {
        TextView replyAudio = findViewById(R.id.reply_audio);
        replyAudio.setText("Voice note: " + uri);
        replyAudio.setVisibility(View.VISIBLE);
    }
}
