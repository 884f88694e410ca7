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
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;
import rallator.talktime.balance.phone.dialer.home.paracable.Favourite;

public class FrequentlyContactAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<Favourite> favouriteslist;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView FavouriteDp;
        TextView mobile;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.preferredfavouriteName);
            this.mobile = itemView.findViewById(R.id.preferredfavouriteMobile);
            this.FavouriteDp = itemView.findViewById(R.id.preferredfavouriteDp);
        }
    }

    public FrequentlyContactAdapter(ArrayList<Favourite> favouriteslist, Context context) {
        this.context = context;
        this.favouriteslist = favouriteslist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preferredcontactadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((MyViewHolder) holder, position);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            final Favourite favourite = this.favouriteslist.get(position);
            holder.name.setText(favourite.getFavouritename());
            holder.mobile.setText(favourite.getFavouritemobilenumber());
            switch (favourite.getFavouritephotouri() != null ? '.' : '\u0006') {
                case '.':
                    holder.FavouriteDp.setImageURI(Uri.parse(favourite.getFavouritephotouri()));
                    break;
                default:
                    try {
                        holder.FavouriteDp.setImageResource(R.drawable.ic_empty_avatar_p2p);
                        break;
                    } catch (Exception e) {
                        throw e;
                    }
            }
            holder.FavouriteDp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Constants.isappCloseFromCard = true;
                    Utilities_dialer.callNumberNoZero(FrequentlyContactAdapter.this.context, favourite.getFavouritemobilenumber());
                    RallatorAnalytics.trackAnalytics(FrequentlyContactAdapter.this.context, 62);
                }
            });
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public int getItemCount() {
        return this.favouriteslist.size();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
