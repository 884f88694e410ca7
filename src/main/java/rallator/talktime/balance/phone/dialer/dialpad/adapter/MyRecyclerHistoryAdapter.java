/*
 * Binds call-history entries into history_child rows and hands slow work to other classes. Each
 * bind queues a name lookup and a photo lookup on AsyncTask's shared pool. Those lookups post back
 * through activity and check showsEntry before they change a row. Click listeners read the row's
 * position from the view tags set at bind time and index dialerhistory directly, so a tap acts on
 * the entry at that position at the time of the tap. The actions sheet and the delete dialog are
 * built on activity. The ad slot loads only when row 0 is bound while a network is connected.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.HistoryController;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

/**
 * Call history rows. Name and photo are looked up off the UI thread (HistoryNameLookup,
 * HistoryPhotoLookup); a tap opens the details (HistoryRowClick), the call button calls
 * (HistoryCallClick), and a long press (HistoryRowLongClick) opens the actions sheet
 * (HistorySheet*Click), whose delete asks first (HistoryDeleteCancelClick,
 * HistoryDeleteConfirmClick). The first row carries the list's ad slot (HistoryContentAdLoaded,
 * HistoryAdListener).
 */
public class MyRecyclerHistoryAdapter extends RecyclerView.Adapter<MyRecyclerHistoryAdapter.ViewHolder> {
    /**
     * The list is shared with every lookup and listener; all of them index it by position.
     */
    List<HistoryController> dialerhistory;
    Context context;
    Activity activity;

    public MyRecyclerHistoryAdapter(Activity activity, List<HistoryController> dialerhistory) {
        this.activity = activity;
        // context and activity are the same object; context is kept for calls that only need a
        // Context.
        this.context = activity;
        // The caller's list reference is stored itself, so the caller's later changes to it are
        // seen here.
        this.dialerhistory = dialerhistory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryController history = dialerhistory.get(position);
        // With no name, the number becomes the title and the second line is hidden. For example,
        // name "" and phone "555" shows "555" once.
        holder.tvNameMain.setText(TextUtils.isEmpty(history.getName()) ? history.getPhone() : history.getName());
        holder.tvNumberMain.setText(history.getPhone());
        holder.tvNumberMain.setVisibility(TextUtils.isEmpty(history.getName()) ? View.GONE : View.VISIBLE);
        // Holders are recycled, so the default picture is reset here; the photo lookup may replace
        // it later.
        holder.callLogUserPic.setImageResource(R.drawable.user_default);
        // A count of 3 shows "(3)"; a count of 1 or less shows nothing.
        holder.callCount.setText(history.getCount() > 1 ? "(" + history.getCount() + ")" : "");
        try {
            // getCallDate is read as epoch milliseconds. If it is null or not numeric, parseLong
            // throws and only the day label is shown.
            holder.callDate.setText(history.todays + ", " + DateUtils.formatDateTime(context, Long.parseLong(history.getCallDate()), DateUtils.FORMAT_SHOW_TIME));
        } catch (Exception e) {
            holder.callDate.setText(history.todays);
        }
        // The codes 1, 2 and 3 are CallLog.Calls INCOMING_TYPE, OUTGOING_TYPE and MISSED_TYPE.
        if ("1".equals(history.getcallType())) {
            holder.callTypeImage.setImageResource(R.drawable.incoming_call);
        } else if ("2".equals(history.getcallType())) {
            holder.callTypeImage.setImageResource(R.drawable.t_ic_arrow_outgoing);
        } else {
            // Any other value, missed calls and null included, gets this drawable.
            holder.callTypeImage.setImageResource(R.drawable.incoming);
        }
        // Both lookups take the entry at construction and run on the shared pool in no fixed
        // order.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new HistoryNameLookup(this, position, holder));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new HistoryPhotoLookup(this, position, holder));
        // The position is boxed as an Integer tag; the listeners cast it back.
        holder.callButton.setTag(position);
        holder.callButton.setOnClickListener(new HistoryCallClick(this));
        holder.historyRow.setTag(position);
        holder.historyRow.setOnClickListener(new HistoryRowClick(this));
        holder.historyRow.setOnLongClickListener(new HistoryRowLongClick(this));
        // This runs again each time row 0 is rebound while online, so each such bind asks for a
        // new ad.
        if (position == 0 && isNetworkAvailable(context)) {
            googleads(holder);
        }
    }

    @Override
    public int getItemCount() {
        // No extra rows are counted for the ad, because it sits inside row 0's frame.
        return dialerhistory.size();
    }

