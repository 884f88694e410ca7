package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import rallator.talktime.balance.phone.dialer.R;

class MyRecyclerHistoryAdapter$2$2 implements Runnable {

    MyRecyclerHistoryAdapter$2$2(MyRecyclerHistoryAdapter$2 parent) {
        this.parent = parent;
    }

    /**
     * Parsing or posting the new photo failed, so the default picture is shown.
     */
    @Override
    public void run() {
        if (!parent.owner.showsEntry(parent.holder, parent.position, parent.history)) {
            return;
        }

        parent.holder.callLogUserPic.setImageResource(R.drawable.user_default);
    }

    final MyRecyclerHistoryAdapter$2 parent;
}
