/*
 * Shows one row per song in the given list, each with its title and a bar filled to the share of
 * the song played so far. The fractions live in a float array that parallels the list and is sized
 * once in the constructor, so the list must not grow afterwards. Callers push a new fraction with
 * setProgress, which stores it and rebinds only that row. A tapped row is passed by its adapter
 * position to the listener set through setOnItemClickListener.
 */
package com.elvelix.alternative.gen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvelix.alternative.jcplayer.model.JcAudio;

import hra.com.iqro.R;

import java.util.List;

/** Lists the playlist, a row a song with its title and how far it has played. */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {
    private final List<JcAudio> playlist;
    /**
     * One fraction per list position, 0 until setProgress reports one.
     */
    private final float[] progress;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public PlaylistAdapter(List<JcAudio> playlist) {
        this.playlist = playlist;
        progress = new float[playlist.size()];
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setProgress(JcAudio audio, float fraction) {
        // indexOf goes by equals, which JcAudio does not override, so this must be the same object
        // as the one in the list. A song not in the list gives -1, and the array store then
        // throws.
        int position = playlist.indexOf(audio);
        progress[position] = fraction;
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(playlist.get(position).title);
        // The fraction is scaled to the bar's max. With a max of 100, a fraction of 0.3 gives 30.
        holder.progress.setProgress(Math.round(progress[position] * holder.progress.getMax()));
    }

    @Override
    public int getItemCount() {
        return playlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final ProgressBar progress;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            progress = view.findViewById(R.id.progress);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setOnItemClickListener must have been called before the first tap, because the
            // listener is used without a check.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
