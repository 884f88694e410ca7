package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.dialpad.activities.GlobalDilaerActivity;
import rallator.talktime.balance.phone.dialer.dialpad.parcelable.AddressBookSearchContact;
import rallator.talktime.balance.phone.dialer.dialpad.utilities.Utilities_dialer;
import rallator.talktime.balance.phone.dialer.home.apiglobalvariables.Constants;

/**
 * Search results of the keypad and of DialerSearchActivity. The list handed in is the one shown:
 * filter() empties it and refills it from a copy taken at creation, so the host's own list always
 * holds the rows on screen. A row named "AddContact" is the placeholder the keypad adds when
 * nothing matches; it offers to save or text the typed number.
 */
public class GlobalSearchContactAdapter extends RecyclerView.Adapter<GlobalSearchContactAdapter.ViewHolder> {

    private static final int TYPE_CONTACT = 0, TYPE_ADD_CONTACT = 1;
    ArrayList<AddressBookSearchContact> arraylistSelectUser;
    ArrayList<AddressBookSearchContact> arraylist;
    Context context;
    RecyclerView recyclerView;
    String launchTag;

    public GlobalSearchContactAdapter(ArrayList<AddressBookSearchContact> arraylistSelectUser, Context context, RecyclerView recyclerView, String launchTag) {
        this.arraylistSelectUser = arraylistSelectUser;
        this.arraylist = new ArrayList<>(arraylistSelectUser);
        this.context = context;
        this.recyclerView = recyclerView;
        this.launchTag = launchTag;
    }

    /**
     * Keeps the contacts whose number contains the text, whose T9 name has a word starting with
     * it, or whose name contains it. Empty text keeps every contact.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        arraylistSelectUser.clear();
        for (AddressBookSearchContact contact : arraylist) {
            if (query.length() == 0 || lower(contact.phone).contains(query)
                    || (" " + lower(contact.t9_name).trim()).contains(" " + query)
                    || lower(contact.name).contains(query)) {
                arraylistSelectUser.add(contact);
            }
        }
        notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.getDefault());
    }

    @Override
    public int getItemViewType(int position) {
        return "AddContact".equals(arraylistSelectUser.get(position).name) ? TYPE_ADD_CONTACT : TYPE_CONTACT;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD_CONTACT ? R.layout.global_search_add_contact : R.layout.global_search_contact_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddressBookSearchContact contact = arraylistSelectUser.get(position);
        if (getItemViewType(position) == TYPE_ADD_CONTACT) {
            holder.addContact.setOnClickListener(view -> Utilities_dialer.addNumberToContact(context, GlobalDilaerActivity.edtPhoneNo.getText().toString()));
            holder.sendSms.setOnClickListener(new GlobalSearchSendSmsClick(this));
            return;
        }
        holder.searchName.setText(contact.name);
        holder.searchNumber.setText(contact.phone);
        Utilities_dialer.callerImage(context, holder.searchUserPic, contact.phone);
        holder.itemView.setOnClickListener(view -> {
            // Same as the keypad's call key: the flag is set before the call is placed.
            Constants.isappCloseFromCard = true;
            Utilities_dialer.callNumberNoZero(context, contact.phone);
        });
    }

    @Override
    public int getItemCount() {
        return arraylistSelectUser.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchName, searchNumber, addContact, sendSms;
        ImageView searchUserPic;

        public ViewHolder(View itemView) {
            super(itemView);
            searchName = itemView.findViewById(R.id.searchName);
            searchNumber = itemView.findViewById(R.id.searchNumber);
            searchUserPic = itemView.findViewById(R.id.searchUserPic);
            addContact = itemView.findViewById(R.id.searchAddContact);
            sendSms = itemView.findViewById(R.id.searchSendSms);
        }
    }
}
