package com.weldemex.kuozhi.cuour.common.dialog;

import android.view.View;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

/**
 * Asks to exchange a teammate of the word team: a reason row tells the listener which reason was
 * picked (its position), the confirm button that the exchange is asked for.
 */
public class ExchangeTeamDialog extends BaseDialogFragment {

    public interface OnExchangeListener {
        void onSelect(int currentPosition);

        void onClick();
    }

    private OnExchangeListener listener;

    public void setOnExchangeListener(OnExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exchange_team;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_reason_1).setOnClickListener(v -> listener.onSelect(0));
        view.findViewById(R.id.tv_reason_2).setOnClickListener(v -> listener.onSelect(1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onClick());
    }
}
