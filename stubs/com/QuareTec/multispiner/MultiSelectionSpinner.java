// Stand-in for the app maker's MultiSelectionSpinner (com.QuareTec.multispiner, not served here):
// a Spinner showing one line of text; a click opens a dialog of ticks, and when it closes the
// ticks are reported to the MultiSpinnerListener.
package com.QuareTec.multispiner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionSpinner extends Spinner {

    private List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private String allText = "";
    private MultiSpinnerListener listener;

    public MultiSelectionSpinner(Context context) {
        super(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items, String allText, boolean[] selected, MultiSpinnerListener listener) {
        this.items = new ArrayList<>(items);
        this.allText = allText;
        this.selected = new boolean[this.items.size()];
        System.arraycopy(selected, 0, this.selected, 0, Math.min(selected.length, this.selected.length));
        this.listener = listener;
        showText();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), selected,
                        (dialog, which, isChecked) -> selected[which] = isChecked)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    showText();
                    if (listener != null) {
                        listener.onItemsSelected(selected.clone());
                    }
                })
                .show();
        return true;
    }

    /** The ticked items joined by commas, or allText when all or none are ticked. */
    private void showText() {
        StringBuilder text = new StringBuilder();
        int ticked = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                text.append(ticked++ > 0 ? ", " : "").append(items.get(i));
            }
        }
        String shown = ticked == 0 || ticked == selected.length ? allText : text.toString();
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{shown}));
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
