/*
 * Backs a list of one contact's entries: each row shows the string at its position in listData
 * beside the label at the same position in tagarraylist. The single tags string picks one action
 * icon for every row. getCount follows listData alone, so tagarraylist must hold at least as many
 * items or getView fails with an index error. Rows are inflated once and then recycled, with their
 * child views cached in a ViewHolder kept as the row's tag.
 */
package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rallator.talktime.balance.phone.dialer.R;

public class ContactDetailCustomAdapter extends BaseAdapter {
  
    private LayoutInflater layoutInflater;
    private ArrayList<String> listData;
    private ArrayList<String> tagarraylist;
    private final String tags;
    private final Context context;
    private ArrayList<String> primary_id;



    /**
     * Keeps the given lists by reference, so the caller's later changes show up after
     * notifyDataSetChanged. The inflater is built once here and used by every later getView.
     */
    public ContactDetailCustomAdapter(Context context, ArrayList<String> listData, String tags, ArrayList<String> tagarraylist) {
        this.listData = listData;
        this.tagarraylist = tagarraylist;
        this.tags = tags;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an entry when listData is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is free to recycle, so a fresh row is inflated and its
        // children are looked up once; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contact_detail_subchild, null);
            holder = new ViewHolder();
            holder.contactNumber = (TextView) convertView.findViewById(R.id.contactNumber);
            holder.contactHeadinftxt = (TextView) convertView.findViewById(R.id.contactHeadinftxt);
            holder.makeFavourite = (ImageView) convertView.findViewById(R.id.makeSmsToNumber);
            holder.callImage = (ImageView) convertView.findViewById(R.id.callImage);
            // The image view with id makeSmsToNumber is hidden on every new row and nothing shows
            // it again, so it stays hidden after recycling too.
            holder.makeFavourite.setVisibility(View.GONE);
            holder.firstContactRlayout = (RelativeLayout) convertView.findViewById(R.id.firstContactRlayout);
            holder.firstContactRlayout.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contactNumber.setText(listData.get(position));

        // Java matches string cases by value regardless of their order, so the leading default
        // catches only values other than the three labels and gives them the black SMS icon. tags
        // must not be null, since a switch on a null string throws NullPointerException.
        switch (tags) {
            default:
                holder.contactHeadinftxt.setText(tagarraylist.get(position));
                holder.callImage.setImageResource(R.drawable.black_sms);

                break;
            case "Send mail to":
                holder.contactHeadinftxt.setText(tagarraylist.get(position));
                holder.callImage.setImageResource(R.drawable.black_email);

                break;
            case "Whatsapp to":
                holder.contactHeadinftxt.setText(tagarraylist.get(position));
                holder.callImage.setImageResource(R.drawable.botom_whatsapp);
                break;

            case "Call":
                holder.contactHeadinftxt.setText(tagarraylist.get(position));
                holder.callImage.setImageResource(R.drawable.call_disable);
                break;

        }
        return convertView;

    }

    static class ViewHolder {
        TextView contactNumber,contactHeadinftxt;
        ImageView makeFavourite, callImage;
        public RelativeLayout firstContactRlayout;
    }
}
