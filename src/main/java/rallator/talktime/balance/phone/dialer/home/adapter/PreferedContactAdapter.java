package rallator.talktime.balance.phone.dialer.home.adapter;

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

/**
 * Suggested contacts on the after-call cards; tapping an avatar calls the number ($1).
 */
public class PreferedContactAdapter extends RecyclerView.Adapter<PreferedContactAdapter.MyViewHolder> {
    Context context;
    private ArrayList<Favourite> favouriteslist;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView FavouriteDp;
        TextView mobile;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.preferredfavouriteName);
            this.mobile = (TextView) itemView.findViewById(R.id.preferredfavouriteMobile);
            this.FavouriteDp = (ImageView) itemView.findViewById(R.id.preferredfavouriteDp);
        }
    }

    public PreferedContactAdapter(ArrayList<Favourite> favouriteslist, Context context) {
        this.context = context;
        this.favouriteslist = favouriteslist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preferredcontactadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Favourite favourite = this.favouriteslist.get(position);
        holder.name.setText(favourite.getFavouritename());
        holder.mobile.setText(favourite.getFavouritemobilenumber());
        if (favourite.getFavouritephotouri() != null) {
            holder.FavouriteDp.setImageURI(Uri.parse(favourite.getFavouritephotouri()));
        } else {
            holder.FavouriteDp.setImageResource(R.drawable.ic_empty_avatar_p2p);
        }
        holder.FavouriteDp.setOnClickListener(new PreferedContactAdapter$1(this, favourite));
    }

    @Override
    public int getItemCount() {
        return this.favouriteslist.size();
    }
}
