/*
 * Shows voice notes in a list and lets a right swipe on a row choose the note that the next
 * recording answers. The messages list is the only store and the adapter reads it directly, so
 * each change must be followed by the matching notify call. onSwiped keeps the swiped message in
 * replyTo and shows the reply line. onAudioRecorded, called with each finished note, copies that
 * message's PAYLOAD into the new message's REPLY_OF and then clears both.
 */
package com.app.nobrokerhood.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ApiKey;
import app.common.SwipeCallback;

/**
 * A chat of voice notes. A message swiped to the right becomes the one the next note replies to.
 */
public class ChatActivity extends PermissionActivity implements SwipeCallback.SwipeListener {
    /**
     * Each message maps ApiKey field names to values: PAYLOAD the note's URI, REPLY_OF the URI of
     * the note it answers.
     */
    final List<Map<String, String>> messages = new ArrayList<>();
    /**
     * Null while no reply is pending; set by a swipe and cleared after the next recorded note.
     */
    private Map<String, String> replyTo;
    private TextView replyLine;
    private RecyclerView.Adapter<MessageViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        replyLine = findViewById(R.id.reply_line);
        RecyclerView list = findViewById(R.id.messages);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<MessageViewHolder>() {
            @NonNull
            @Override
            public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MessageViewHolder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_message, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
                Map<String, String> message = messages.get(position);
                String replyOf = message.get(ApiKey.REPLY_OF.key);
                // A message with REPLY_OF "a" and PAYLOAD "b" shows "Reply to a" and then "b" on
                // the next line; one without REPLY_OF shows only "b".
                holder.text.setText((replyOf == null ? "" : "Reply to " + replyOf + "\n") + message.get(ApiKey.PAYLOAD.key));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        };
        list.setAdapter(adapter);
        // The callback is built with ItemTouchHelper.RIGHT and this activity as its listener, so
        // swipes on rows end up in onSwiped.
        new ItemTouchHelper(new SwipeCallback(0, ItemTouchHelper.RIGHT, this)).attachToRecyclerView(list);
        // This must run after setContentView, because it looks up the composer views by id.
        setUpVoiceRecorder();
    }

    public void onAudioRecorded(Uri uri) {
        Map<String, String> message = new HashMap<>();
        message.put(ApiKey.PAYLOAD.key, uri.toString());
        if (replyTo != null) {
            // The link is stored as the replied note's URI text, not as a reference to its map.
            message.put(ApiKey.REPLY_OF.key, replyTo.get(ApiKey.PAYLOAD.key));
        }
        messages.add(message);
        // The message was appended, so its position is the last index.
        adapter.notifyItemInserted(messages.size() - 1);
        replyTo = null;
        // Hiding the line here, together with clearing replyTo, means a pending reply applies to
        // exactly one note.
        replyLine.setVisibility(View.GONE);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // A row that is no longer bound to an adapter position reports NO_POSITION and cannot be
        // looked up, so the swipe is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        replyTo = messages.get(position);
        replyLine.setText("Replying to " + replyTo.get(ApiKey.PAYLOAD.key));
        replyLine.setVisibility(View.VISIBLE);
        // Rebinding the row brings it back from the swipe.
        adapter.notifyItemChanged(position);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        public MessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.message_text);
        }
    }
}
