package rallator.talktime.balance.phone.dialer.dialpad.adapter;

import rallator.talktime.balance.phone.dialer.R;

class MyRecyclerHistoryAdapter$2$5 implements Runnable {

    MyRecyclerHistoryAdapter$2$5(MyRecyclerHistoryAdapter$2 parent) {
        try {
            this.parent = parent;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs when the cached photo could not be parsed or posted, and shows the default picture.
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
