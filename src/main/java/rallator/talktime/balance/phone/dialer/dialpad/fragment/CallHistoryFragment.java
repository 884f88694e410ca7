package rallator.talktime.balance.phone.dialer.dialpad.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rallator.talktime.balance.phone.dialer.R;
import rallator.talktime.balance.phone.dialer.analytics.RallatorAnalytics;
import rallator.talktime.balance.phone.dialer.dialpad.adapter.MyRecyclerHistoryAdapter;
import rallator.talktime.balance.phone.dialer.dialpad.common.AccountController;
import rallator.talktime.balance.phone.dialer.dialpad.common.CallLogHelper;

/**
 * Call history tab over AccountController's grouped history. The list is read again from the call
 * log when it is empty or when another screen set loadlogAgain (a contact was added, so names must
 * be looked up again); otherwise the history the observers keep is shown as it stands.
 */
public class CallHistoryFragment extends Fragment {
    public static int loadlogAgain = 0;
    RecyclerView historyRecyclerView;
    TextView noHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_history, container, false);
        historyRecyclerView = view.findViewById(R.id.historyRecyclerView);
        noHistory = view.findViewById(R.id.noHistory);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RallatorAnalytics.trackAnalytics(getActivity(), 38);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountController controller = AccountController.getInstance();
        if (loadlogAgain == 1 || controller.getSortedHistory().isEmpty()) {
            loadlogAgain = 0;
            try {
                CallLogHelper.loadCallHistory(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        historyRecyclerView.setAdapter(new MyRecyclerHistoryAdapter(getActivity(), controller.getSortedHistory()));
        noHistory.setVisibility(controller.getSortedHistory().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
