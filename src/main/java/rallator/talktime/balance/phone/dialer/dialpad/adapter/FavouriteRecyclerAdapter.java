/*
 * Binds DailpadFavourite items to grid cells in a RecyclerView, showing each item's name and id
 * text and choosing its picture from the id and the photo URI. An item with a non-empty id shows
 * either the bitmap decoded from its photo URI or a default user picture. An item whose id is null
 * or empty shows the add-more picture instead. The context is kept only to reach the content
 * resolver when photos are decoded.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.DailpadFavourite;

public class FavouriteRecyclerAdapter extends RecyclerView.Adapter<FavouriteRecyclerAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<DailpadFavourite> favouritesArray;


    /**
     * Stores the list by reference, so getItemCount and onBindViewHolder always read its current
     * contents.
     */
    public FavouriteRecyclerAdapter(Context context, ArrayList<DailpadFavourite> favouritesArray) {
        this.context = context;
        this.favouritesArray = favouritesArray;
    }


    @Override
    public FavouriteRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the item Layout
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.favourite_grid_child, parent, false);
        return new FavouriteRecyclerAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FavouriteRecyclerAdapter.MyViewHolder holder, int position) {
        DailpadFavourite favouriteItem = favouritesArray.get(position);
        holder.textName.setText(favouriteItem.getFavouritename());
        // The id text is set even when null, which leaves the label empty, before the id decides
        // the picture.
        holder.favNumber.setText(favouriteItem.getFavouriteId());
        // Null and empty ids both lead to the add-more picture, so only a non-empty id gets a
        // contact picture or the default user picture.
        if (favouriteItem.getFavouriteId() != null) {
            if (!favouriteItem.getFavouriteId().equals("")) {
                try {
                    if (favouriteItem.getFavouritephotouri() != null) {
                        Uri uri = Uri.parse(favouriteItem.getFavouritephotouri());
                        // MediaStore getBitmap opens and decodes the full image synchronously, so
                        // each bind of a photo cell does this work on the calling thread. An
                        // IOException is only printed, and the image view keeps whatever it showed
                        // before.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        holder.SingleView.setImageBitmap(bitmap);

                    } else {
                        holder.SingleView.setImageResource(R.drawable.user_default);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {
                holder.SingleView.setImageResource(R.drawable.add_more_fav);
            }
        } else {
            holder.SingleView.setImageResource(R.drawable.add_more_fav);

        }
    }

    @Override
    public int getItemCount() {
        return favouritesArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textName, favNumber;
        ImageView SingleView;
        View v;
        // init the item view's

        public MyViewHolder(View view) {

            super(view);
            textName = view.findViewById(R.id.favName);
            favNumber = view.findViewById(R.id.favNumber);
            SingleView = view.findViewById(R.id.iSingleView);
        }
    }
}
