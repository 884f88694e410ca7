/*
 * Fills a RecyclerView with Favourite entries, each row showing a name, a mobile number and a
 * picture. The picture comes from the entry's photo URI, or a placeholder avatar when there is
 * none. Each view holder caches its three child views so binding only sets content.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.home.paracable.Favourite;

public class FrequentdialedNumberAdapter extends RecyclerView.Adapter<FrequentdialedNumberAdapter.MyViewHolder> {

    private ArrayList<Favourite> favouriteslist;
    Context context;
    int lastpos=-1;

    @Override
    public FrequentdialedNumberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frequentcalldaileradapter, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Keeps the list by reference, so getItemCount reports its current size.
     */
    public FrequentdialedNumberAdapter(ArrayList<Favourite> favouriteslist, Context context) {
        this.context = context;
        this.favouriteslist = favouriteslist;

    }

    @Override
    public void onBindViewHolder(FrequentdialedNumberAdapter.MyViewHolder holder, int position) {
        final Favourite favourite = favouriteslist.get(position);
        holder.name.setText(favourite.getFavouritename());

        holder.mobile.setText(favourite.getFavouritemobilenumber());
        // A null photo URI falls back to the empty-avatar drawable. Any other string is parsed and
        // handed to setImageURI, which loads the image on the calling thread.
        if (favourite.getFavouritephotouri() == null) {
            holder.FavouriteDp.setImageResource(R.drawable.ic_empty_avatar_p2p);

        } else {
            holder.FavouriteDp.setImageURI(Uri.parse(favourite.getFavouritephotouri()));

        }

        holder.FavouriteDp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



            }
        });

    }

    @Override
    public int getItemCount() {
        return favouriteslist.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, mobile;
        ImageView FavouriteDp;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.preferredfavouriteName);
            mobile = (TextView) itemView.findViewById(R.id.preferredfavouriteMobile);
            FavouriteDp = (ImageView) itemView.findViewById(R.id.preferredfavouriteDp);

        }



    }

}
