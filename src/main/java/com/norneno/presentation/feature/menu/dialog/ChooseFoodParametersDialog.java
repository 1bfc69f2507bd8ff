/*
 * Builds an AlertDialog whose items are the parameters' descriptions in list order. The index of a
 * tapped item is therefore the index of that parameter in the list. A tap dismisses the dialog and
 * then hands the index to the listener, if one is set. The listener may be set after construction,
 * because it is read at tap time.
 */
package com.norneno.presentation.feature.menu.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.norneno.R;
import com.norneno.data.dto.foods.FoodParameter;

import java.util.List;

/**
 * List of a food's parameters; the tapped position goes to the Listener.
 */
public class ChooseFoodParametersDialog {

    private final AlertDialog dialog;
    private Optional<Listener> listenerOptional = Optional.empty();

    public ChooseFoodParametersDialog(Context context, List<FoodParameter> parameters) {
        List<String> descriptions = Stream.of(parameters).map(ParameterDescriptionFunction.create()).collect(Collectors.toList());
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(R.string.menu_choose_parameter)
                .setItems(descriptions.toArray(new String[descriptions.size()]), ParameterClickListener.create(this))
                .create();
    }

    void onItemClick(DialogInterface dialog, int which) {
        // The dialog closes on every tap, even when no listener is set.
        dialog.dismiss();
        listenerOptional.ifPresent(ListenerSelectionConsumer.create(which));
    }

    static void notifyListener(int position, Listener listener) {
        listener.onChooseParameter(position);
    }

    public void show() {
        dialog.show();
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onChooseParameter(int position);
    }
}
