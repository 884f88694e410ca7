/*
 * Binds each Campaign to a row showing its name, its description and a Glide-loaded image, then
 * either an "Installed" label with no click or an "Install" label whose click hands off to the
 * confirmation screen. The adapter keeps the lists it is given and never re-checks installed
 * packages itself. A row therefore changes state only when it is bound again against a list that
 * has changed.
 */
package rallator.talktime.balance.phone.dialer.contest.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.contest.activity.Appsinstallconfirmationpop;
import rallator.talktime.balance.phone.dialer.contest.paracable.Campaign;

/**
 * Lists the contest's campaigns. A campaign whose app (appName, a package name) is among the
 * installed packages is marked installed; a tap on any other stores its package and click id for
 * AppListener and opens the install confirmation with the campaign's link.
 */
public class ContestListAdapter extends RecyclerView.Adapter {
    /**
     * Used for Glide, for the shared preferences and for starting the confirmation activity.
     */
    Context context;
    /**
     * Its size is the item count, and positions index into it directly.
     */
    private ArrayList<Campaign> campaignlist;
    /**
     * Compared with contains, so a package counts as installed only on an exact string match.
     */
    private ArrayList<String> installedpackages;

    /**
     * Caches the four row views so that binding needs no further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView campaignImage;
        TextView campaignName;
        TextView campaignDescription;
        TextView campaignInstall;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.campaignImage = (ImageView) itemView.findViewById(R.id.campaignImage);
            this.campaignName = (TextView) itemView.findViewById(R.id.campaignName);
            this.campaignDescription = (TextView) itemView.findViewById(R.id.campaignDescription);
            this.campaignInstall = (TextView) itemView.findViewById(R.id.campaignInstall);
        }
    }

    public ContestListAdapter(ArrayList<Campaign> campaignlist, Context context, ArrayList<String> installedpackages) {
        this.context = context;
        this.campaignlist = campaignlist;
        this.installedpackages = installedpackages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contestlistadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw RecyclerView.Adapter passes a plain ViewHolder here; the cast holds because
        // onCreateViewHolder creates only MyViewHolder.
        onBindViewHolder((MyViewHolder) holder, position);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so that the click listener below captures this row's campaign.
        final Campaign campaign = this.campaignlist.get(position);
        holder.campaignName.setText(campaign.getCampaignName());
        holder.campaignDescription.setText(campaign.getDescription());
        // The logo shows while the image loads.
        Glide.with(this.context).load(campaign.getCampaignImage()).placeholder(R.drawable.rallator_newlogo).into(holder.campaignImage);
        // A null appName matches only if the installed list itself contains null.
        if (this.installedpackages.contains(campaign.getAppName())) {
            holder.campaignInstall.setText("Installed");
            // Clearing the listener matters because a recycled row may still carry the click from
            // an earlier "Install" binding.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Reset explicitly, since a recycled row may still read "Installed".
        holder.campaignInstall.setText("Install");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppListener matches the next added package against confirminstallpackage and
                // reports clickid for it.
                SharedPreferences.Editor editor = ContestListAdapter.this.context.getSharedPreferences("CallHippoSharedPreference", Context.MODE_PRIVATE).edit();
                editor.putString("confirminstallpackage", campaign.getAppName());
                editor.putString("clickid", campaign.getId());
                // apply writes to disk in the background, but later reads of these preferences see
                // the values at once.
                editor.apply();
                Intent intent = new Intent(ContestListAdapter.this.context, Appsinstallconfirmationpop.class);
                intent.putExtra("appurl", campaign.getClickToDownloadUrl());
                intent.putExtra("clickid", campaign.getId());
                // Both appurl and networkurl carry the same download link.
                intent.putExtra("networkurl", campaign.getClickToDownloadUrl());
                ContestListAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty campaign list shows no rows.
        return this.campaignlist.size();
    }
}