    /**
     * The contact id for a number through PhoneLookup, or null when no contact has it.
     */
    String contactIdByPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String contactId = null;
        // Uri.encode keeps characters such as + or # from breaking the lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        try {
            // Only _ID is asked for, and the first matching row wins when several contacts share
            // the number.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactId = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // A failing query is printed and returns null, the same result as when no contact
            // matches.
            e.printStackTrace();
        }
        return contactId;
    }

    /**
     * True while the holder is still bound to position and the entry is still there, so a lookup
     * that ends after its row was recycled or the list shifted leaves the row alone.
     */
    boolean showsEntry(ViewHolder holder, int position, HistoryController history) {
        // For example, a holder bound at 4 and then recycled to 9 gives false. NO_POSITION (-1)
        // never equals a bound position.
        return holder.getAdapterPosition() == position && dialerhistory.indexOf(history) == position;
    }

    void openBottomSheet(int pos) {
        // The sheet view is inflated with no parent; setContentView gives it one.
        View view = LayoutInflater.from(activity).inflate(R.layout.history_bottom_sheet, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.sheetNumber)).setText(dialerhistory.get(pos).getPhone());
        // Each action gets the position and the dialog, so it can close the sheet itself.
        view.findViewById(R.id.sheetCopy).setOnClickListener(new HistorySheetCopyClick(this, pos, bottomSheetDialog));
        view.findViewById(R.id.sheetEditCall).setOnClickListener(new HistorySheetEditCallClick(this, pos, bottomSheetDialog));
        view.findViewById(R.id.sheetDelete).setOnClickListener(new HistorySheetDeleteClick(this, pos, bottomSheetDialog));
        view.findViewById(R.id.sheetSms).setOnClickListener(new HistorySheetSmsClick(this, pos, bottomSheetDialog));
        view.findViewById(R.id.sheetAddContact).setOnClickListener(new HistorySheetAddContactClick(this, pos, bottomSheetDialog));
        view.findViewById(R.id.sheetDetails).setOnClickListener(new HistorySheetDetailsClick(this, pos, bottomSheetDialog));
        bottomSheetDialog.show();
    }

    void alertDialogDelete(int pos) {
        // Cancel and confirm go to their own listeners; only the confirm listener receives pos.
        new AlertDialog.Builder(activity, R.style.AlertDialogDanger)
                .setTitle("Delete")
                .setMessage("Delete the calls of this entry from the call log?")
                .setNegativeButton("Cancel", new HistoryDeleteCancelClick(this))
                .setPositiveButton("Delete", new HistoryDeleteConfirmClick(this, pos))
                .show();
    }

    private void googleads(ViewHolder holder) {
        // The ad unit id comes from Constants. The callbacks get this holder to fill its ad frame.
        AdLoader adLoader = new AdLoader.Builder(context, Constants.admobcontactlist)
                .forContentAd(new HistoryContentAdLoaded(this, holder))
                .withAdListener(new HistoryAdListener(this, holder))
                .build();
        // The load runs asynchronously, so the row may already be recycled when the callbacks
        // fire.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    void populateContentAdView(NativeContentAd nativeAd, NativeContentAdView adView) {
        // Registering the asset views lets the ad SDK track clicks on them.
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.native_ad_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        com.google.android.gms.ads.formats.NativeAd.Image logo = nativeAd.getLogo();
        if (logo == null) {
            // INVISIBLE keeps the logo's space, so the layout does not shift.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, so the null check comes first.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Looks each child view up once per inflated row, so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameMain;
        TextView tvNumberMain;
        TextView callDate;
        TextView callCount;
        ImageView callLogUserPic;
        ImageView callTypeImage;
        ImageView callButton;
        View historyRow;
        /**
         * findViewById returns null if history_child lacks the id.
         */
        FrameLayout contactdetailGoogleAds;
        FrameLayout contactdetailFacebookAds;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNameMain = itemView.findViewById(R.id.tvNameMain);
            tvNumberMain = itemView.findViewById(R.id.tvNumberMain);
            callDate = itemView.findViewById(R.id.callDate);
            callCount = itemView.findViewById(R.id.callCount);
            callLogUserPic = itemView.findViewById(R.id.callLogUserPic);
            callTypeImage = itemView.findViewById(R.id.callTypeImage);
            callButton = itemView.findViewById(R.id.historyCallButton);
            historyRow = itemView.findViewById(R.id.historyRow);
            contactdetailGoogleAds = itemView.findViewById(R.id.contactdetailGoogleAds);
            contactdetailFacebookAds = itemView.findViewById(R.id.contactdetailFacebookAds);
        }
    }
}
