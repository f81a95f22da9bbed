package android.databinding.generated.callback;

import android.view.View;

/**
 * What the data binding compiler generates for click expressions: hands a click to the binding's
 * _internalCallbackOnClick with the source id given at construction.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener listener;
    final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
