/*
 * Holds the action list's empty-state row: its root view goes to the base class, and the binding
 * is kept so the panel state can be set on it.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

import net.weltenix.meet.databinding.ListItemUserActionInfoBinding;

class HeaderHolder extends RecyclerView.ViewHolder {
    ListItemUserActionInfoBinding binding;

    public HeaderHolder(ListItemUserActionInfoBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
