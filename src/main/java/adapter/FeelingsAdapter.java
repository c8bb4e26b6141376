/*
 * Binds each entry of the caller's list of feeling items to a grid cell whose picture is fetched
 * by url through one Volley queue that this adapter owns, and reports taps to a listener as
 * adapter positions. pictureRequest builds the image request that both the cells and ViewActivity
 * use. onBindViewHolder cancels the holder's previous request before it queues a new one, so a
 * recycled cell ends up with its current item's picture. The list is stored by reference, so
 * getItemCount and each bind read the caller's current contents.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import com.peldavo.thoughts_on_life.R;

import java.util.List;

import common.FeelingItem;

/**
 * Shows each feeling picture of the list, loaded from its url, and reports taps by position.
 */
public class FeelingsAdapter extends RecyclerView.Adapter<FeelingsAdapter.ViewHolder> {

    /**
     * Gets the position read when the tap happens, not when the cell was bound, so it can be
     * RecyclerView.NO_POSITION (-1) if the item left the adapter before the next layout.
     */
    public interface OnFeelingClickListener {
        void onFeelingClick(int position);
    }

    /**
     * Not copied: positions from binding index straight into this list, so it must not shrink
     * without the adapter being told.
     */
    private final List<FeelingItem> feelings;
    private final OnFeelingClickListener listener;
    /**
     * One queue for every cell's picture request; each request it returns is kept on the holder so
     * that the next bind can cancel it.
     */
    private final RequestQueue requestQueue;

    public FeelingsAdapter(Context context, List<FeelingItem> feelings, OnFeelingClickListener listener) {
        this.feelings = feelings;
        this.listener = listener;
        this.requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * A request that puts the picture at url into imageView once it has loaded.
     */
    public static ImageRequest pictureRequest(String url, final ImageView imageView) {
        // Max width and height of 0 ask Volley for the image at its decoded size without scaling
        // down; a failed load is only printed and leaves the view as it was, which is empty after
        // a bind.
        return new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap picture) {
                imageView.setImageBitmap(picture);
            }
        }, 0, 0, imageView.getScaleType(), Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeling, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A recycled holder must not get the picture that its last item still waits for.
        if (holder.pictureRequest != null) {
            holder.pictureRequest.cancel();
        }
        // Clearing first keeps the previous item's picture off this cell until the new one
        // arrives.
        holder.picture.setImageDrawable(null);
        // add returns the queued request, which is stored for the cancel on this holder's next
        // bind.
        holder.pictureRequest = requestQueue.add(pictureRequest(feelings.get(position).getUrl(), holder.picture));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a cell that moved since binding reports where its item is
                // now.
                listener.onFeelingClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return feelings.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        /**
         * Null until the first bind, then the last request queued for this holder.
         */
        Request<Bitmap> pictureRequest;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.img_feeling);
        }
    }
}
