/*
 * Binds each Event to an event_row_list row held in NoteViewHolder. The caller's Activity is both
 * the context and the launcher for the photo and video screens opened from each row. The event
 * list is kept by reference, so each bind shows what the caller's list holds at that moment.
 */
package com.telnovo.paanhut.event;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;

import java.util.List;

/**
 * Event rows: name and description, with links to the event's photos and videos. Both links pass
 * the event's id as "eventId", which EventPhotosListActivity and VideoListActivity query by.
 */
public class EventListAdapter extends RecyclerView.Adapter<NoteViewHolder> {
    private List<Event> events;
    private Activity activity;

    public EventListAdapter(List<Event> events, Activity activity) {
        this.events = events;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        // Final so the click listeners can capture this position's event. The listeners are
        // replaced on every bind, so a recycled row never opens the event it showed before.
        final Event event = events.get(position);
        holder.noteTitle.setText(event.getName());
        holder.noteDesc.setText(event.getDescription());

        holder.imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EventPhotosListActivity.class);
                // getEventId is called when the row is tapped, on the Event captured when the row
                // was bound.
                intent.putExtra("eventId", event.getEventId());
                activity.startActivity(intent);
            }
        });
        holder.videoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoListActivity.class);
                intent.putExtra("eventId", event.getEventId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the row's layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_row_list, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
