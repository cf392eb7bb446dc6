/*
 * Row holder for one remote participant; keeps the binding whose name, status icon and last seen
 * text are filled for each row.
 */
package net.weltenix.meet.adapters;

import android.support.v7.widget.RecyclerView;

class UserHolder extends RecyclerView.ViewHolder {
    net.weltenix.meet.databinding.ListItemUserBinding binding;

    public UserHolder(net.weltenix.meet.databinding.ListItemUserBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
