package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

/**
 * Long-press handler for a number row. It offers copying and either clearing or setting the
 * default, chosen by isDefaultText.
 */
class ContactDetailsNumberLongClick implements View.OnLongClickListener {
    final ContactDetailsActivity activity;
    final TextView isDefaultText;

    ContactDetailsNumberLongClick(final ContactDetailsActivity activity, final TextView isDefaultText) {
        this.activity = activity;
        this.isDefaultText = isDefaultText;
    }

    @Override
    public boolean onLongClick(final View text) {
        // Tag format: "<id>T<number>"
        final String[] contactIds = text.getTag().toString().split("T");
        // The tag needs text after the first T. split drops an empty tail, so a tag like "5T"
        // makes index 1 throw.
        final String idTag = contactIds[0];
        final String cpyNumber = contactIds[1];
        // Only the exact text "1" counts as default. Anything else, including empty text, gets the
        // set-default dialog.
        if (this.isDefaultText.getText().toString().equals("1")) {
            final Dialog d = new Dialog(this.activity);
            // FEATURE_NO_TITLE must be requested before setContentView.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.make_default_number);
            final Window window = d.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView changeDefault = (TextView) d.findViewById(R.id.mTextViewChnageDefault);
            final TextView cpyNumView = (TextView)d.findViewById(R.id.cpy_numberText);
            changeDefault.setText("Clear default");
            changeDefault.setOnClickListener(new ContactDetailsClearDefaultClick(this, idTag, d));
            cpyNumView.setOnClickListener(new ContactDetailsDefaultCopyClick(this, cpyNumber, d));
            d.show();
        }
        else {
            final Dialog d = new Dialog(this.activity);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.make_default_number);
            final Window window = d.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView changeDefault = (TextView)d.findViewById(R.id.mTextViewChnageDefault);
            final TextView cpyNumView = (TextView)d.findViewById(R.id.cpy_numberText);
            changeDefault.setText("Set Default");
            cpyNumView.setOnClickListener(new ContactDetailsNonDefaultCopyClick(this, cpyNumber, d));
            changeDefault.setOnClickListener(new ContactDetailsSetDefaultClick(this, idTag, d));
            d.show();
        }
        // Returning true consumes the press, so the row's plain click does not also fire.
        return true;
    }
}
