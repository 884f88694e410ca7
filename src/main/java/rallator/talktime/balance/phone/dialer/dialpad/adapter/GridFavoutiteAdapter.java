/*
 * Backs a GridView of DailpadFavourite items, each cell showing a name, an id text and a picture.
 * An entry named "Frequently contacted" with no id acts as a text-only header. Cells with a
 * non-empty id show their photo decoded from the stored URI or a default user picture. Other cells
 * without an id show the add-more picture. Because cells are recycled, every bind resets the name
 * colour and picture visibility that a header cell may have changed.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.DailpadFavourite;

public class GridFavoutiteAdapter extends BaseAdapter {
    private Context context;
    private final ArrayList<DailpadFavourite> favouritesArray;


    public GridFavoutiteAdapter(Context context, ArrayList<DailpadFavourite> favouritesArray) {
        this.context = context;
        this.favouritesArray = favouritesArray;
    }

    public int getCount() {
        return favouritesArray.size();
    }

    public Object getItem(int position) {
        return favouritesArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        ViewHolder viewHolder;
        // A null convertView means a new cell is inflated and its children are cached in a
        // ViewHolder set as its tag; a recycled cell reuses that holder.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.favourite_grid_child, null);
            viewHolder.textName = (TextView) grid.findViewById(R.id.favName);
            viewHolder.favNumber = (TextView) grid.findViewById(R.id.favNumber);
            viewHolder.SingleView = (ImageView) grid.findViewById(R.id.iSingleView);
            grid.setTag(viewHolder);
        } else {
            grid = convertView;
            viewHolder = (ViewHolder) grid.getTag();

        }
        viewHolder.textName.setText(favouritesArray.get(position).getFavouritename());
        viewHolder.favNumber.setText(favouritesArray.get(position).getFavouriteId());
        // The normal text colour is set on every bind, because a recycled header cell would
        // otherwise keep secondarytext_Color.
        viewHolder.textName.setTextColor(context.getResources().getColor(R.color.text_color));

        // Only a non-empty id marks a contact cell; for example, an id of "" or null falls to the
        // header or add-more branch below.
        if (favouritesArray.get(position).getFavouriteId() != null
                && !favouritesArray.get(position).getFavouriteId().equals("")) {
            try {
                if (favouritesArray.get(position).getFavouritephotouri() != null) {
                    viewHolder.SingleView.setVisibility(View.VISIBLE);

                    Uri uri = Uri.parse(favouritesArray.get(position).getFavouritephotouri());
                    // The image is decoded synchronously on the calling thread. An IOException is
                    // only printed, and the cell keeps the picture it showed before.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    viewHolder.SingleView.setImageBitmap(bitmap);
                } else {
                    viewHolder.SingleView.setVisibility(View.VISIBLE);

                    viewHolder.SingleView.setImageResource(R.drawable.user_default);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Maps the exact name "Frequently contacted" to case 0 and every other name to case 1.
            // The name must not be null here, or equals throws NullPointerException.
            switch (favouritesArray.get(position).getFavouritename().equals("Frequently contacted") ? 0 : 1) {
                case 0:
                    // A header cell hides its picture and shows only its label in
                    // secondarytext_Color.
                    viewHolder.SingleView.setVisibility(View.GONE);
                    viewHolder.textName.setTextColor(context.getResources().getColor(R.color.secondarytext_Color));

                    break;
                case 1:
                    // Visibility is set back to VISIBLE because this cell may have been a
                    // hidden-picture header before recycling.
                    viewHolder.SingleView.setVisibility(View.VISIBLE);
                    viewHolder.SingleView.setImageResource(R.drawable.add_more_fav);

                    break;
            }
        }
        return grid;
    }

    /**
     * Holds the three child views found once per inflated cell, so getView only sets their
     * content.
     */
    static class ViewHolder {
        TextView textName, favNumber;
        ImageView SingleView;
    }

}
