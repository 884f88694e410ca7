/*
 * Builds the row list for an alphabetical contact screen and binds each row, starting native ad
 * requests on its ad row. The constructor flattens the contact list into mainContactArrayList,
 * with one ad row first and a header row before the first contact of each section letter; every
 * later lookup by position reads that list. Binding shows a row as a header, a contact or an ad
 * slot. The Facebook and AdMob loads run together and share the two ad containers of one holder;
 * the first to load while both are hidden makes its own container visible.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.common.RecyclerViewFastScroller;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.ContactBook;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

public class MyContactRecyclerAdapter extends RecyclerView.Adapter  implements RecyclerViewFastScroller.BubbleTextGetter {


    /**
     * Flattened rows in display order, including the ad row and header rows; positions passed in
     * by RecyclerView index this list.
     */
    List<ContactBook> mainContactArrayList;
    /**
     * A second list built from the same entries after the constructor finishes; it is not read in
     * this class.
     */
    public ArrayList<ContactBook> arraylist;
    Context context;

    private Typeface Regular;


    /**
     * Input is taken in the order given, and section letters are never sorted. A header appears
     * only before the first contact whose section letter is new, so contacts should already be
     * grouped by letter. For example, if sectionLetter maps Amy and Al to K1 and Bob to K2, the
     * input Amy, Bob, Al gives ads, header K1, Amy, header K2, Bob, Al. An empty input gives no
     * rows at all, not even the ad row.
     */
    public  MyContactRecyclerAdapter(Context activity, List<ContactBook> contactArrayList) {

        mainContactArrayList = new ArrayList<ContactBook>();

        Regular = Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.regular));

        // Holds section letters that already have a header row, so each letter gets exactly one
        // header.
        Set<String> tempSet = new HashSet<String>(); // set of the first letter
        try {
            for(int i=0;i<contactArrayList.size();i++){

                // the first row is reserved for the ads
                if(i==0) {
                    // The row named "ads" is later recognized by name alone, so a real contact
                    // with that name would also be bound as an ad slot.
                    ContactBook addAdsBook = new ContactBook(0, "ads", activity.getResources(), "", "", "");
                    mainContactArrayList.add(addAdsBook);
                }


                 // An empty or all-space name has no first letter and goes under "@" with the
                 // other names that start with no letter.
                 String first = contactArrayList.get(i).name.replace(" ","").isEmpty() ? "" : contactArrayList.get(i).name.replace(" ","").charAt(0)+"";
                first=Utilities_dialer.sectionLetter(first);
                 if(!tempSet.contains(first)) { // check if the first letter exists in the set or not
                     // first letter not exists in the set

                     ContactBook contactBookHeader = new ContactBook(0,"",activity.getResources(),"","","");
                     contactBookHeader.header = first;
                     mainContactArrayList.add(contactBookHeader);
                     mainContactArrayList.add(contactArrayList.get(i));
                     tempSet.add(first); // add it to the set to allow only one string for each alphabet
                 }
                 else {
                     mainContactArrayList.add(contactArrayList.get(i));
                     // first letter exists in the set
                 }
            }
        } catch (Exception e) {
            // An exception ends the loop early, and the rows added so far are kept.
            e.printStackTrace();
        }

        this.context = activity;
        // we make a copy of the list
        arraylist = new ArrayList<ContactBook>();
        arraylist.addAll(mainContactArrayList);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.contact_child, parent, false);
        // Replaces the constructor's context; the toast, the network check and the ad loaders all
        // use this field.
        context = parent.getContext();
        return new MyContactRecyclerAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this untyped override, which casts the holder and hands it to the
        // typed overload below.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder( final ViewHolder holder, final int position) {


        final ContactBook contactBook = mainContactArrayList.get(position);


        holder.firstname.setText(contactBook.name);
        // Positions are kept as view tags so the click listener can find the row it was bound to.
        holder.itemListHeader.setTag(position);
        holder.searchdialerLinearLayout.setTag(position);
        holder.searchdialerLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View parent = (View) v.getParent();

                // The position tag set above is on the clicked view itself.
                int recyclerviewPosition = (int) v.getTag();

                Toast.makeText(context, mainContactArrayList.get(recyclerviewPosition).name, Toast.LENGTH_SHORT).show();

            }
        });
        if(mainContactArrayList.get(position).name.equals("ads"))
        {

            try {
                // Each bind of the ad row starts a fresh Facebook request and a fresh AdMob
                // request while a network is connected. Any exception they throw is printed and
                // swallowed, so the list still binds.
                if(isNetworkAvailable(context))
                {
                    showFacebookNativeAds(holder, Constants.facebook_contactlist1_adsid);
                    googleads(holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Header rows have an empty name and show only their upper-cased letter. Contact rows hide
        // the header. The ad row hides both, which leaves only its ad containers.
        if (TextUtils.isEmpty(contactBook.header)) {

            holder.itemListHeader.setVisibility(View.GONE);
            holder.searchdialerLinearLayout.setVisibility(mainContactArrayList.get(position).name.equals("ads") ? View.GONE : View.VISIBLE);
        } else {
            holder.itemListHeader.setVisibility(View.VISIBLE);
            holder.searchdialerLinearLayout.setVisibility(View.GONE);
            holder.itemListHeader.setText(contactBook.header.toUpperCase());
        }

        // A null or empty photo string falls back to the default drawable; any other value is
        // parsed as a URI.
        if (contactBook.photo != null) {
            if (!contactBook.photo.equals("")){
                holder.imageView.setImageURI(Uri.parse(contactBook.photo));

            }
            else {
                holder.imageView.setImageResource(R.drawable.user_default);
            }



        }else {
            holder.imageView.setImageResource(R.drawable.user_default);


        }




    }



    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return mainContactArrayList.size();
    }



    @Override
    public String getTextToShowInBubble(int position) {
        try {

            // For header rows the name is empty and charAt throws, so the bubble gets null. The ad
            // row yields "a".
            return Character.toString(mainContactArrayList.get(position).name.charAt(0));
        } catch (Exception e) {

            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type. An ad holder
        // is therefore only ever reused for the ad row.
        return position;
    }



    /**
     * Builds a Facebook native ad for this holder and loads it. On load it fills the holder's
     * Facebook container, which is made visible only if neither container is showing yet.
     */
    private void showFacebookNativeAds(final ViewHolder holder, String native_id) {
        holder.nativeAd = new NativeAd(context, native_id);

        holder.nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // If the AdMob container is already visible, visibility is left alone, but the
                // Facebook ad below is still inflated into its hidden container.
                if (holder.historydetailGoogleAds.getVisibility() != View.GONE) {



                } else if (holder.historydetailFacebookAds.getVisibility() == View.GONE) {

                    holder.historydetailFacebookAds.setVisibility(View.VISIBLE);
                    // ViewPropertyAnimator starts on its own without start(), sliding the
                    // container down by its own height over 500 ms.
                    holder.historydetailFacebookAds.animate()
                            .translationY(holder.historydetailFacebookAds.getHeight())
                            .setDuration(500);
                }
                LayoutInflater inflater = LayoutInflater.from(context);

                // Add the Ad view into the ad container.

                holder.adView = (RelativeLayout) inflater.inflate(R.layout.native_ad,holder.historydetailFacebookAds , false);

                // Clearing first keeps at most one ad view in the container, as on the AdMob path.
                holder.historydetailFacebookAds.removeAllViews();
                holder.historydetailFacebookAds.addView(holder.adView);

                ImageView nativeAdIcon = (ImageView) holder.adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) holder.adView.findViewById(R.id.native_ad_title);
                TextView nativeAdsponsored_label = (TextView) holder.adView.findViewById(R.id.sponsored_label);

                // The body goes to sponsored_label; native_ad_body is left as the layout has it.
                TextView nativeAdSocialContext = (TextView) holder.adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) holder.adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) holder.adView.findViewById(R.id.native_ad_call_to_action);


                // Set the Text.
                nativeAdTitle.setText(holder.nativeAd.getAdTitle());

                nativeAdSocialContext.setText(holder.nativeAd.getAdSocialContext());
                nativeAdsponsored_label.setText(holder.nativeAd.getAdBody());

                nativeAdCallToAction.setText(holder.nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = holder.nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);


                LinearLayout adChoicesContainer = (LinearLayout) holder.adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, holder.nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                List<View> clickableViews = new ArrayList<>();

                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                holder.nativeAd.registerViewForInteraction(
                        holder.historydetailFacebookAds,
                        clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        holder. nativeAd.loadAd();

    }
    /**
     * Inner class, so its constructor can apply the adapter's Regular typeface. It is built from
     * contact_child, so every row holds a contact, a header and both ad containers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {



        TextView firstname;
        RelativeLayout searchdialerLinearLayout;
        TextView itemListHeader;
        ImageView imageView;
        /**
         * Set only by the Facebook load callback; null until that ad has loaded.
         */
        RelativeLayout adView;
        NativeAd nativeAd;

        VideoController mVideoController;
        FrameLayout historydetailGoogleAds;
        FrameLayout historydetailFacebookAds;


        public ViewHolder(View itemView) {
            super(itemView);

            firstname = (TextView) itemView.findViewById(R.id.firstname);
            searchdialerLinearLayout = (RelativeLayout) itemView.findViewById(R.id.searchdialerLinearLayout);
            itemListHeader = (TextView) itemView.findViewById(R.id.itemListHeader);
            imageView = (ImageView) itemView.findViewById(R.id.pic);
            historydetailFacebookAds = (FrameLayout) itemView.findViewById(R.id.historydetailFacebookAds);
            historydetailGoogleAds = (FrameLayout) itemView.findViewById(R.id.historydetailGoogleAds);



            firstname.setTypeface(Regular);
            itemListHeader.setTypeface(Regular);

        }
    }
    /**
     * Requests one AdMob native content ad for this holder. The content listener fills the
     * container, and the ad listener decides whether that container becomes visible.
     */
    private void googleads(final ViewHolder holder) {

        AdLoader.Builder builder = new AdLoader.Builder(context, Constants.admobcontactlist);


        AdLoader adLoader = builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {

                // Show the ad.

                NativeContentAdView adview = (NativeContentAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.google_smallads, null);

                populateContentAdView(contentAd, adview);

                // Clearing first keeps a single AdMob view in the container when the row is bound
                // again.
                holder.historydetailGoogleAds.removeAllViews();
                holder.historydetailGoogleAds.addView(adview);




            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Mirrors the Facebook rule: the AdMob container is shown only when both
                // containers are hidden, so whichever network loads first claims the slot.
                if (holder.historydetailGoogleAds.getVisibility() != View.GONE) {



                } else if (holder.historydetailFacebookAds.getVisibility() == View.GONE) {

                    holder.historydetailGoogleAds.setVisibility(View.VISIBLE);
                    holder.historydetailGoogleAds.animate()
                            .translationY(holder.historydetailGoogleAds.getHeight())
                            .setDuration(500);
                }


            }

            @Override
            public void onAdFailedToLoad(int errorCode){

            }
        }).build();

        // Load the Native ad.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only if an active network exists and reports itself connected; with no
        // active network it returns false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Maps the ad's headline, body, call to action and advertiser onto the view ids in
     * google_smallads. It sets their text, shows the logo if there is one, and then attaches the
     * ad to the view.
     */
    private void populateContentAdView(NativeContentAd nativeAd, NativeContentAdView adView) {


        // Set ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.sponsored_label));

        // The headline is guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());


        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        nativeAd.getImages();
        com.google.android.gms.ads.formats.NativeAd.Image logoimages = nativeAd.getLogo();
        if (logoimages == null) {
            // With no logo, INVISIBLE keeps its space in the layout so the other views stay in
            // place.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoimages.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

}
