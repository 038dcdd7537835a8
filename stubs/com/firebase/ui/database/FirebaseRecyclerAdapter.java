/*
 * Stand-in for FirebaseUI Database's recycler adapter: firebase-ui-database's POM imports
 * firebase-bom 28.2.0, which Maven Central lacks, and it needs the unserved firebase-database.
 * Between startListening and stopListening it lists the query's children in key order as the
 * model class, and tells the RecyclerView and onDataChanged of each child added, changed or removed.
 */
package com.firebase.ui.database;

import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<String> keys = new ArrayList<>();
    private final List<T> snapshots = new ArrayList<>();
    private boolean listening;

    private final ChildEventListener listener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            int index = previousChildName == null ? 0 : keys.indexOf(previousChildName) + 1;
            keys.add(index, snapshot.getKey());
            snapshots.add(index, snapshot.getValue(options.modelClass));
            notifyItemInserted(index);
            onDataChanged();
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            int index = keys.indexOf(snapshot.getKey());
            snapshots.set(index, snapshot.getValue(options.modelClass));
            notifyItemChanged(index);
            onDataChanged();
        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            int index = keys.indexOf(snapshot.getKey());
            keys.remove(index);
            snapshots.remove(index);
            notifyItemRemoved(index);
            onDataChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        if (!listening) {
            listening = true;
            options.query.addChildEventListener(listener);
            // The query's children arrive as posted events; this runs after them, also when there are none.
            new Handler(Looper.getMainLooper()).post(this::onDataChanged);
        }
    }

    /** Stops hearing of changes and empties the list; startListening fills it again. */
    public void stopListening() {
        if (listening) {
            listening = false;
            options.query.removeEventListener(listener);
            keys.clear();
            snapshots.clear();
            notifyDataSetChanged();
        }
    }

    /** Called once the query's first children are listed, and after each change. */
    public void onDataChanged() {
    }

    public List<T> getSnapshots() {
        return Collections.unmodifiableList(snapshots);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, snapshots.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
