/*
 * Row holder for a received message: gives the binding's root view to the base class and keeps the
 * binding for setMessage.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemMessageBinding;

class MessageHolder extends RecyclerView.ViewHolder {
    ListItemMessageBinding binding;

    public MessageHolder(ListItemMessageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
