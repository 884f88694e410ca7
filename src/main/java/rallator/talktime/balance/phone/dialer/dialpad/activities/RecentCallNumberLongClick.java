package rallator.talktime.balance.phone.dialer.dialpad.activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;

 class RecentCallNumberLongClick implements View.OnLongClickListener {
    final RecentCallDetailsActivity activity;

    RecentCallNumberLongClick(RecentCallDetailsActivity activity) {
        try {
            this.activity = activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Dialog dia = new Dialog(this.activity);
        // FEATURE_NO_TITLE must be requested before setContentView or
        // the dialog throws.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.make_default_number);
        // Calling setLayout after setContentView stretches the dialog to the full window width.
        dia.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((TextView) dia.findViewById(R.id.mTextViewChnageDefault)).setVisibility(View.GONE);
        ((TextView) dia.findViewById(R.id.cpy_numberText)).setOnClickListener(new RecentCallCopyNumberClick(this, dia));
        dia.show();
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
