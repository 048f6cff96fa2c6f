package com.tortenex.miki.fragment.dialog;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tortenex.miki.R;

public final class QuitBottomDialogFragment extends BottomSheetDialogFragment {

    private QuitDialogListener listener;

    private Unbinder unbinder;

    /**
     * The listener is kept in a field, not in the arguments bundle. It must be non-null, because a
     * click on gc calls it without a check; a dialog the system recreates comes back without it,
     * so its host sets it again with setListener.
     */
    public static QuitBottomDialogFragment newInstance(QuitDialogListener listener) {
        QuitBottomDialogFragment bottomDialogFragment =
                new QuitBottomDialogFragment();
        bottomDialogFragment.listener = listener;
        return bottomDialogFragment;
    }

    public void setListener(QuitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.c_, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the click listeners on both buttons. Bindings allow one unbind, and a
        // second call throws IllegalStateException.
        unbinder.unbind();
    }

    // Both buttons close the dialog; only the confirm button notifies the listener.
    @OnClick({R.id.gc, R.id.l1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gc:
                listener.onConfirm();
                break;
        }
        dismiss();
    }

    public interface QuitDialogListener {

        void onConfirm();

    }

}
