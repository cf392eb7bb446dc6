/*
 * Keeps the row's ListItemMessageSentBinding so the adapter can set its data later; the view given
 * to RecyclerView is the binding's root.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemMessageSentBinding;

/**
 * Holds the binding for action rows of type 11 (sent messages).
 */
class SentMessageHolder extends RecyclerView.ViewHolder {
    ListItemMessageSentBinding binding;

    public SentMessageHolder(ListItemMessageSentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
